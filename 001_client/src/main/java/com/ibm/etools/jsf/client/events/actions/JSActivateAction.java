/*
 * Inserts a SelectAndActivateEventHandler call from a template whose three ${...} placeholders
 * carry the same ids as the three registered action variables. Callers set the function name,
 * target id and reference name through the setters, and the inherited insert places the text after
 * the event's script.
 */
package com.ibm.etools.jsf.client.events.actions;

import com.ibm.etools.jsf.client.events.ODCEventConstants;
import com.ibm.etools.qev.actions.ActionVariable;

public class JSActivateAction extends JSAction {

	private static final String VARFUNCNAMEID = "var.odc.activate.funcname";
	private static final String VARREFNAMEID = "var.odc.activate.refname";
	private static final String VARTARGETID = "var.odc.activate.target";

	/**
	 * Equals ACTIONID_PREFIX followed by ACTION_NAME_ACTIVATE.
	 */
	private static final String ACTIONID = "action.odc.selectandactivate";

	/**
	 * The reference name directly follows the closing parenthesis, so with function f, target t
	 * and reference name x the substituted middle reads f(t)x; any separator must be part of the
	 * reference name itself.
	 */
	private static final String TEMPLATE = ODCEventConstants.FUNCTION_NAME_ACTIVATE + "(" + //$NON-NLS-1$
	"thisEvent, ${var.odc.activate.funcname}(${var.odc.activate.target})${var.odc.activate.refname};\n"; //$NON-NLS-1$

	private ActionVariable varFuncName;
	private ActionVariable varRefName;
	private ActionVariable varTarget;
	
	public JSActivateAction() {
		super(ACTIONID);
		varFuncName = new ActionVariable(VARFUNCNAMEID, null, VARFUNCNAMEID, "", null);
		addVariable(varFuncName);

		varRefName = new ActionVariable(VARREFNAMEID, null, VARREFNAMEID, "", null);
		addVariable(varRefName);

		varTarget = new ActionVariable(VARTARGETID, null, VARTARGETID, "", null);
		addVariable(varTarget);

		setContentString(TEMPLATE);
	}
		
	public String getReferenceName() {
		return varRefName.getValue();
	}

	public String getTargetId() {
		return varTarget.getValue();
	}

	public String getFuncName() {
		return varFuncName.getValue();
	}

	public void setReferenceName(String value) {
		varRefName.setValue(value);
	}

	public void setTargetId(String id) {
		varTarget.setValue(id);
	}

	public void setFuncName(String id) {
		varFuncName.setValue(id);
	}
}
