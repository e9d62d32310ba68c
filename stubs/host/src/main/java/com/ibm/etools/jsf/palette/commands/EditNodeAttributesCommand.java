/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand: sets one
 * attribute of an element (a null value removes it).
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.RangeCommand;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EditNodeAttributesCommand extends RangeCommand {
	private Node node;
	private String name;
	private String value;

	public EditNodeAttributesCommand(Node node, String name, String value) {
		super(null);
		this.node = node;
		this.name = name;
		this.value = value;
	}

	protected boolean canDoExecute() {
		return node instanceof Element && name != null;
	}

	protected void doExecute() {
		Element element = (Element) node;
		if (value == null)
			element.removeAttribute(name);
		else
			element.setAttribute(name, value);
	}
}
