/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.vct.dnd.ExistingNodeFactory: a node factory that hands out
 * a node made beforehand (a dragged or prepared element).
 */
package com.ibm.etools.jsf.vct.dnd;

import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public class ExistingNodeFactory implements NodeFactory {
	private Element element;

	public ExistingNodeFactory(Element element) {
		this.element = element;
	}

	public boolean canCreateNode(Document document) {
		return element != null;
	}

	/** The prepared element; one of another document is imported into this one. */
	public Node createNode(Document document, Range range) {
		if (element == null)
			return null;
		if (document != null && element.getOwnerDocument() != document)
			return document.importNode(element, true);
		return element;
	}
}
