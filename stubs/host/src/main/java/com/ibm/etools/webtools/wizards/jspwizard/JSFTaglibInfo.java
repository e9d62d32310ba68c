/*
 * Stand-in for RAD's JSP wizard class com.ibm.etools.webtools.wizards.jspwizard.JSFTaglibInfo: a JSF tag library
 * that the new-JSP wizard can declare in a page, by its prefix and URI.
 */
package com.ibm.etools.webtools.wizards.jspwizard;

public abstract class JSFTaglibInfo {
	/** The prefix the library's tags get in a page. */
	public abstract String getPrefix();

	/** The library's URI. */
	public abstract String getURI();
}
