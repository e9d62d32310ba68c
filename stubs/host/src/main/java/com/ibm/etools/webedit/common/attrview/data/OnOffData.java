/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.OnOffData: an attribute that is "true" or not. */
package com.ibm.etools.webedit.common.attrview.data;

import com.ibm.etools.attrview.sdk.AVBooleanComponent;
import com.ibm.etools.attrview.sdk.AVPage;

public class OnOffData extends AttributeData implements AVBooleanComponent {
	private String onValue;

	public OnOffData(AVPage page, String[] tagNames, String attributeName) {
		this(page, tagNames, attributeName, "true");
	}

	public OnOffData(AVPage page, String[] tagNames, String attributeName, String onValue) {
		super(page, tagNames, attributeName);
		this.onValue = onValue;
	}

	public boolean getBoolean() {
		return isValueSpecified() && onValue.equalsIgnoreCase(getValue());
	}
}
