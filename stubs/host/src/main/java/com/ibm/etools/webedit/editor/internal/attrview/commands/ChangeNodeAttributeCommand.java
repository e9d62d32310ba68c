/*
 * Stand-in for RAD's Page Designer class
 * com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeNodeAttributeCommand: sets the named values
 * (NamedValue) as attributes of the given nodes; a value not specified removes the attribute.
 */
package com.ibm.etools.webedit.editor.internal.attrview.commands;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ChangeNodeAttributeCommand extends RangeCommand {
	private List nodes;
	private List attributes;

	public ChangeNodeAttributeCommand(AVData data, NodeListPicker picker, List nodes, List attributes) {
		super(null);
		this.nodes = nodes;
		this.attributes = attributes;
	}

	protected boolean canDoExecute() {
		return nodes != null && attributes != null;
	}

	protected void doExecute() {
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			if (node instanceof Element)
				setAttributes((Element) node, attributes);
		}
	}

	static void setAttributes(Element element, List attributes) {
		for (int i = 0; i < attributes.size(); i++) {
			NamedValue value = (NamedValue) attributes.get(i);
			if (value.getName() == null)
				continue;
			if (value.isSpecified() && value.getValue() != null)
				element.setAttribute(value.getName(), value.getValue());
			else
				element.removeAttribute(value.getName());
		}
	}
}
