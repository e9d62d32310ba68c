/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.CompoundHTMLCommand: runs its page commands in order on the same edit domain. */
package com.ibm.etools.webedit.common.commands;

import java.util.ArrayList;
import java.util.List;

public class CompoundHTMLCommand extends RangeCommand {
	private List commands = new ArrayList();

	public CompoundHTMLCommand(String label) {
		super(label);
	}

	public void append(HTMLCommand command) {
		if (command != null)
			commands.add(command);
	}

	protected boolean canDoExecute() {
		return !commands.isEmpty();
	}

	protected void doExecute() {
		for (int i = 0; i < commands.size(); i++) {
			HTMLCommand command = (HTMLCommand) commands.get(i);
			command.setEditDomain(getEditDomain());
			command.execute();
		}
	}
}
