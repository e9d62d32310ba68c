/*
 * Models a wsOutput parameter of a web service. It adds the responseElementName attribute to the
 * id and attributeName fields loaded by ODCWebServiceParameter. Unlike the input class, it leaves
 * canHaveLiteralValue as inherited.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;

import org.w3c.dom.Node;

public class
ODCWebServiceOutput extends ODCWebServiceParameter {
	private static final String	CONTROL_NAME	= Messages._UI_ODC_TOOLS_ODCWebServiceOutput_Web_Service_Output_1;
	public static final String 	TAG_NAME = "wsOutput";
	public static final String	ATTR_NAME_RESPONSEELEMENTNAME = "responseElementName";
	private String				fResponseElementName;

	public ODCWebServiceOutput() {
		super();
	}

	public ODCWebServiceOutput(Node node) {
		super(node);
	}

	/**
	 * Both node constructors forward to the protected parent constructors, and collectChild is
	 * passed through unchanged.
	 */
	public ODCWebServiceOutput(Node node, boolean collectChild) {
		super(node, collectChild);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return TAG_NAME;
	}

	public String getResponseElementName() {
		return fResponseElementName;
	}

	public void setResponseElementName(String name) {
		fResponseElementName = name;
	}
	
	/**
	 * The parent's setNode loads id and attributeName first. The response element name is read
	 * afterwards from the same node.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		fResponseElementName = getAttribute(ATTR_NAME_RESPONSEELEMENTNAME);
	}

}
