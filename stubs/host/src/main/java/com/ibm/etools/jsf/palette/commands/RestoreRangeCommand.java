/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.RestoreRangeCommand: sets the selection
 * range of the edit domain back to a saved range.
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.RangeCommand;

import org.w3c.dom.ranges.Range;

public class RestoreRangeCommand extends RangeCommand {
	private Range range;

	public RestoreRangeCommand(Range range) {
		super(null);
		this.range = range;
	}

	protected boolean canDoExecute() {
		return range != null && getEditDomain() != null;
	}

	protected void doExecute() {
		setRange(range);
	}
}
