/*
 * Contract for a control that wraps a DOM node, exposes its children by index, and sets focus on
 * itself or on one child.
 */
package com.ibm.etools.jsf.client.vct.model;

import org.w3c.dom.Node;

public interface ODCControl {	
	void setNode(Node node);
	Node getNode();
	int getNumberOfChildren();
	ODCControl getChild(int index);
	int indexOfChild(ODCControl child);
	
	int getFocusedChildIndex();
	
	void setFocus();
	void setFocusToChild(int index);	
	
	void collectChildren();
}
