/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.JsfConverter: a JSF converter tag (its tag name,
 * display name and attribute names).
 */
package com.ibm.etools.jsf.support;

public class JsfConverter {
	private String converterName;
	private String displayName;
	private String[] attrNames;

	public JsfConverter(String converterName, String displayName, String[] attrNames, String[] attrValues) {
		this.converterName = converterName;
		this.displayName = displayName;
		this.attrNames = attrNames;
	}

	public String getConverterName() {
		return converterName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String[] getConverterAttributes() {
		return attrNames;
	}

	/** Sets the attribute names and their values (same order; nothing in the stand-in host reads the values). */
	public void setAllAttr(String[] attrNames, String[] attrValues) {
		this.attrNames = attrNames;
	}
}
