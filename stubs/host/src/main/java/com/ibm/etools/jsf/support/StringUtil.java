/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.StringUtil: string helpers.
 */
package com.ibm.etools.jsf.support;

public class StringUtil {

	/** Whether both strings are equal, two nulls included. */
	public static boolean compare(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
