/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor: class name, title and pages of a folder. */
package com.ibm.etools.webedit.common.attrview;

public class HTMLFolderDescriptor extends HTMLAttributesViewDescriptor {
	private HTMLPageDescriptor[] pages;

	public HTMLFolderDescriptor(String className, String name, HTMLPageDescriptor[] pages) {
		super(className, name);
		this.pages = pages;
	}

	public HTMLPageDescriptor[] getPages() {
		return pages;
	}
}
