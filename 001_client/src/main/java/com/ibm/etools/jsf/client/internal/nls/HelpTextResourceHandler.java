package com.ibm.etools.jsf.client.internal.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Help texts of the attributes shown in the All pages: keys ATTRHELP_&lt;tag&gt;_&lt;attribute&gt; and ATTRHELP_&lt;attribute&gt;.
 */
public class HelpTextResourceHandler {
	private static final String BUNDLE_NAME = "com.ibm.etools.jsf.client.internal.nls.helptext"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Returns the help text of the key, or !key! when the bundle has none.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
