/*
 * Stand-in for RAD's JSF tooling host class com.ibm.etools.jsf.support.Debug: writes log and trace lines to stderr.
 */
package com.ibm.etools.jsf.support;

public class Debug {
	public static void log(int level, String msg) {
		System.err.println("[jsf " + level + "] " + msg);
	}

	public static void log(int level, String msg, Throwable t) {
		log(level, msg + (t != null ? ": " + t : ""));
	}

	public static void trace(String category, String msg) {
		if (Boolean.getBoolean("jsf.trace")) System.err.println("[" + category + "] " + msg);
	}
}
