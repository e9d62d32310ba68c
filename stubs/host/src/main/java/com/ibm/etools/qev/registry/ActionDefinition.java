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
	private String name;
	private String language;
	private String className;
	private String dialogClassName;
	private IConfigurationElement element;

	public ActionDefinition(String id, String language, String className) {
		this.id = id;
		this.language = language;
		this.className = className;
	}

	/** A registered action: element <action id name language class dialog/>. */
	public ActionDefinition(IConfigurationElement element) {
		this(element.getAttribute("id"), element.getAttribute("language"), element.getAttribute("class"));
		this.name = element.getAttribute("name");
		this.dialogClassName = element.getAttribute("dialog");
		this.element = element;
	}

	public String getId() {
		return id;
	}

	/** The name the Quick Edit view shows (the id when none is registered). */
	public String getName() {
		return name != null ? name : id;
	}

	public String getLanguage() {
		return language;
	}

	/** The action class (a SimpleAction), or null. */
	public String getClassName() {
		return className;
	}

	/** The class of the action's variables dialog, or null. */
	public String getDialogClassName() {
		return dialogClassName;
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
