/*
 * Converter control for the number tag in the JSF core namespace. It only supplies the names, the
 * namespace URI and the default "f" prefix that ODCJSFConverter uses for prefix lookup and
 * insertion.
 */
package com.ibm.etools.jsf.client.vct.model;

public class ODCNumberConverter
extends ODCJSFConverter {

	private static String CONTROL_NAME = "convertNumber";
	public static String NAMESPACE_URI = "http://java.sun.com/jsf/core";
	public static String DEFAULT_PREFIX = "f";
	public static String TAG_NAME = "convertNumber";
	public final static String ID_PREFIX = "convertNumber";
	
	public ODCNumberConverter() {
		super(CONTROL_NAME);
	}
	
	protected String getNamespaceURI(){
		return NAMESPACE_URI;
	}
	protected String getDefaultPrefix(){
		return DEFAULT_PREFIX;
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return TAG_NAME;
	}

	protected String getIdPrefix() {
		return ID_PREFIX;
	}
}
