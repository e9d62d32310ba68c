/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.JsfCompoundCommand: runs its commands in
 * order on the same edit domain. getIds() holds the ids given to the tags the command inserts (filled by whoever
 * builds it), getCustomProperties() flags set by the insertion builders (e.g. "suppressTag").
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.CompoundHTMLCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsfCompoundCommand extends CompoundHTMLCommand {
	private List ids = new ArrayList();
	private Map customProperties = new HashMap();

	public JsfCompoundCommand(String label) {
		super(label);
	}

	public List getIds() {
		return ids;
	}

	public Map getCustomProperties() {
		return customProperties;
	}

	/** The stand-in host does not refresh after a command: nothing to skip. */
	public void setRefreshNeeded(boolean refreshNeeded) {
	}
}
