package com.ibm.etools.jsf.client.pagedata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract class to support dynamic mapping operations.
 *
 */
public abstract class AbstractProxy {
	/**
	 * Clients retry up to RETRY_MAX times at this interval, so a server that never comes up is
	 * given up on after about 30 seconds.
	 */
	public static final int RETRY_INTERVAL = 1000;	// 1 sec between retries
	public static final int RETRY_MAX = 30;	// max retries
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * Written in place of an empty serialization: an empty string splits into one token, which
	 * unserializeClassMap would reject as an odd count.
	 */
	public static final String EMPTY_MAP = "(<empty_map>)";
	public static final String DELIM_STR = ",";
	public static final String NLSTR = "";
	public static final char DELIM_CHAR = ',';
	public static final char ESCAPE_CHAR = '\\';

	//-------------------------------------------------------------------------
	//
	// Following are shared packet protocol items.
	//
	//-------------------------------------------------------------------------
	public static final String REPLY_ACK = "ack";
	public static final String REPLY_NACK = "nack";

	//-------------------------------------------------------------------------
	/**
	 * Serialize the given class-to-class mapping.
	 *
	 * <p>Note: The map parameter must be String-to-String. This procedure does NOT
	 * check the map type.</p>
	 *
	 * @param map <code>java.util.Map</code>
	 * @return serialized String
	 */
	public static String serializeClassMap(Map map) {
		// The output is key,value,key,value with both sides escaped, so the only raw commas are
		// the separators.
		StringBuffer buf = new StringBuffer();
		Iterator iter = map.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			buf.append(escapeString((String)entry.getKey())).append(DELIM_CHAR).append(escapeString((String)entry.getValue()));
			buf.append(DELIM_CHAR);
		}

		int len = buf.length();
		if (len == 0)
			return EMPTY_MAP;	// special marker

		// Drops the delimiter appended after the last value, e.g. {a=b} gives "a,b," and then
		// "a,b".
		return buf.substring(0, len - 1);	// remove the last delimiter
	}

	//-------------------------------------------------------------------------
	/**
	 * Unserialize the given serialized String and return the map.
	 *
	 * @param serialized serialized String of map
	 * @return java.util.Map
	 */
	public static Map unserializeClassMap(String serialized) {
		Map map = new HashMap();

		if (EMPTY_MAP.equals(serialized))
			return map;

		// The -1 limit keeps trailing empty tokens, so a pair with an empty value still yields two
		// tokens.
		String[] tk = serialized.split(DELIM_STR, -1);	// keeps empty keys and values
		
		for (int idx = 0; idx < tk.length; idx += 2) {
			String key = unescapeString(tk[idx]);
			// An odd token count means the text was not produced by serializeClassMap; null is
			// returned rather than a partial map.
			if (idx + 1 >= tk.length)
				return null;
			String val = unescapeString(tk[idx + 1]);
			map.put(key, val);
		}

		return map;
	}

	//-------------------------------------------------------------------------
	/**
	 * Escape string with special characters in the given String, and return the
	 * escaped String.
	 * <ul>
	 * <li>Change comma <code>,</code> to escape sequence <code>\1</code>.</li>
	 * <li>Change backslash <code>\</code> to escape sequence <code>\2</code>.</li>
	 * </ul>
	 *
	 * @param input
	 */
	public static String escapeString(String input) {
		int idx1 = input.indexOf(DELIM_CHAR);
		int idx2 = input.indexOf(ESCAPE_CHAR);

		if ((idx1 < 0) && (idx2 < 0))
			return input;	// no change

		StringBuffer buf = new StringBuffer();
		int lastIdx = 0;

		while ((idx1 >= 0) || (idx2 >= 0)) {
			int nextIdx;
			char escapeCode;

			// Takes whichever special character comes first. Example: "a,b\c" becomes "a\1b\2c",
			// so the result never contains a comma.
			if ((idx2 >= 0) && ((idx1 < 0) || (idx1 >= idx2))) {
				// escape backslash
				nextIdx = idx2;
				escapeCode = '2';
			} else {
				// escape comma
				nextIdx = idx1;
				escapeCode = '1';
			}

			buf.append(input.substring(lastIdx, nextIdx));
			buf.append(ESCAPE_CHAR).append(escapeCode);
			lastIdx = nextIdx + 1;

			idx1 = input.indexOf(DELIM_CHAR, lastIdx);
			idx2 = input.indexOf(ESCAPE_CHAR, lastIdx);
		}

		// Append the remaining part
		buf.append(input.substring(lastIdx));

		return buf.toString();
	}

	//-------------------------------------------------------------------------
	/**
	 * Unescape string with special characters in the given String, and return
	 * the unescaped String.
	 *
	 * @see #escapeString(String)
	 * @param input String
	 */
	public static String unescapeString(String input) {
		int idx = input.indexOf(ESCAPE_CHAR);

		if (idx < 0)
			return input;	// no change

		StringBuffer buf = new StringBuffer();
		int lastIdx = 0;

		while (idx >= 0) {
			// Code '1' restores a comma and any other code restores a backslash; both escape
			// sequences are two characters long.
			char code = input.charAt(idx + 1);
			buf.append(input.substring(lastIdx, idx));
			buf.append((code == '1') ? DELIM_CHAR : ESCAPE_CHAR);

			lastIdx = idx + 2;

			idx = input.indexOf(ESCAPE_CHAR, lastIdx);
		}

		// Append the remaining part
		buf.append(input.substring(lastIdx));

		return buf.toString();
	}
}
