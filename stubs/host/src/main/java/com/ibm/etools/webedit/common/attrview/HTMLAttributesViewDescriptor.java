/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.HTMLAttributesViewDescriptor: names the class of a folder or page and its title. */
package com.ibm.etools.webedit.common.attrview;

public class HTMLAttributesViewDescriptor {
	private String className;
	private String name;

	public HTMLAttributesViewDescriptor(String className, String name) {
		this.className = className;
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public String getName() {
		return name;
	}
}
