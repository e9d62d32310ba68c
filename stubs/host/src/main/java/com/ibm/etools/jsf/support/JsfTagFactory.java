/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.JsfTagFactory: makes the JsfTag of a node. */
package com.ibm.etools.jsf.support;

import org.w3c.dom.Node;

public class JsfTagFactory {

	public static JsfTag createInstance(Node node) {
		return new JsfTag(node);
	}
}
