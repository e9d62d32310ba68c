/* Stand-in for RAD's JSF tooling interface com.ibm.etools.jsf.attrview.IInputOutputFormatConstants: the choices of the number and date/time converter fields. */
package com.ibm.etools.jsf.attrview;

public interface IInputOutputFormatConstants {
	/** The choice that means "use the pattern field". */
	String STYLE_CUSTOM = "Custom";
	String NUMBER_STYLE_CUS = "Custom";

	String[] NUMBER_FORMATS = { "number", "currency", "percent", NUMBER_STYLE_CUS };
	String[] NUMBER_FORMATS_TEXT = { "Number", "Currency", "Percent", NUMBER_STYLE_CUS };
	String[] NUMBER_PATTERNS = { "#,##0", "#,##0.00", "#,##0.###", "0%", "\u00a4#,##0.00" };
	String[] NUMBER_PATTERNS_TEXT = { "#,##0", "#,##0.00", "#,##0.###", "0%", "\u00a4#,##0.00" };

	String[] ATTR_DATE_TIME_TYPES = { "date", "time", "both" };
	String[] DATE_TIME_TYPES = { "Date", "Time", "Date and time" };
	String[] DATE_STYLES = { "", "short", "medium", "long", "full", STYLE_CUSTOM };
	String[] TIME_STYLES = { "", "short", "medium", "long", "full", STYLE_CUSTOM };
	String[] STYLES_TITLES = { "Default", "Short", "Medium", "Long", "Full", STYLE_CUSTOM };
	String[] DATE_PATTERNS = { "yyyy/MM/dd", "MM/dd/yyyy", "dd.MM.yyyy", "EEEE, MMMM d, yyyy" };
	String[] TIME_PATTERNS = { "HH:mm", "HH:mm:ss", "h:mm a" };
	String[] DATETIME_PATTERNS = { "yyyy/MM/dd HH:mm", "MM/dd/yyyy h:mm a", "dd.MM.yyyy HH:mm:ss" };
}
