/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.picker.DefaultNodeListPicker: picks the selected element or its nearest ancestor with one of the tag names. */
package com.ibm.etools.webedit.common.attrview.picker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;

public class DefaultNodeListPicker extends NodeListPicker {
	private String[] tagNames;

	public DefaultNodeListPicker(String[] tagNames) {
		this.tagNames = tagNames;
	}

	public NodeList pickup(Node node) {
		if (tagNames == null || tagNames.length == 0)
			return super.pickup(node);
		for (Node n = node; n != null; n = n.getParentNode()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && StringUtil.containsIgnoreCase(n.getNodeName(), tagNames))
				return new HTMLNodeList(n);
		}
		return null;
	}
}
