/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetDescription: where page data is dropped: the tag under the drop point. */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

import org.w3c.dom.Node;

public class DropTargetDescription {
	private Node targetNode;

	public DropTargetDescription(Node targetNode) {
		this.targetNode = targetNode;
	}

	public Node getTargetNode() {
		return targetNode;
	}
}
