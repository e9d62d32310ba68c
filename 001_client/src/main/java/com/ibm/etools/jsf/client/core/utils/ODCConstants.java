/*
 * Shared string constants: a properties file name, two property keys, file extensions, a listener
 * class name, and empty, space and newline strings.
 */
package com.ibm.etools.jsf.client.core.utils;

public interface ODCConstants {

	public static final String PROPERTIES_FILE_NAME = "OdysseyBrowserFramework.properties";

	public final static String PROPERTY_NAME_ECORE_FILES = "ECORE_FILES";
	public final static String PROPERTY_NAME_EMAP_FILES = "EMAP_FILES";

	public static final String ECORE_EXT = ".ecore";
	public static final String EMAP_EXT = ".emap";

	/**
	 * This value also ends with ECORE_EXT, so an endsWith check on ECORE_EXT accepts these files
	 * too.
	 */
	public static final String CLIENT_ECORE_EXT = "_client.ecore";

	public static final String AUTODIFF_TYPE = "com.ibm.faces.bf.listeners.DiffListener";
	
	public static final String EMPTY_STRING = "";
	public static final String BLANK_SPACE = " ";
	public static final String ENTER_STRING = "\n";

}
