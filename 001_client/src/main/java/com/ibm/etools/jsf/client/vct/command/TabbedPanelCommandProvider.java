/*
 * Supplies the visual editor's resize command and editing hints for tabbedPanel and bfPanel tags
 * that pass ODCTagUtil.isODCTag. getCommand answers only "resize" requests on a tabbedPanel. For
 * those it builds a TabbedPanelResizeCommand, which later rewrites the element's width and height.
 * getEditHint takes a hint code, the tag's root node and a node inside it. It returns an anonymous
 * NodeHint for "node" or a TrackerHint for "tracker", whose fixed values depend on the root tag
 * and the inner node's name. Any other code or tag, and any unmatched case, yields null.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.extension.CommandProvider;
import com.ibm.etools.webedit.extension.EditHint;
import com.ibm.etools.webedit.extension.NodeHint;
import com.ibm.etools.webedit.extension.Request;
import com.ibm.etools.webedit.extension.ResizeRequest;
import com.ibm.etools.webedit.extension.TrackerHint;

import org.eclipse.gef.commands.Command;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TabbedPanelCommandProvider implements CommandProvider {

    private static final String TABBEDPANEL = "tabbedPanel";

    /**
     * Returns a command only when the code is "resize", the request is a ResizeRequest and the
     * element behind it is a tabbedPanel passing isODCTag; every other combination returns null.
     */
    public Command getCommand(String code, Request request) {
        if (code.equals("resize") && request instanceof ResizeRequest) {
            ResizeRequest resizeRequest = (ResizeRequest) request;
            Element element = resizeRequest.getRealElement();
            // getLocalName is null for elements built with DOM Level 1 methods; checking first
            // keeps the equals call below from throwing on such elements.
            if (element.getLocalName() == null) {
                return null;
            }
            if (element.getLocalName().equals(TABBEDPANEL) && ODCTagUtil.isODCTag(element))
                return new TabbedPanelResizeCommand(element, resizeRequest);
        }
        return null;
    }

    /**
     * Picks a hint by root tag first and inner node name second, comparing node names without
     * regard to case, so "td" and "TD" match alike. Example: code "tracker", root tabbedPanel and
     * node IMG give a tracker hint with handle hint 0 and drag hint 0.
     */
    public EditHint getEditHint(String code, Node divRootNode, Node node) {
        // Node hints report type 0 and tracker hints report type 1, taken from these local
        // constants.
        final int INTELNODETYPE = 0;
        final int INTELTRACKERTYPE = 1;

        // Root nodes without a local name get no hint for any code, so the equals checks on the
        // local name below never see null.
        if (divRootNode.getLocalName() == null) {
            return null;
        }
        if (code.equals("node")) {
            // Inside a tabbedPanel, the TD case and the fallback both return a node hint whose
            // children are not editable but whose data is, so every node in the panel gets those
            // same values.
            if (divRootNode.getLocalName().equals(TABBEDPANEL)
                    && ODCTagUtil.isODCTag(divRootNode)) {
                if (node.getNodeName().equalsIgnoreCase("TD")) {
                    return new NodeHint() {
                        public int getType() {
                            return INTELNODETYPE;
                        }

                        public boolean isChildEditable() {
                            return false;
                        }

                        public boolean isDataEditable() {
                            return true;
                        }
                    };
                }
                return new NodeHint() {
                    public int getType() {
                        return INTELNODETYPE;
                    }

                    public boolean isChildEditable() {
                        return false;
                    }

                    public boolean isDataEditable() {
                        return true;
                    }
                };
            } else if (divRootNode.getLocalName().equals("bfPanel")
                    && ODCTagUtil.isODCTag(divRootNode)) {
                if (node.getNodeName().equalsIgnoreCase("TR") || node.getNodeName().equalsIgnoreCase("TD")) {
                    return new NodeHint() {
                        public int getType() {
                            return INTELNODETYPE;
                        }

                        public boolean isChildEditable() {
                            return true;
                        }

                        public boolean isDataEditable() {
                            return true;
                        }
                    };
                } else {
                    return new NodeHint() {
                        public int getType() {
                            return INTELNODETYPE;
                        }

                        public boolean isChildEditable() {
                            return true;
                        }

                        public boolean isDataEditable() {
                            return true;
                        }
                    };
                }
            }

        }
        // For code "node" this test is false, so a node request on any other root falls through to
        // the final null.
        if (code.equals("tracker")) {
            if (divRootNode.getLocalName().equals(TABBEDPANEL)
                    && ODCTagUtil.isODCTag(divRootNode)) {
                {
                    // TH, TD and TR cells in a tabbedPanel get handle hint 0 and drag hint 0; the
                    // IMG case below returns the same values. Every tracker hint here reports no
                    // kept aspect ratio and not absolute.
                    if (node.getNodeName().equalsIgnoreCase("TH") || node.getNodeName().equalsIgnoreCase("TD")
                            || node.getNodeName().equalsIgnoreCase("TR")) {
                        return new TrackerHint() {

                            public int getType() {
                                return INTELTRACKERTYPE;
                            }

                            public int getHandleHint() {
                                return 0;
                            }

                            public boolean isKeepAspectRatio() {
                                return false;
                            }

                            public int getDragHint() {
                                return 0;
                            }

                            public boolean isAbsolute() {
                                return false;
                            }
                        };
                    }
                    if (node.getNodeName().equalsIgnoreCase("IMG")) {
                        return new TrackerHint() {

                            public int getType() {
                                return INTELTRACKERTYPE;
                            }

                            public int getHandleHint() {
                                return 0;
                            }

                            public boolean isKeepAspectRatio() {
                                return false;
                            }

                            public int getDragHint() {
                                return 0;
                            }

                            public boolean isAbsolute() {
                                return false;
                            }
                        };
                    }
                    // Any other node inside a tabbedPanel gets handle hint 1 and drag hint 2, the
                    // only tabbedPanel tracker case with nonzero hints.
                    return new TrackerHint() {
                        public int getType() {
                            return INTELTRACKERTYPE;
                        }

                        public int getHandleHint() {
                            return 1;
                        }

                        public boolean isKeepAspectRatio() {
                            return false;
                        }

                        public int getDragHint() {
                            return 2;
                        }

                        public boolean isAbsolute() {
                            return false;
                        }
                    };
                }
            } else if (divRootNode.getLocalName().equals("bfPanel")
                    && ODCTagUtil.isODCTag(divRootNode)) {
                // In a bfPanel, TD and TR get drag hint 1, while every other node gets drag hint
                // 0; the handle hint is 0 in both.
                if (node.getNodeName().equalsIgnoreCase("TD") || node.getNodeName().equalsIgnoreCase("TR")) {
                    return new TrackerHint() {

                        public int getType() {
                            return INTELTRACKERTYPE;
                        }

                        public int getHandleHint() {
                            return 0;
                        }

                        public boolean isKeepAspectRatio() {
                            return false;
                        }

                        public int getDragHint() {
                            return 1;
                        }

                        public boolean isAbsolute() {
                            return false;
                        }
                    };
                } else {
                    return new TrackerHint() {

                        public int getType() {
                            return INTELTRACKERTYPE;
                        }

                        public int getHandleHint() {
                            return 0;
                        }

                        public boolean isKeepAspectRatio() {
                            return false;
                        }

                        public int getDragHint() {
                            return 0;
                        }

                        public boolean isAbsolute() {
                            return false;
                        }
                    };
                }
            }
        }
        // Reached for codes other than "node" and "tracker", and for roots that are neither
        // tabbedPanel nor bfPanel or that fail isODCTag.
        return null;
    }

}
