/*
 * Builds the design-time visual for one node-attribute tag that sits inside a tree tag. doStart
 * climbs the DOM to the enclosing "tree" element and searches the tree adapter's items for the one
 * whose node-attribute element is this tag. It then picks root or non-root rendering; each builds
 * a list of HTML elements (an optional checkbox, one or two IMG icons and a FONT label) and hands
 * it to the context through putVisual. Icon paths that start with "/" are prefixed with the
 * project name, and default icons are read from the plugin's images folder as local file URLs.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;
import com.ibm.etools.jsf.client.vct.model.ODCTreeView;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.webedit.internal.vct.ContextEx;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.CustomTagVisualizer;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is a taglibVisualizer for specific Odc taglibs.
 * 
 * This tag is a sub-tag of a higher-level tag (e.g. tree), so it renders the
 * checkbox, icon and label of its own tree item inside the enclosing tree.
 */
public class TreeNodeAttrVisualizer extends CustomTagVisualizer {
    /*
     * @see CustomTagVisualizer#doStart(Context)
     */
    public VisualizerReturnCode doStart(Context context) {
        context.getSelf();
        // Only a ContextEx exposes the real source node; for any other Context, or when no tree or
        // matching item is found, nothing is put into the context and OK is still returned.
        if (context instanceof ContextEx) {
            ContextEx cex = (ContextEx) context;
            Node realTagNode = cex.getRealNode();
            Node enclosingTreeElement = findTreeNode(realTagNode);
            if (enclosingTreeElement != null) {
                ODCTreeItem item = findItemForNode(enclosingTreeElement, realTagNode);
                if (item != null) {
                    // The adapter's root item is drawn without an expand icon and uses its own id
                    // attribute, while every other item goes through renderNode.
                    if (isRootItem(enclosingTreeElement, item)) {
                        renderRootNode(context, enclosingTreeElement, item);
                    } else {
                        renderNode(context, enclosingTreeElement, item);
                    }
                }
            }
        }
        return VisualizerReturnCode.OK;
    }

    private void renderRootNode(Context context, Node enclosingTreeElement, ODCTreeItem item) {
        List visNodes = new ArrayList();
        String iconSrc = null;
        Document doc = context.getDocument();
        List children = item.getChildren();
        ODCTreeView model = new ODCTreeView();
        model.setNode(enclosingTreeElement);
        Element realElement = item.getNodeAttrElement();
        String id = realElement.getAttribute("id");
        String closeIcon = realElement.getAttribute("closeIcon");
        // Only a literal path starting with "/" is rewritten, and "#{" expressions are left alone;
        // for example, in project "Web1", "/img/c.gif" becomes "/Web1/img/c.gif", while
        // "/Web1/img/c.gif" already carries the prefix and is kept.
        if (closeIcon != null && !closeIcon.startsWith("#{") && closeIcon.startsWith("/")) {
            String projectName = null;
            // The project is looked up from the page's own document first, falling back to
            // JsfProjectUtil.getProject() only when that yields no name.
            IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument) realElement.getOwnerDocument());
            if (proj != null) {
                projectName = proj.getName();
            }
            if (projectName == null) {
                proj = JsfProjectUtil.getProject();
                if (proj != null) {
                    projectName = proj.getName();
                }
            }
            if (!closeIcon.startsWith(new StringBuffer("/").append(projectName).toString())) {
                closeIcon = new StringBuffer("/").append(projectName).append(closeIcon).toString();
            }
        }
        // A root with children shows the base icon whatever closeIcon says; a childless root
        // prefers closeIcon and falls back to the page icon.
        if (children != null && children.size() != 0) {
            iconSrc = getImageURL(ODCTreeViewVisualizer.ICON_BASE).toString();
        } else {
            if (closeIcon != null) {
                iconSrc = closeIcon;
            } else {
                iconSrc = getImageURL(ODCTreeViewVisualizer.ICON_PAGE).toString();
            }
        }
        // The model is bound to the enclosing tree element, so the tree's settings decide whether
        // a checkbox precedes the icon.
        if (model.isEnableSelect()) {
            visNodes.add(getCheckBoxElement(doc, id));
        }
        visNodes.add(getIconNode(doc, iconSrc, id));
        visNodes.add(getFontElement(doc, textTokenizer(item.getLabel()), id));
        context.putVisual(visNodes);
    }

    /**
     * Non-root items give every generated element an empty id. The layout depends on the children:
     * an item with no children, or with at least one checked child, gets plus icon, checkbox and
     * open or folder icon; an item whose children are all unchecked gets checkbox and close or
     * page icon.
     */
    private void renderNode(Context context, Node enclosingTreeElement, ODCTreeItem item) {
        URL folderImgUrl = getImageURL(ODCTreeViewVisualizer.ICON_FOLDER);
        URL plusImgUrl = getImageURL(ODCTreeViewVisualizer.ICON_PLUS);
        URL pageImgUrl = getImageURL(ODCTreeViewVisualizer.ICON_PAGE);
        List visNodes = new ArrayList();
        Document doc = context.getDocument();
        Element realElement = item.getNodeAttrElement();
        String id = "";
        String openIcon = realElement.getAttribute("openIcon");
        String closeIcon = realElement.getAttribute("closeIcon");
        // Same project-prefix rule as for the root's closeIcon, but expression detection is left
        // to BindingUtil.isVblExpression, and it is applied to openIcon and closeIcon separately.
        if (openIcon != null && !BindingUtil.isVblExpression(openIcon) && openIcon.startsWith("/")) {
            String projectName = null;
            IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument) realElement.getOwnerDocument());
            if (proj != null) {
                projectName = proj.getName();
            }
            if (projectName == null) {
                proj = JsfProjectUtil.getProject();
                if (proj != null) {
                    projectName = proj.getName();
                }
            }
            if (!openIcon.startsWith(new StringBuffer("/").append(projectName).toString())) {
                openIcon = new StringBuffer("/").append(projectName).append(openIcon).toString();
            }
        }
        if (closeIcon != null && !BindingUtil.isVblExpression(closeIcon) && closeIcon.startsWith("/")) {
            String projectName = null;
            IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument) realElement.getOwnerDocument());
            if (proj != null) {
                projectName = proj.getName();
            }
            if (projectName == null) {
                proj = JsfProjectUtil.getProject();
                if (proj != null) {
                    projectName = proj.getName();
                }
            }
            if (!closeIcon.startsWith(new StringBuffer("/").append(projectName).toString())) {
                closeIcon = new StringBuffer("/").append(projectName).append(closeIcon).toString();
            }
        }
        ODCTreeView model = new ODCTreeView();
        model.setNode(enclosingTreeElement);
        List children = item.getChildren();
        if (children != null && children.size() != 0) {
            boolean checkItem = false;
            // The loop does not stop at the first checked child; checkItem just ends true if any
            // child is checked.
            for (int i = 0; i < children.size(); i++) {
                ODCTreeItem childItem = (ODCTreeItem) children.get(i);
                boolean selected = childItem.isChecked();
                if (selected) {
                    checkItem = true;
                }
            }
            if (checkItem) {
                visNodes.add(getIconNode(doc, plusImgUrl.toString(), id));
                if (model.isEnableSelect()) {
                    visNodes.add(getCheckBoxElement(doc, id));
                }
                if (openIcon != null) {
                    visNodes.add(getIconNode(doc, openIcon, id));
                } else {
                    visNodes.add(getIconNode(doc, folderImgUrl.toString(), id));
                }
            } else {
                if (model.isEnableSelect()) {
                    visNodes.add(getCheckBoxElement(doc, id));
                }
                if (closeIcon != null) {
                    visNodes.add(getIconNode(doc, closeIcon, id));
                } else {
                    visNodes.add(getIconNode(doc, pageImgUrl.toString(), id));
                }
            }
        }
        // The list can only be empty here when the item has no children, so a leaf is drawn with
        // the same plus/open layout as a parent with a checked child.
        if (visNodes.size() == 0) {
            visNodes.add(getIconNode(doc, plusImgUrl.toString(), id));
            if (model.isEnableSelect()) {
                visNodes.add(getCheckBoxElement(doc, id));
            }
            if (openIcon != null) {
                visNodes.add(getIconNode(doc, openIcon, id));
            } else {
                visNodes.add(getIconNode(doc, folderImgUrl.toString(), id));
            }
        }
        // The label is appended last in every branch, so it always follows the icons.
        visNodes.add(getFontElement(doc, textTokenizer(item.getLabel()), id));
        context.putVisual(visNodes);
    }

    /**
     * The walk starts at the tag node itself and compares local names, so a namespace prefix on
     * the tree tag does not matter; it returns null once it runs past the document root.
     */
    private Node findTreeNode(Node elem) {
        // search for the 'tree' element that encloses this tag-node
        Node temp = elem;
        while (temp != null) {
            if ("tree".equals(temp.getLocalName())) {
                return temp;
            }
            temp = temp.getParentNode();
        }
        return null;
    }

    /**
     * Breadth-first search: the list acts as a queue, each visited item's children are appended
     * before the head is removed, and matching uses identity, so only the exact element instance
     * counts. Example: root R with children A and B, where B holds the tag; R fails, queue becomes
     * [A, B], A is taken and fails, its children are queued, and B is taken and matches. It
     * returns null when the queue runs empty or the tree has no adapter.
     */
    private ODCTreeItem findItemForNode(Node treeNode, Node attrNode) {
        ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(treeNode);
        if (adapter == null)
            return null;
        ODCTreeItem item = adapter.getRoot();
        List children = new ArrayList();
        while (item.getNodeAttrElement() != attrNode) {
            List items = item.getChildren();
            children.addAll(items);
            if (children.size() > 0) {
                item = (ODCTreeItem) children.remove(0);
            } else {
                return null;
            }
        }
        return item;
    }

    /**
     * Identity comparison against the adapter's root; with no adapter the item is treated as
     * non-root.
     */
    private boolean isRootItem(Node treeNode, ODCTreeItem item) {
        ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(treeNode);
        if (adapter == null)
            return false;
        if (adapter.getRoot() == item)
            return true;
        return false;
    }

    /*
     * @see VisualizerBase#isReadOnlyVisual()
     */
    public boolean isReadOnlyVisual() {
        return false;
    }

    /**
     * No model is supplied here; each render method builds its own ODCTreeView bound to the
     * enclosing tree element.
     */
    protected ODCControl createModel() {
        return null;
    }

    /**
     * Created in the context's document rather than the source page, with the shared node-icon
     * style from ODCTreeViewVisualizer.
     */
    private Element getIconNode(Document doc, String iconSrc, String id) {
        Element icon = doc.createElement("IMG");
        icon.setAttribute("id", id);
        icon.setAttribute("src", iconSrc);
        icon.setAttribute("style", ODCTreeViewVisualizer.STYLE_NODE_ICON);
        return icon;
    }

    /**
     * The label becomes a single text child of the FONT element, styled with the tree's node-name
     * style.
     */
    private Element getFontElement(Document doc, String label, String id) {
        Element text = doc.createElement("FONT");
        text.setAttribute("id", id);
        text.setAttribute("style", ODCTreeViewVisualizer.STYLE_NODE_NAME);
        Node textNode = doc.createTextNode(label);
        text.appendChild(textNode);
        return text;
    }

    /**
     * The checkbox is only visual; no checked state is copied from the item.
     */
    private Element getCheckBoxElement(Document doc, String id) {
        Element checkBox = doc.createElement("INPUT");
        checkBox.setAttribute("id", id);
        checkBox.setAttribute("type", "checkbox");
        return checkBox;
    }

    // Returns the label text up to the first '(' (a blank for empty labels).
    private String textTokenizer(String text) {
        if (text == null || text.equals("")) {
            text = " ";
        }
        // Example: "Orders (12)" yields "Orders " with the trailing space kept, and "Orders" has
        // no '(' and comes back whole.
        int paren = text.indexOf('(');
        return paren >= 0 ? text.substring(0, paren) : text;
    }

    /**
     * Example: "folder.gif" is looked up as the bundle entry "images/folder.gif".
     */
    protected URL getImageURL(String fileName) {
        return getResourceURL(new StringBuffer("images/").append(fileName).toString());
    }

    private URL getResourceURL(String pathName) {
        Bundle bundle = ClientPlugin.getDefault().getBundle();
        URL url = bundle.getEntry(pathName);
        URL local = null;
        try {
            // FileLocator.toFileURL turns the bundle entry into a local file URL the page renderer
            // can load; if that throws IOException, null is returned instead.
            local = FileLocator.toFileURL(url);
        } catch (IOException e) {}
        return local;
    }
}
