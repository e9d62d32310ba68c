/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.picker.NodeListPicker: finds the nodes a data reads and writes, from the selection. */
package com.ibm.etools.webedit.common.attrview.picker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;

public class NodeListPicker {
	public NodeListPicker() {
	}

	/** The target nodes of the first selected node that has some. */
	public NodeList pickup(NodeSelection selection) {
		if (selection == null)
			return null;
		NodeList nodes = selection.getNodeList();
		if (nodes == null)
			return null;
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList list = pickup(nodes.item(i));
			if (list != null && list.getLength() > 0)
				return list;
		}
		return null;
	}

	/** The target nodes for one selected node: the node itself. */
	public NodeList pickup(Node node) {
		return node != null ? new HTMLNodeList(node) : null;
	}
}
