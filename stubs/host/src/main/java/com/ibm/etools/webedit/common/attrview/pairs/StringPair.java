/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.pairs.StringPair: an attribute in a text field. */
package com.ibm.etools.webedit.common.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

public class StringPair extends HTMLPair {
	public StringPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		data = new AttributeData(page, tagNames, attributeName);
		part = new AVStringPart(data, parent, label);
	}
}
