/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.registry.ActionDefinition: a registered action that can
 * be inserted into an event's script, for one script language (null: any): its class (a SimpleAction) and the class
 * of the dialog (an IActionVariableDialog) that asks for the action's variables, both made from the registration.
 */
package com.ibm.etools.qev.registry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;

public class ActionDefinition {
	private String id;
	private String language;
	private String dialogClassName;
	private IConfigurationElement element;

	/** A registered action: element <action id name language class dialog/>. */
	public ActionDefinition(IConfigurationElement element) {
		this.id = element.getAttribute("id");
		this.language = element.getAttribute("language");
		this.dialogClassName = element.getAttribute("dialog");
		this.element = element;
	}

	public String getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	/** A new action of the registered class. */
	public SimpleAction createAction() throws CoreException {
		return (SimpleAction) element.createExecutableExtension("class");
	}

	/** A new dialog of the registered class, or null when the action has none. */
	public IActionVariableDialog createDialog() throws CoreException {
		return dialogClassName != null ? (IActionVariableDialog) element.createExecutableExtension("dialog") : null;
	}
}
