/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.editor.util.Logger: the editor's log (writes to stderr). */
package com.ibm.etools.webedit.editor.util;

public class Logger {
	public static void log(String message) {
		System.err.println(message);
	}

	public static void log(Throwable t) {
		System.err.println(t);
	}
}
