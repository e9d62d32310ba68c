/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.AttributesCommand: lets its attribute
 * adapters change the attributes of one element.
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.commands.adapters.AttributeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class AttributesCommand extends RangeCommand {
	private Element target;
	private List adapters = new ArrayList();

	public AttributesCommand(String label) {
		super(label);
	}

	public void setTargetElement(Element target) {
		this.target = target;
	}

	public void addAttributeChangeAdapter(AttributeAdapter adapter) {
		if (adapter != null)
			adapters.add(adapter);
	}

	protected boolean canDoExecute() {
		return target != null;
	}

	protected void doExecute() {
		for (int i = 0; i < adapters.size(); i++) {
			AttributeAdapter adapter = (AttributeAdapter) adapters.get(i);
			if (adapter.canUpdateAttribute(target))
				adapter.updateAttribute(target);
		}
	}
}
