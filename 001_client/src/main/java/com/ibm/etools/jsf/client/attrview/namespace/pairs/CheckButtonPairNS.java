/*
 * Pairs a KeywordBooleanData data object for an attribute of the elements named in localNames with
 * a CustomCheckButtonPart check box built on that data. The constructors differ in how the checked
 * value is chosen: a return-style constant turned into a string by getTrue, an explicit string
 * array whose first entry is that value, or a PairListener that converts in both directions. The
 * shorter constructors default to STR_TRUE_FALSE and no reversal. In each case the data and the
 * part get the same style, array or listener, so both agree on what checked means.
 */
package com.ibm.etools.jsf.client.attrview.namespace.pairs;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.jsf.client.attrview.datas.KeywordBooleanData;
import com.ibm.etools.jsf.client.attrview.parts.CustomCheckButtonPart;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

public class CheckButtonPairNS extends HTMLPair {
	/**
	 * Lets a caller supply both conversions: getValue gives the attribute string for a check
	 * state, and getBoolean maps an attribute string back to a check state; both receive the
	 * owning pair.
	 */
	public interface PairListener {
		public String getValue(HTMLPair pair, boolean on);
		public boolean getBoolean(HTMLPair pair, String value);
	}

	/**
	 * Return styles read by getTrue. STR_TRUE_ONLY and STR_TRUE_FALSE both give "true" there; the
	 * part also receives the style itself.
	 */
	public static final int STR_EMPTY = 0;
	public static final int STR_NONE = 1;
	public static final int STR_TRUE_ONLY = 2;
	public static final int STR_TRUE_FALSE = 3;
	public static final int STR_ZERO_ONE = 4;

	/**
	 * Adapts a PairListener to the data's boolean callback by ignoring the AVData argument and
	 * passing the stored pair instead.
	 */
	private static class BooleanListener implements KeywordBooleanData.BooleanListener {
		HTMLPair fPair;
		PairListener fListener;

		public BooleanListener(HTMLPair pair, PairListener listener) {
			fListener = listener;
			fPair = pair;
		}

		public boolean getBoolean(AVData data, String value) {
			return fListener.getBoolean(fPair, value);
		}
	}

	/**
	 * Adapts a PairListener to the part's value callback by ignoring the AVPart argument and
	 * passing the stored pair instead.
	 */
	private static class ValueListener implements CustomCheckButtonPart.ValueListener {
		HTMLPair fPair;
		PairListener fListener;

		public ValueListener(HTMLPair pair, PairListener listener) {
			fListener = listener;
			fPair = pair;
		}
	
		public String getValue(AVPart part, boolean on) {
			return fListener.getValue(fPair, on);
		}
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title) {
		this(page, localNames, attrName, parent, title, STR_TRUE_FALSE, false);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, boolean reversal) {
		this(page, localNames, attrName, parent, title, STR_TRUE_FALSE, reversal);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, int retStyle) {
		this(page, localNames, attrName, parent, title, retStyle, false);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, int retStyle, boolean reversal) {
		// Example: STR_ZERO_ONE gives "1" and STR_NONE gives null. The final true is passed where
		// the array constructor passes matchFirst.
		String returnValue = getTrue(retStyle);
		data = new KeywordBooleanData(page, localNames, attrName, returnValue, true);
		part = new CustomCheckButtonPart(data, parent, null, title, reversal, retStyle);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, String[] returnValues) {
		this(page, localNames, attrName, parent, title, returnValues, false);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, String[] returnValues,
			boolean reversal) {
		this(page, localNames, attrName, parent, title, returnValues, true,
				reversal);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, String[] returnValues, boolean matchFirst,
			boolean reversal) {
		// returnValues[0] is taken as the checked value, so an empty array throws
		// ArrayIndexOutOfBoundsException here.
		data = new KeywordBooleanData(page, localNames, attrName, returnValues[0], matchFirst);
		part = new CustomCheckButtonPart(data, parent, null, title, reversal, returnValues);
	}

	public CheckButtonPairNS(AVPage page, String[] localNames, String attrName,
			Composite parent, String title, PairListener listener) {
		// Both adapters wrap the same listener and this pair, so reading the attribute and writing
		// it back use one conversion.
		BooleanListener booleanListener = new BooleanListener(this, listener);
		data = new KeywordBooleanData(page, localNames, attrName, booleanListener);
		ValueListener valueListener = new ValueListener(this, listener);
		part = new CustomCheckButtonPart(data, parent, null, title, valueListener);
	}

	/**
	 * A style outside the five constants matches no case and returns null, the same as STR_NONE.
	 */
	protected String getTrue(int retStyle) {
		String ret = null;
		switch (retStyle) {
		case STR_EMPTY:
			ret = "";
			break;
		case STR_NONE:
			ret = null;
			break;
		case STR_TRUE_ONLY:
		case STR_TRUE_FALSE:
			ret = "true";
			break;
		case STR_ZERO_ONE:
			ret = "1";
			break;
		}
		return ret;
	}
}
