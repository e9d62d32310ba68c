/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.DropDownPair: an attribute chosen from a read-only list (values and shown texts). */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVDropdownListPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.webedit.common.attrview.data.SelectData;

public class DropDownPair extends JsfPair {
	public DropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, boolean blankItem) {
		this(page, tagNames, attributeName, parent, label, values, values, blankItem);
	}

	public DropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, String[] displays) {
		this(page, tagNames, attributeName, parent, label, values, displays, false);
	}

	/** blankItem: the list starts with an empty item (no attribute). */
	public DropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, String[] displays, boolean blankItem) {
		data = new SelectData(page, tagNames, attributeName, createItems(values, displays, blankItem), false, true);
		part = new AVDropdownListPart(data, parent, label);
	}

	static AVValueItem[] createItems(String[] values, String[] displays, boolean blankItem) {
		if (values == null)
			values = displays != null ? displays : new String[0];
		if (displays == null)
			displays = values;
		int first = blankItem ? 1 : 0;
		AVValueItem[] items = new AVValueItem[values.length + first];
		if (blankItem)
			items[0] = new ValueItem("", "");
		for (int i = 0; i < values.length; i++)
			items[i + first] = new ValueItem(i < displays.length ? displays[i] : values[i], values[i]);
		return items;
	}
}
