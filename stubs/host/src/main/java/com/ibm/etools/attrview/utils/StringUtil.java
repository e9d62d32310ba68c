/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.utils.StringUtil: null-safe string comparisons. */
package com.ibm.etools.attrview.utils;

public class StringUtil {
	public static boolean compare(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean compareIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean containsIgnoreCase(String s, String[] array) {
		if (array == null)
			return false;
		for (int i = 0; i < array.length; i++) {
			if (compareIgnoreCase(s, array[i]))
				return true;
		}
		return false;
	}
}
