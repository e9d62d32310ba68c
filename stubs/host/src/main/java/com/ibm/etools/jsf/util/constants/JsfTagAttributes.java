/*
 * Stand-in for RAD's JSF tooling interface com.ibm.etools.jsf.util.constants.JsfTagAttributes: attribute names of JSF
 * converter tags (f:convertNumber and f:convertDateTime of the JSF core taglib, hx:convertMask).
 */
package com.ibm.etools.jsf.util.constants;

public interface JsfTagAttributes {

	String[] NUMBERCONVERTERATTRS = { "currencyCode", "currencySymbol", "groupingUsed", "integerOnly",
		"maxFractionDigits", "maxIntegerDigits", "minFractionDigits", "minIntegerDigits", "locale", "pattern", "type" };

	String[] dateTimeConverterAttrs = { "dateStyle", "locale", "pattern", "timeStyle", "timeZone", "type" };

	String[] MASKCONVERTERATTRS = { "mask" };
}
