/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.JsfAttributesViewUtil: helpers of the JSF attributes pages. */
package com.ibm.etools.jsf.attrview;

import org.w3c.dom.Node;

public class JsfAttributesViewUtil {
	/** The tag name without its prefix ("dataGrid" for odc:dataGrid), or null. */
	public static String getTagName(Node node) {
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
			return null;
		String name = node.getNodeName();
		int index = name.indexOf(':');
		return index >= 0 ? name.substring(index + 1) : name;
	}
}
