/*
 * Reports whether a tag attribute counts as true in the attributes view, for a boolean control. It
 * works in one of two modes. In one, the attribute value is compared with a fixed keyword. In the
 * other, the decision is handed to a BooleanListener.
 */
package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.sdk.AVBooleanComponent;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

/**
 * Keyword boolean data.
 */
public class KeywordBooleanData extends AttributeData
	implements AVBooleanComponent
{
	BooleanListener fListener;
	String fKeyword;
	boolean fMatchResult;

	/**
	 * Constructor.
	 */
	public KeywordBooleanData(AVPage page, String[] tagNames, String attrName, String keyword, boolean result)
	{
		super(page, tagNames, attrName);
		fKeyword = keyword;
		fMatchResult = result;
		setIgnoreCase(false);
	}

	/**
	 * Constructor.
	 */
	public KeywordBooleanData(AVPage page, String[] tagNames, String attrName, BooleanListener listener)
	{
		super(page, tagNames, attrName);
		fListener = listener;
		setIgnoreCase(false);
	}

	public boolean isValueSpecified()
	{
		// In listener mode the value always counts as specified, even when the attribute is
		// absent, because the listener decides how to read it.
		if (fListener != null) return true;
		return super.isValueSpecified();
	}
	
	/**
	 * The method of AVBooleanComponent.
	 */
	public boolean getBoolean()
	{
		String value = getValue();
		if (fListener != null) return fListener.getBoolean(this, value);
		// If StringUtil.compare matches, this returns fMatchResult, and otherwise its inverse. For
		// example, with keyword "none" and result false, the value "none" gives false and any
		// other value gives true.
		return StringUtil.compare(fKeyword, value) ? fMatchResult : !fMatchResult;
	}
	
	/**
	 * Boolean listener.
	 */
	public interface BooleanListener
	{
		boolean getBoolean(AVData data, String value);
	}
	
}
