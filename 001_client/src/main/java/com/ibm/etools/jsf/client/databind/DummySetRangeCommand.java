package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.webedit.common.commands.EditRangeCommand;

import org.w3c.dom.Element;
import org.w3c.dom.ranges.Range;

/**
 * For tags that need setValue but don't have an associated section of content.
 */


public class DummySetRangeCommand extends EditRangeCommand {

	private Element targetNode;

	/**
	 * Constructor for DummySetRangeCommand
	 */
	public DummySetRangeCommand(Element domNode) {
		super(null);
		targetNode = domNode;
	}

	protected boolean canDoExecute() {
		if (targetNode != null)
			return true;
		return false;
	}

	protected void doExecute() {
		Range range = getRange();
		setRange(range, targetNode);
	}

}
