/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.actions.IActionVariableDialog: the dialog that asks
 * the user for the variables of an action before the action is inserted.
 */
package com.ibm.etools.qev.actions;

public interface IActionVariableDialog {
	/** The action whose variables the dialog sets. */
	void setAction(SimpleAction action);

	void setHelpId(String helpId);

	/** Opens the dialog; Window.OK when the user confirmed. */
	int open();
}
