/*
 * Holds string constants for element names, attribute names and boolean attribute values in EMap
 * data, with no methods of its own.
 */
package com.ibm.etools.jsf.client.core.utils;

/**
 * Defines uility contants for the 
 * EMap (ECore Mapping) name and value
 */
public interface EMapNames {
	// Element Names
	public static final String ELEMENT_NAME_CALCATTR = "CalculateAttribute";
	public static final String ELEMENT_NAME_ECLASSMAP = "EClassMap";
	public static final String ELEMENT_NAME_EFEATUREMAP = "EFeatureMap";
	
	// Attribute Names
    public static final String ATTR_NAME_APPCLASS = "app_class";
    public static final String ATTR_NAME_ATTRNAME = "attribute_name";
    public static final String ATTR_NAME_ECLASSNAME = "eclass_name";
    public static final String ATTR_NAME_EFEATURENAME = "efeature_name";
    public static final String ATTR_NAME_EXPORT = "export";
    public static final String ATTR_NAME_EXPRESSION = "expression";
    public static final String ATTR_NAME_GET = "get";
    /**
     * Mixed case "iD" is a different string from ODCNames.ATTR_NAME_ID, whose value is "id".
     */
    public static final String ATTR_NAME_ID = "iD";
    public static final String ATTR_NAME_TYPE = "type";
    public static final String ATTR_NAME_DIFFONREFRESH = "diff_on_refresh";
	
    /**
     * Lowercase boolean text, the same strings Boolean.toString produces.
     */
    public static final String ATTR_VALUE_TRUE = "true";
    public static final String ATTR_VALUE_FALSE = "false";
    
}
