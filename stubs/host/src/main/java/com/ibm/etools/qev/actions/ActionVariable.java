/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.actions.ActionVariable: a variable ${id} of an
 * action's text template, with its value (null until one is set) and the default value that fills the template
 * until then.
 */
package com.ibm.etools.qev.actions;

public class ActionVariable {
	private String id;
	private String description;
	private String displayName;
	final String defaultValue;
	private IActionVariableDialog dialog;
	private String value;

	/** description, dialog: may be null. */
	public ActionVariable(String id, String description, String displayName, String defaultValue, IActionVariableDialog dialog) {
		this.id = id;
		this.description = description;
		this.displayName = displayName;
		this.defaultValue = defaultValue;
		this.dialog = dialog;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getDisplayName() {
		return displayName;
	}

	public IActionVariableDialog getDialog() {
		return dialog;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
