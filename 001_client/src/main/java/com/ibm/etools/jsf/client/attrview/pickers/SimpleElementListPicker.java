package com.ibm.etools.jsf.client.attrview.pickers;

import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A simple implementation of NodeListPicker that returns a list containing 
 * the node given, if it is an element. 
 */

public class SimpleElementListPicker extends NodeListPicker {
	
	/**
	 * Constructor
	 */
	public SimpleElementListPicker() {
		super();
	}

	public NodeList pickup(Node node) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			return new HTMLNodeList(node);
		}
		return null;
	}
	
}
