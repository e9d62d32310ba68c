/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.utils.AttributeValue: an attribute
 * name and value a structure command writes on an element (or removes, when the remove flag is set).
 */
package com.ibm.etools.webedit.common.commands.utils;

public class AttributeValue {
	private String name;
	private String value;
	private boolean remove;

	public AttributeValue(String name, String value, boolean remove) {
		this.name = name;
		this.value = value;
		this.remove = remove;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isRemove() {
		return remove;
	}
}
