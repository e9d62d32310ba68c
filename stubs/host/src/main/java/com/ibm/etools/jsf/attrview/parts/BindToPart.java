/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.parts.BindToPart: the text field of a value binding. */
package com.ibm.etools.jsf.attrview.parts;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Node;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVStringPart;

public class BindToPart extends AVStringPart {
	private String[] categories;
	private String emptyListMessage;
	private Node targetNode;

	public BindToPart(AVData data, Composite parent, String title) {
		super(data, parent, title);
	}

	/** The data categories offered for binding. */
	public void setCategories(String[] categories) {
		this.categories = categories;
	}

	/** The message shown when there is no data to bind to. */
	public void setEmptyListMessage(String message) {
		this.emptyListMessage = message;
	}

	/** The tag the binding belongs to. */
	public void setTargetNode(Node node) {
		this.targetNode = node;
	}
}
