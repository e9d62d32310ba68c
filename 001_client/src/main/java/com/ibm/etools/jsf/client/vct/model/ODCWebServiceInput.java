/*
 * Models a wsInput parameter of a web service. It adds the requestElementName attribute to the id
 * and attributeName fields that ODCWebServiceParameter reads. It also reports that it can carry a
 * literal value.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;

import org.w3c.dom.Node;

public class
ODCWebServiceInput extends ODCWebServiceParameter {
	private static final String	CONTROL_NAME	= Messages._UI_ODC_TOOLS_ODCWebServiceInput_Web_Service_Input_1;
	public static final String 	TAG_NAME = "wsInput";
	public static final String	ATTR_NAME_REQUESTELEMENTNAME = "requestElementName";
	private String				fRequestElementName;

	public ODCWebServiceInput() {
		super();
	}

	public ODCWebServiceInput(Node node) {
		super(node);
	}

	/**
	 * collectChild is passed unchanged to the parent constructor.
	 */
	public ODCWebServiceInput(Node node, boolean collectChild) {
		super(node, collectChild);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return TAG_NAME;
	}

	public String getRequestElementName() {
		return fRequestElementName;
	}

	public void setRequestElementName(String requestElementName) {
		fRequestElementName = requestElementName;
	}

	/**
	 * The parent's setNode runs first and loads id and attributeName. Only then is the request
	 * element name read.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		fRequestElementName = getAttribute(ATTR_NAME_REQUESTELEMENTNAME);
	}

	/**
	 * Returns true for every input, whatever its attributes. The output class does not override
	 * this method.
	 */
	protected boolean canHaveLiteralValue() {
		return true;
	}

}
