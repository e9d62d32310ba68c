/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.data.JsfTableData: table rows made from the child tags of a target node. */
package com.ibm.etools.jsf.attrview.data;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.data.TableData;

public class JsfTableData extends TableData {
	/** The node whose children make the rows, when set. */
	protected Node dataNode;
	private NodeList targetNodeList;

	public JsfTableData(AVPage page, String[] tagNames, String attributeName) {
		super(page, tagNames, attributeName != null ? new String[] { attributeName } : null);
	}

	public Node getTargetNode() {
		return dataNode;
	}

	public void setTargetNode(Node node) {
		dataNode = node;
	}

	public NodeList getTargetNodeList() {
		return targetNodeList;
	}

	protected void setTargetNodeList(NodeList nodeList) {
		targetNodeList = nodeList;
	}

	/** The child elements of the node named one of the tag names. */
	public NodeList findChildren(Node node, String[] tagNames) {
		HTMLNodeList list = new HTMLNodeList();
		if (node == null)
			return list;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && StringUtil.containsIgnoreCase(child.getNodeName(), tagNames))
				list.add(child);
		}
		return list;
	}

	/** The rows of one node; subclasses make them. */
	protected Object[] getItems(Node node) {
		return null;
	}

	/** The rows of all the nodes. */
	protected Object[] getItems(NodeList nodes) {
		List rows = new ArrayList();
		for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
			Object[] nodeRows = getItems(nodes.item(i));
			for (int j = 0; nodeRows != null && j < nodeRows.length; j++)
				rows.add(nodeRows[j]);
		}
		return rows.toArray();
	}
}
