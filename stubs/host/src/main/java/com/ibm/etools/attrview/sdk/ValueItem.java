/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.ValueItem: a plain AVValueItem. */
package com.ibm.etools.attrview.sdk;

public class ValueItem implements AVValueItem {
	private String displayString;
	private String value;
	private boolean translatable;

	public ValueItem(String displayString, String value) {
		this(displayString, value, false);
	}

	public ValueItem(String displayString, String value, boolean translatable) {
		this.displayString = displayString;
		this.value = value;
		this.translatable = translatable;
	}

	public String getValue() {
		return value;
	}

	public String getDisplayString() {
		return displayString;
	}

	public String toString() {
		return displayString;
	}
}
