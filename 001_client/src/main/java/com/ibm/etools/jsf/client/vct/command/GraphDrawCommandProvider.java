/*
 * Handles graphDraw elements in the visual editor. A "resize" request on such an element yields a
 * GraphDrawResizeCommand. The element also gets a tracker hint that allows handles and dragging,
 * does not keep the aspect ratio, and does not use absolute positioning. The resize path checks
 * only the local name, while the edit hint also requires ODCTagUtil.isODCTag to accept the node.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.extension.CommandProvider;
import com.ibm.etools.webedit.extension.EditHint;
import com.ibm.etools.webedit.extension.Request;
import com.ibm.etools.webedit.extension.ResizeRequest;
import com.ibm.etools.webedit.extension.TrackerHint;

import org.eclipse.gef.commands.Command;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Has editHint for Jsf Data graphs odc:graphDraw.
 */
public class GraphDrawCommandProvider implements CommandProvider {

    private static final String GRAPHDRAW= "graphDraw"; //$NON-NLS-1$

public GraphDrawCommandProvider() {
	super();
}

public Command getCommand(String action, Request request) {

	// The action name and the request class must both match; the cast below depends on the
	// instanceof test.
	if (action.equals("resize")
		&& request instanceof ResizeRequest) {

		ResizeRequest resize = (ResizeRequest) request;
		Element realElement = resize.getRealElement();
		// Nodes without a namespace-aware local name return null here instead of failing on
		// equals.
		if (realElement.getLocalName() == null) return null;
		if (realElement.getLocalName().equals(GRAPHDRAW)) {
			return new GraphDrawResizeCommand(realElement, resize);
		}
	}

	return null;
}

public EditHint getEditHint(String type, Node realNode, Node srcNode) {
    // The same null guard applies to hints, for any hint type.
    if (realNode.getLocalName() == null) return null;
	if (realNode.getLocalName().equals(GRAPHDRAW) &&
	    ODCTagUtil.isODCTag(realNode)) {
		return new TrackerHint() {
			public int getHandleHint() {
				return 1;
			}
			public int getDragHint() {
				return 1;
			}
			public boolean isKeepAspectRatio() {
				return false;
			}
			public boolean isAbsolute() {
				return false;
			}
			public int getType() {
				return 1;
			}
		};
	}
	return null;
}
}
