/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.adapters.AttributeAdapter: one
 * attribute change an AttributesCommand makes on its element.
 */
package com.ibm.etools.webedit.common.commands.adapters;

import org.w3c.dom.Element;

public abstract class AttributeAdapter {

	public abstract boolean canUpdateAttribute(Element target);

	public abstract void updateAttribute(Element target);
}
