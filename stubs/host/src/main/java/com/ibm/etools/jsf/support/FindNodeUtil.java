/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.FindNodeUtil: finds the child elements of a node by
 * local name (the name without the taglib prefix).
 */
package com.ibm.etools.jsf.support;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FindNodeUtil {

	/** The first child element with the local name, or null. */
	public static Node findChildNode(Node parent, String localName) {
		NodeList list = findChildren(parent, localName);
		return list.getLength() > 0 ? list.item(0) : null;
	}

	/** The first child element with the local name (a validator-like child tag such as f:validateLength), or null. */
	public static Node findValidatorNode(Node parent, String localName) {
		return findChildNode(parent, localName);
	}

	/** The child elements with the local name, in document order. */
	public static NodeList findChildren(Node parent, String localName) {
		final List found = new ArrayList();
		if (parent != null && localName != null) {
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(getLocalName(child)))
					found.add(child);
			}
		}
		return new NodeList() {
			public Node item(int index) {
				return index >= 0 && index < found.size() ? (Node) found.get(index) : null;
			}

			public int getLength() {
				return found.size();
			}
		};
	}

	private static String getLocalName(Node node) {
		String name = node.getLocalName();
		if (name == null) {
			name = node.getNodeName();
			int colon = name.indexOf(':');
			if (colon >= 0)
				name = name.substring(colon + 1);
		}
		return name;
	}
}
