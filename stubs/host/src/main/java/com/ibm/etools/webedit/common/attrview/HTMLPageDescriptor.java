/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor: class name, title, help id and keys of a page. */
package com.ibm.etools.webedit.common.attrview;

public class HTMLPageDescriptor extends HTMLAttributesViewDescriptor {
	private String helpId;
	private String[] keys;

	public HTMLPageDescriptor(String className, String name, String helpId) {
		this(className, name, helpId, null);
	}

	public HTMLPageDescriptor(String className, String name, String helpId, String[] keys) {
		super(className, name);
		this.helpId = helpId;
		this.keys = keys;
	}

	public String getHelpId() {
		return helpId;
	}

	public String[] getKeys() {
		return keys;
	}
}
