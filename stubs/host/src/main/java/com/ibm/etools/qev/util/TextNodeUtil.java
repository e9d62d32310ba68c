/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.util.TextNodeUtil: the text node of a script tag, and
 * new function names for event handlers.
 */
package com.ibm.etools.qev.util;

import org.w3c.dom.Node;

import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;

public class TextNodeUtil {
	/** The first text (or CDATA) child of the node, or null. */
	public static Node findChildTextNode(Node node) {
		if (node == null)
			return null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				return child;
		}
		return null;
	}

	/** "func_" + the smallest number from 1 that names no function of the page yet. */
	public static String generateUniqueFunctionName(EventsDocumentAdapter pageInfo) {
		int n = 1;
		while (pageInfo != null && pageInfo.isInScriptTag("func_" + n))
			n++;
		return "func_" + n;
	}
}
