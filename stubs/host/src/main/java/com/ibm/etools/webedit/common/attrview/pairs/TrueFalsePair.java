/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.pairs.TrueFalsePair: an attribute chosen from (none), true and false. */
package com.ibm.etools.webedit.common.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVDropdownListPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.webedit.common.attrview.data.SelectData;

public class TrueFalsePair extends HTMLPair {
	public TrueFalsePair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		AVValueItem[] items = new AVValueItem[] { new ValueItem("", ""), new ValueItem("true", "true"), new ValueItem("false", "false") };
		data = new SelectData(page, tagNames, attributeName, items, false, true);
		part = new AVDropdownListPart(data, parent, label);
	}
}
