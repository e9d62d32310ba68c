/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.BindToPair: the value binding of a tag in a text field (its page writes it). */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.jsf.attrview.parts.BindToPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

public class BindToPair extends JsfPair {
	/** Binds the tag's value attribute. */
	public BindToPair(AVPage page, String[] tagNames, Composite parent) {
		this(page, tagNames, "value", parent, null);
	}

	/** attributeName may be null: the page keeps the binding elsewhere (a child tag). */
	public BindToPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		data = new AttributeData(page, tagNames, attributeName);
		part = new BindToPart(data, parent, label);
	}
}
