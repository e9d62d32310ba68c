/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.EditableComboPair: an attribute chosen from a list or typed. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVEditableComboPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.data.SelectData;

public class EditableComboPair extends JsfPair {
	public EditableComboPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label, String[] values, String[] displays) {
		data = new SelectData(page, tagNames, attributeName, DropDownPair.createItems(values, displays, false), true, true);
		part = new AVEditableComboPart(data, parent, label);
	}
}
