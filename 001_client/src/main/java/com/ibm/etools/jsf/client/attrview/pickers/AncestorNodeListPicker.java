/*
 * Walks up from the given node through its parents, the node itself included, and returns a
 * one-node list with the first element whose name matches any configured tag name regardless of
 * case, or null if none does.
 */
package com.ibm.etools.jsf.client.attrview.pickers;

import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class holds and returns an ancestor node which matches the given tag names
 * for the given elements.
 */
public class AncestorNodeListPicker extends NodeListPicker {

	/**
	 * A null array makes every node a non-match, so pickup then returns null.
	 */
	private String[] tagNames;
	
	public AncestorNodeListPicker(String[] tagNames) {
		super();
		this.tagNames = tagNames;
	}

	private boolean isTarget(Node node) {
		if (node == null || tagNames == null)
			return false;
		String name = node.getNodeName();
		for(int i = 0; i< tagNames.length; i++) {
			if (StringUtil.compareIgnoreCase(name, tagNames[i])) return true;
		}
		return false;
	}
	

	public NodeList pickup(Node node) {
		Node p = node;
		while (p != null) {
			// Only element nodes are tested, so a text or comment node is skipped even if its name
			// would match.
			if (p.getNodeType() == Node.ELEMENT_NODE && isTarget(p))
				return new HTMLNodeList(p);
			p = p.getParentNode();
		}
		// Reached after passing the document root without a match.
		return null;
	}


}
