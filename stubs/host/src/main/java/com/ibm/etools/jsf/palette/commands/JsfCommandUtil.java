/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.JsfCommandUtil: DOM helpers of the JSF
 * insertion commands.
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class JsfCommandUtil {

	public static Document getDocument(Node node) {
		if (node == null)
			return null;
		if (node instanceof Document)
			return (Document) node;
		return node.getOwnerDocument();
	}

	/** Makes the selection range of the active edit domain select the node. */
	public static void setSelectedNode(Node node) {
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		Document doc = getDocument(node);
		if (domain == null || node == null || node.getParentNode() == null || !(doc instanceof DocumentRange))
			return;
		Range range = ((DocumentRange) doc).createRange();
		range.selectNode(node);
		domain.getSelectionMediator().setRange(range);
	}

	/**
	 * The node a range points at: the node it selects when it spans exactly one child, else its start container;
	 * a text node gives its parent element.
	 */
	public static Node getTargetNode(Range range) {
		if (range == null)
			return null;
		Node node = range.getStartContainer();
		if (node != null && node == range.getEndContainer() && range.getEndOffset() == range.getStartOffset() + 1) {
			Node child = node.getChildNodes().item(range.getStartOffset());
			if (child != null)
				node = child;
		}
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_NODE)
			node = node.getParentNode();
		return node;
	}

	/** Removes the attributes left empty on the node and its descendants. */
	public static void cleanupNodeAttributes(Node node) {
		if (node == null)
			return;
		NamedNodeMap attrs = node.getAttributes();
		if (attrs != null) {
			for (int i = attrs.getLength() - 1; i >= 0; i--) {
				Attr attr = (Attr) attrs.item(i);
				String value = attr.getValue();
				if (value == null || value.length() == 0)
					attrs.removeNamedItem(attr.getName());
			}
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			cleanupNodeAttributes(child);
	}
}
