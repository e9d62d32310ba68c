/*
 * Stand-in for RAD's Page Designer class
 * com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeMultiAttributesCommand: sets several named values
 * (NamedValue) as attributes of the nodes the picker finds for the data's selection; a value not specified removes
 * the attribute.
 */
package com.ibm.etools.webedit.editor.internal.attrview.commands;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChangeMultiAttributesCommand extends StructureCommand {
	private List attributes;

	public ChangeMultiAttributesCommand(AVData data, NodeListPicker picker, List attributes) {
		super(data, picker);
		this.attributes = attributes;
	}

	protected boolean canDoExecute() {
		return attributes != null;
	}

	protected void doExecute() {
		NodeList nodes = getNodeList();
		if (nodes == null)
			return;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element)
				ChangeNodeAttributeCommand.setAttributes((Element) node, attributes);
		}
	}
}
