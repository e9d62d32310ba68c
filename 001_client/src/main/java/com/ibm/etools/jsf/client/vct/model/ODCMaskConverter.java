/*
 * Converter control for the mask tag in the extended HTML namespace. It only supplies the names,
 * the namespace URI and the default "hx" prefix that ODCJSFConverter uses for prefix lookup and
 * insertion.
 */
package com.ibm.etools.jsf.client.vct.model;

public class ODCMaskConverter
extends ODCJSFConverter {

	private static String CONTROL_NAME = "convertMask";
	public static String NAMESPACE_URI = "http://www.ibm.com/jsf/html_extended";
	public static String DEFAULT_PREFIX = "hx";
	public static String TAG_NAME = "convertMask";
	public final static String ID_PREFIX = "convertMask";
	
	public ODCMaskConverter() {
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
