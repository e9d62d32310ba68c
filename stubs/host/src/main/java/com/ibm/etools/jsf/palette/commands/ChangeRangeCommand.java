/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.ChangeRangeCommand: moves the selection
 * range up from the node it selects (e.g. a node just inserted) by the given number of levels, and there selects the
 * node (how = Range.START_TO_END) or collapses at its start (START_TO_START) or end (END_TO_END, END_TO_START).
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.RangeCommand;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class ChangeRangeCommand extends RangeCommand {
	private int levels;
	private short how;

	public ChangeRangeCommand(int levels, short how) {
		super(null);
		this.levels = levels;
		this.how = how;
	}

	protected boolean canDoExecute() {
		return getRange() != null;
	}

	protected void doExecute() {
		Node node = JsfCommandUtil.getTargetNode(getRange());
		for (int i = 0; i < levels && node != null && node.getParentNode() != null; i++)
			node = node.getParentNode();
		Document doc = JsfCommandUtil.getDocument(node);
		if (node == null || node.getParentNode() == null || !(doc instanceof DocumentRange))
			return;
		Range range = ((DocumentRange) doc).createRange();
		range.selectNode(node);
		if (how == Range.START_TO_START)
			range.collapse(true);
		else if (how != Range.START_TO_END)
			range.collapse(false);
		setRange(range);
	}
}
