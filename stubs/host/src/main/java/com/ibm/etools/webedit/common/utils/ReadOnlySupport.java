/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.utils.ReadOnlySupport: finds where a page built
 * from a template may be edited: a comment tag (e.g. a template's put area) whose children are editable.
 */
package com.ibm.etools.webedit.common.utils;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.w3c.dom.Node;

public class ReadOnlySupport {

	/** The first child (with deep: descendant) of the node that is a comment tag with editable children, or null. */
	public static Node getChildEditableCommentElement(Node node, boolean deep) {
		if (node == null)
			return null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof IDOMElement && ((IDOMElement) child).isCommentTag() && ((IDOMElement) child).isChildEditable())
				return child;
			if (deep) {
				Node found = getChildEditableCommentElement(child, true);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
