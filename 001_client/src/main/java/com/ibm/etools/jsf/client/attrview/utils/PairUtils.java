package com.ibm.etools.jsf.client.attrview.utils;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

/**
 * Provides methods related to HTMLPairs
 */
public class PairUtils 
{
	protected PairUtils() {}

	/**
	 * Creates a array of ValueItems based on a list of values
	 * @param values a string array of values for the items
	 * @return a version of ValueItems
	 */
	public static AVValueItem[] createValueItems(String[] values) {
		return createValueItems(values, values);
	}

	/**
	 * Creates a array of ValueItems based on a list of values and another
	 * a set of strings for the item labels
	 * @param labels a string array of labels for the items
	 * @param values a string array of values for the items
	 * @return a version of ValueItems
	 */
	public static AVValueItem[] createValueItems(String[] labels, String[] values) {
		return createValueItems(labels, values, true);
	}

	/**
	 * Creates a array of ValueItems based on a list of values and another
	 * a set of strings for the item labels
	 * @param labels a string array of labels for the items
	 * @param values a string array of values for the items
	 * @param ignoreCase boolean to indicate whether to ignore case
	 * @return a version of ValueItems
	 */
	public static AVValueItem[] createValueItems(String[] labels, String[] values, boolean ignoreCase) {
		int length;
		if (labels == null && values == null) {
			return null;
		} else if (labels == null) {
			labels = values;
		} else if (values == null) {
			values = labels;
		}
		
		length = labels.length;
		AVValueItem[] items = new AVValueItem[length];

		for (int i = length - 1; 0 <= i; i--) {
			String l = getStringItem(labels, i);
			String v = getStringItem(values, i);
			if (l == null) l = v;
			if (v == null) v = l;
			items[i] = new ValueItem(l, v, ignoreCase);
		}

		return items;
	}

	/**
	 * Compares an HTMLPair's data object to another data object and returns a
	 * boolean flag indicating whether they are the same object.
	 * @param pair the pair which the data object will be compared
	 * @param data the data object to compare to
	 * @return boolean flag that indicates whether the Pair's data is the
	 * specified data argument object.
	 */	
	public static boolean comparePairData(HTMLPair pair, AVData data) {
		if (pair == null || data == null) return false;
		AVData d = pair.getData();
		if (d == data) return true;
		return false;
	}

	/**
	 * Return the data value of the specified pair. 
	 * If the pair is null or the value is null
	 * or length is zero, return the default value.
	 * @param pair attribut pair
	 * @param defValue a default value returned if the data value is null or empty
	 * @return string that pair's data value
	 */
	public static String getPairValue(HTMLPair pair, String defValue) {
		if (pair == null) return defValue;
		AVData data = pair.getData();
		if (data == null) return defValue;
		String value = data.getValue();
		if (value == null || value.length() <= 0) return defValue;
		return value;
	}

	/**
	 * Set the specified value to the specified pair. 
	 * If the pair is null, method does nothing. 
	 * @param pair an attribute pair
	 * @param value a string value
	 */
	public static void setPairValue(HTMLPair pair, String value) {
		if (pair == null) {return;}
		AVData data = pair.getData();
		data.setValue(value);
		data.setValueSpecified(true);
	}
	
	/**
	 * Enable or disable the specified pair and all of children.
	 * If the pair is null, the method does nothing. 
	 * @param pair an attribute pair
	 * @param enabled boolean to indicate whether enabled
	 */
	public static void setPairEnabled(HTMLPair pair, boolean enabled) {
		if (pair == null) return;
		Composite panel = pair.getContainer();
		pair.setEnabled(enabled);
		CompositeUtils.setRecursiveEnableChildren(panel, enabled);
	}

	private static String getStringItem(String[] str, int index) {
		if (str.length <= index) {return null;}
		return str[index];
	}

}
