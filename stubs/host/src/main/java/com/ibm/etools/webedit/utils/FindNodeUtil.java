/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.utils.FindNodeUtil: finds ancestors and descendants by tag name. */
package com.ibm.etools.webedit.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;

public class FindNodeUtil {
	/** The node or its nearest ancestor named one of names, not looking above an element named one of stopNames. */
	public static Node findAncestor(Node node, String[] names, String[] stopNames) {
		for (Node n = node; n != null; n = n.getParentNode()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (StringUtil.containsIgnoreCase(n.getNodeName(), names))
				return n;
			if (StringUtil.containsIgnoreCase(n.getNodeName(), stopNames))
				return null;
		}
		return null;
	}

	/** The node or its descendants named one of names (not looking inside them nor inside elements named one of stopNames). */
	public static NodeList findDescendant(Node node, String[] names, String[] stopNames) {
		HTMLNodeList list = new HTMLNodeList();
		collect(node, names, stopNames, list);
		return list;
	}

	private static void collect(Node node, String[] names, String[] stopNames, HTMLNodeList list) {
		if (node == null)
			return;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (StringUtil.containsIgnoreCase(node.getNodeName(), names)) {
				list.add(node);
				return;
			}
			if (StringUtil.containsIgnoreCase(node.getNodeName(), stopNames))
				return;
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			collect(child, names, stopNames, list);
	}
}
