/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.validator.ValidationUtil: value checks. */
package com.ibm.etools.webedit.common.attrview.validator;

public class ValidationUtil {
	/** True for a whole number: digits only, no sign. */
	public static boolean isNumber(String value) {
		if (value == null)
			return false;
		String s = value.trim();
		if (s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}
}
