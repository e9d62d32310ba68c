/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.actions.ActionVariable: a variable ${id} of an
 * action's text template, with its value (null until one is set) and the default value that fills the template
 * until then.
 */
package com.ibm.etools.qev.actions;

public class ActionVariable {
	private String id;
	final String defaultValue;
	private String value;

	/** description, displayName, dialog: may be null; nothing in the stand-in host reads them. */
	public ActionVariable(String id, String description, String displayName, String defaultValue, IActionVariableDialog dialog) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
