/* Stand-in for the IBM JSF runtime class com.ibm.faces.util.LifecycleUtil (jsf-ibm.jar), written from the call site in RichTextRenderer: the URL prefix of the JavaScript resource servlet. */
package com.ibm.faces.util;

public class LifecycleUtil {

	/** The URL pattern of the resource servlet when the web application sets none. */
	public static final String DEFAULT_JS_RESOURCE_SERVLET_URL_PATTERN = "/.ibmjsfres/*";

	/**
	 * Returns the URL prefix that the resource servlet serves, from its URL pattern
	 * (the value of the context parameter com.ibm.faces.JS_RESOURCE_SERVLET_URL_PATTERN, may be null):
	 * "/.ibmjsfres/*" gives "/.ibmjsfres". The result never ends with '/'.
	 */
	public static String getJSResourceURLPattern(String pattern) {
		if (pattern == null || pattern.trim().length() == 0)
			pattern = DEFAULT_JS_RESOURCE_SERVLET_URL_PATTERN;
		pattern = pattern.trim();
		if (pattern.endsWith("*"))
			pattern = pattern.substring(0, pattern.length() - 1);
		while (pattern.endsWith("/"))
			pattern = pattern.substring(0, pattern.length() - 1);
		if (pattern.length() > 0 && !pattern.startsWith("/"))
			pattern = "/" + pattern;
		return pattern;
	}
}
