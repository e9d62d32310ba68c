/*
 * Select data for a label attribute that passes fixed settings to SelectData.
 */
package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.data.SelectData;

/**
 * Attribute data for label select.
 */
public class LabelData extends SelectData
{
	/**
	 * Constructor.
	 */
	public LabelData(AVPage page, String[] tagNames, String attrName)
	{
		// The null, true and false arguments are fixed here, so callers cannot choose them.
		super(page, tagNames, attrName, null, true, false);
	}
}
