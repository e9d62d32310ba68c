/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.pairs.NumberPair: a numeric attribute in a text field. */
package com.ibm.etools.webedit.common.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVNumberPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

public class NumberPair extends HTMLPair {
	public NumberPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		data = new AttributeData(page, tagNames, attributeName);
		part = new AVNumberPart(data, parent, label);
	}
}
