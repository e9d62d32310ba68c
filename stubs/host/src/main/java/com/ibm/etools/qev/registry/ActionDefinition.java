/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.registry.ActionDefinition: a registered action that can
 * be inserted into an event's script, for one script language (null: any).
 */
package com.ibm.etools.qev.registry;

public class ActionDefinition {
	private String id;
	private String language;
	private String className;

	public ActionDefinition(String id, String language, String className) {
		this.id = id;
		this.language = language;
		this.className = className;
	}

	public String getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	/** The action class (a SimpleAction), or null. */
	public String getClassName() {
		return className;
	}
}
