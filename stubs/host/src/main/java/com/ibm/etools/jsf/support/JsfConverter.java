/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.JsfConverter: a JSF converter tag (its tag name,
 * display name, attribute names and current attribute values).
 */
package com.ibm.etools.jsf.support;

public class JsfConverter {
	private String converterName;
	private String displayName;
	private String[] attrNames;
	private String[] attrValues;

	public JsfConverter(String converterName, String displayName, String[] attrNames, String[] attrValues) {
		this.converterName = converterName;
		this.displayName = displayName;
		this.attrNames = attrNames;
		this.attrValues = attrValues;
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

	public String[] getConverterValues() {
		return attrValues;
	}

	/** Sets the attribute names and their values (same order). */
	public void setAllAttr(String[] attrNames, String[] attrValues) {
		this.attrNames = attrNames;
		this.attrValues = attrValues;
	}
}
