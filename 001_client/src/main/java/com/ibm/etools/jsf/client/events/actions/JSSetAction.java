/*
 * Inserts a SelectAndSetEventHandler call that pairs a property name with the result of
 * findEObjectByVBL on a value reference, followed by an attribute name. Three action variables
 * back the template placeholders and are read and written through the getters and setters.
 * checkRequiredAttributes treats only the value reference as required.
 */
package com.ibm.etools.jsf.client.events.actions;

import com.ibm.etools.jsf.client.events.ODCEventConstants;
import com.ibm.etools.qev.actions.ActionVariable;

public class JSSetAction extends JSAction {

	private static final String VARPROPNAMEID = "var.odc.set.propname";
	private static final String VARVALUEREFID = "var.odc.set.valueref";
	private static final String VARATTRNAMEID = "var.odc.set.attrname";

	private static final String FUNCNAME ="findEObjectByVBL";
	
	private static final String ACTIONID = "action.odc.selectandset";

	/**
	 * With property p, value reference v and attribute a, the substituted text becomes
	 * SelectAndSetEventHandler(thisEvent, [[p, findEObjectByVBL(v)a]]);.
	 */
	private static final String TEMPLATE = ODCEventConstants.FUNCTION_NAME_SET + "(" + //$NON-NLS-1$
	"thisEvent, [[${var.odc.set.propname}, " +  FUNCNAME + "(${var.odc.set.valueref})${var.odc.set.attrname}]]);"; //$NON-NLS-1$ //$NON-NLS-2$

	private ActionVariable varPropName;
	private ActionVariable varValueRef;
	private ActionVariable varAttrName;
	
	public JSSetAction() {
		super(ACTIONID);
		varPropName = new ActionVariable(VARPROPNAMEID, null, VARPROPNAMEID, "", null);
		addVariable(varPropName);

		// The third argument "value" is the same string that checkRequiredAttributes returns.
		varValueRef = new ActionVariable(VARVALUEREFID, null, "value", "", null);
		addVariable(varValueRef);

		setContentString(TEMPLATE);
		
		varAttrName = new ActionVariable(VARATTRNAMEID, null, "attributeName", "", null);
		addVariable(varAttrName);
	
		setContentString(TEMPLATE);
	}
		
	public String getPropertyName() {
		return varPropName.getValue();
	}

	public String getValueRef() {
		return varValueRef.getValue();
	}

	public String getAttributeName(){
		return varAttrName.getValue();
	}
	
	public void setPropertyName(String propName) {
		varPropName.setValue(propName);
	}

	public void setValueRef(String valueRef) {
			varValueRef.setValue(valueRef);
	}


	public void setAttributeName(String attrName){
		varAttrName.setValue(attrName);
	}
	
	/**
	 * Returns "value" when the value reference is null or empty, otherwise null; the property and
	 * attribute names are not checked.
	 */
	public String checkRequiredAttributes() {
		String valueRef = varValueRef.getValue();
		if (valueRef == null || valueRef.length() == 0)
			return "value"; //$NON-NLS-1$
		return null;
	} 
}
