/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.Debug: the events framework's log and trace (stderr;
 * trace lines only with -Dqev.trace=true).
 */
package com.ibm.etools.qev;

public class Debug {
	public static void trace(String category, String msg) {
		if (Boolean.getBoolean("qev.trace"))
			System.err.println("[qev " + category + "] " + msg);
	}

	public static void log(int code, String msg, Throwable t) {
		System.err.println("[qev " + code + "] " + msg + (t != null ? ": " + t : ""));
	}
}
