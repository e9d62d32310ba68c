/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.HTMLCommand: the base of the page
 * editing commands, a GEF command run on the edit domain of the open page.
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

public class HTMLCommand extends Command {
	private HTMLEditDomain editDomain;

	public HTMLCommand(String label) {
		super(label);
	}

	public void setEditDomain(HTMLEditDomain editDomain) {
		this.editDomain = editDomain;
	}

	/** The edit domain the command runs on: the one it was given, else the active one. */
	public HTMLEditDomain getEditDomain() {
		return editDomain != null ? editDomain : ActionUtil.getActiveHTMLEditDomain();
	}

	public IDOMModel getModel() {
		HTMLEditDomain domain = getEditDomain();
		return domain != null ? domain.getActiveModel() : null;
	}

	public boolean canExecute() {
		return canDoExecute();
	}

	public void execute() {
		if (canDoExecute())
			doExecute();
	}

	protected boolean canDoExecute() {
		return true;
	}

	protected void doExecute() {
	}
}
