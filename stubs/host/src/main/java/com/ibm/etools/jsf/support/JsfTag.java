/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.JsfTag: a JSF tag of the page, read through its node. */
package com.ibm.etools.jsf.support;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JsfTag {
	private Node node;

	public JsfTag(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	/** The attribute's value, or null when the tag does not have it. */
	public String getAttribute(String name) {
		if (!(node instanceof Element) || !((Element) node).hasAttribute(name))
			return null;
		return ((Element) node).getAttribute(name);
	}
}
