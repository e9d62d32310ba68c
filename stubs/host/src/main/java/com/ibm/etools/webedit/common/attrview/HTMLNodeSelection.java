/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.HTMLNodeSelection: the DOM nodes selected in the page. */
package com.ibm.etools.webedit.common.attrview;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HTMLNodeSelection implements NodeSelection {
	private NodeList nodeList;

	public HTMLNodeSelection(Node node) {
		this(new HTMLNodeList(node));
	}

	public HTMLNodeSelection(NodeList nodeList) {
		this.nodeList = nodeList;
	}

	public NodeList getNodeList() {
		return nodeList;
	}

	public Document getDocument() {
		if (nodeList == null || nodeList.getLength() == 0)
			return null;
		Node node = nodeList.item(0);
		return node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
	}
}
