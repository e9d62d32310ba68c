/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.editor.internal.attrview.NamedValue: an attribute name and value to set (or remove when not specified). */
package com.ibm.etools.webedit.editor.internal.attrview;

public class NamedValue {
	private String name;
	private String value;
	private boolean specified;

	public NamedValue(String name, String value, boolean specified) {
		this.name = name;
		this.value = value;
		this.specified = specified;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isSpecified() {
		return specified;
	}
}
