package com.ibm.etools.jsf.client.vct;

import org.w3c.dom.Node;

/**
 * Design-time helpers of the ODC tags for the insertion commands.
 */
public class ODCTagUtil {

	/**
	 * Whether the ODC tag holds the content dropped on it (the panels: tabbedPanel, bfPanel, buttonPanel);
	 * other ODC tags get dropped content as their next sibling.
	 */
	public static boolean isContainerNode(Node node) {
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		String name = node.getLocalName();
		return "tabbedPanel".equals(name) || "bfPanel".equals(name) || "buttonPanel".equals(name);
	}
}
