/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.SelectData: an attribute chosen from a list of items. */
package com.ibm.etools.webedit.common.attrview.data;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;

public class SelectData extends AttributeData {
	private AVValueItem[] items;
	private boolean acceptsOtherValues;

	public SelectData(AVPage page, String[] tagNames, String attributeName, AVValueItem[] items, boolean acceptsOtherValues, boolean ignoreCase) {
		super(page, tagNames, attributeName);
		this.items = items;
		this.acceptsOtherValues = acceptsOtherValues;
		setIgnoreCase(ignoreCase);
	}

	public AVValueItem[] getItems() {
		return items;
	}

	public void setItems(AVValueItem[] items) {
		this.items = items;
	}
}
