/*
 * Builds a pair that edits one attribute of the given tags through an editable combo part backed
 * by a LabelData for those tag names and that attribute name.
 */
package com.ibm.etools.jsf.client.attrview.pairs;

import com.ibm.etools.attrview.sdk.AVEditableComboPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.jsf.client.attrview.datas.LabelData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

public class EditableComboPair extends HTMLPair {
	public EditableComboPair(AVPage page, String[] tagname, String atrname, Composite parent, String label) {
		data = new LabelData(page, tagname, atrname);
		this.part = new AVEditableComboPart(data, parent, label);
	}
}
