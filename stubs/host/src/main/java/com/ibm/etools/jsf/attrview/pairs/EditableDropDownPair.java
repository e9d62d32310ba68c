/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.EditableDropDownPair: an attribute chosen from a list or typed. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVEditableComboPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.data.SelectData;

public class EditableDropDownPair extends JsfPair {
	public EditableDropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, boolean blankItem) {
		this(page, tagNames, attributeName, parent, label, values, values, blankItem);
	}

	public EditableDropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, String[] displays) {
		this(page, tagNames, attributeName, parent, label, values, displays, false);
	}

	public EditableDropDownPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, String[] displays, boolean blankItem) {
		data = new SelectData(page, tagNames, attributeName, DropDownPair.createItems(values, displays, blankItem), true, true);
		part = new AVEditableComboPart(data, parent, label);
	}
}
