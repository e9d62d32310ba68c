/*
 * Pairs tree-table column data for the given tags with its table-editor part. The data gets no
 * attribute name, and the part gets only its fixed flags and the label besides the data and
 * parent.
 */
package com.ibm.etools.jsf.client.attrview.pairs;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.jsf.attrview.pairs.JsfTableEditorPair;
import com.ibm.etools.jsf.client.attrview.datas.TreeTableColumnData;
import com.ibm.etools.jsf.client.attrview.parts.TreeTableColumnPart;

import org.eclipse.swt.widgets.Composite;

public class TreeTableColumnPair extends JsfTableEditorPair{
	public TreeTableColumnPair(AVPage page, Composite parent, String label, String[] tagname) {
		data = new TreeTableColumnData(page, tagname, null);
		this.part = new TreeTableColumnPart(data, parent, null, false, false, true, label);
	}
}
