/* Stand-in for the IBM JSF runtime class com.ibm.faces.util.StringUtil (jsf-ibm.jar), written from the call sites in RichTextRenderer: literal (not regex) replace and split. */
package com.ibm.faces.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/** Replaces every occurrence of the literal find in s by repl; null s gives null. */
	public static String replaceAll(String s, String find, String repl) {
		if (s == null || find == null || find.length() == 0)
			return s;
		int i = s.indexOf(find);
		if (i < 0)
			return s;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		int from = 0;
		while (i >= 0) {
			sb.append(s.substring(from, i)).append(repl == null ? "" : repl);
			from = i + find.length();
			i = s.indexOf(find, from);
		}
		sb.append(s.substring(from));
		return sb.toString();
	}

	/** Splits s at each sep; the parts are not trimmed; null s gives an empty array. */
	public static String[] splitToArray(String s, char sep) {
		if (s == null)
			return new String[0];
		List parts = new ArrayList();
		int from = 0;
		int i;
		while ((i = s.indexOf(sep, from)) >= 0) {
			parts.add(s.substring(from, i));
			from = i + 1;
		}
		parts.add(s.substring(from));
		return (String[]) parts.toArray(new String[parts.size()]);
	}
}
