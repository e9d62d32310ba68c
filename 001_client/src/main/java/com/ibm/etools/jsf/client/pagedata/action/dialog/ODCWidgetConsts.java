package com.ibm.etools.jsf.client.pagedata.action.dialog;

public interface ODCWidgetConsts {
	
	/**
	* width for list widgets
	*/
	public static final int LIST_STANDARD_WIDTH = 384; 	
	
	/**
	 * height for list widgets
	 */
	 public static final int LIST_STANDARD_HEIGHT = 160; 	
	
	/**
	* width for Text widget
	*/
	public static final int TEXT_STANDARD_WIDTH = 192; 
	
	/**
	 * height for Text widget
	 */
	public static final int TEXT_STANDARD_HEIGHT = 128; 
}
