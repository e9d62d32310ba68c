/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.utils.EditModelQuery: where things are
 * in a page. The render root is the BODY element (a page without an HTML element is a fragment: its root is the
 * document); the head correspondent is the HEAD element.
 */
package com.ibm.etools.webedit.common.commands.utils;

import org.eclipse.wst.html.core.internal.modelquery.DocumentQuery;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EditModelQuery {

	/** The render root of the node's page; with create, a missing BODY is added to the HTML element. */
	public Node getRenderRootNode(Node node, boolean create) {
		Document doc = getDocument(node);
		if (doc == null)
			return null;
		Element html = findElement(doc, "html");
		if (html == null)
			return doc;
		Element body = findElement(html, "body");
		if (body == null && create) {
			body = doc.createElement("BODY");
			html.appendChild(body);
		}
		return body;
	}

	public boolean isRenderRoot(Node node) {
		return node != null && node == getRenderRootNode(node, false);
	}

	/** Whether the page is a fragment: it has no HTML element. */
	public boolean isFragment(Document doc) {
		return doc != null && findElement(doc, "html") == null;
	}

	/** The HEAD element; with create, a missing one is added first into the HTML element (none for a fragment). */
	public Node getHeadCorrespondentNode(Document doc, boolean create) {
		Element html = doc != null ? findElement(doc, "html") : null;
		if (html == null)
			return null;
		Element head = findElement(html, "head");
		if (head == null && create) {
			head = doc.createElement("HEAD");
			html.insertBefore(head, html.getFirstChild());
		}
		return head;
	}

	public boolean isHeadCorrespondent(Node node) {
		return node != null && node.getNodeType() == Node.ELEMENT_NODE && "head".equalsIgnoreCase(localName(node));
	}

	/** Where to add a node to the head: at the end of the HEAD element; null without one. */
	public DocumentQuery.InsertionTarget getHeadInsertionTarget(Document doc) {
		Node head = getHeadCorrespondentNode(doc, false);
		return head != null ? new DocumentQuery.InsertionTarget(head, null) : null;
	}

	private static Document getDocument(Node node) {
		if (node == null)
			return null;
		return node instanceof Document ? (Document) node : node.getOwnerDocument();
	}

	/** The first element of that name (any case) under the node, depth first. */
	private static Element findElement(Node parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (name.equalsIgnoreCase(localName(child)))
				return (Element) child;
			Element found = findElement(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String localName(Node node) {
		String name = node.getLocalName();
		return name != null ? name : node.getNodeName();
	}
}
