package com.ibm.etools.jsf.client.vct;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for the ODC tags and their design-time visuals.
 */
public class TagUtil {

	/**
	 * Returns the value of the attribute, or "" when the node is not an element or has no such attribute.
	 */
	public static String getAttribute(Node node, String name) {
		if (!(node instanceof Element) || name == null)
			return "";
		Element element = (Element) node;
		if (!element.hasAttribute(name))
			return "";
		String value = element.getAttribute(name);
		return value != null ? value : "";
	}

	/**
	 * Sets the attribute; a null or empty value removes it.
	 */
	public static void setAttribute(Node node, String name, String value) {
		if (!(node instanceof Element) || name == null)
			return;
		Element element = (Element) node;
		if (value == null || value.length() == 0)
			element.removeAttribute(name);
		else
			element.setAttribute(name, value);
	}

	/**
	 * Replaces the children of the node with one text node (none for a null or empty text).
	 */
	public static void setText(Node node, String text) {
		if (node == null)
			return;
		while (node.getFirstChild() != null)
			node.removeChild(node.getFirstChild());
		if (text != null && text.length() > 0)
			node.appendChild(node.getOwnerDocument().createTextNode(text));
	}

	/**
	 * Inserts the new node right after the reference node.
	 */
	public static void insertNodeAfter(Node newNode, Node refNode) {
		Node parent = refNode.getParentNode();
		if (parent != null)
			parent.insertBefore(newNode, refNode.getNextSibling());
	}

	/**
	 * Inserts the new node before the first child of the parent.
	 */
	public static void insertNodeAsFirstChild(Node newNode, Node parent) {
		parent.insertBefore(newNode, parent.getFirstChild());
	}

	/**
	 * Returns the first descendant element (in document order) with the qualified tag name, or null.
	 */
	public static Node findNode(Node root, String tagName) {
		if (root == null || tagName == null)
			return null;
		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName()))
				return child;
			Node found = findNode(child, tagName);
			if (found != null)
				return found;
		}
		return null;
	}
}
