/*
 * Pairs tree-table column data, created with no attribute name, with its table-editor part built
 * from fixed flags and the label. It also passes a row count to the part's add button, doing
 * nothing while no part exists.
 */
package com.ibm.etools.jsf.client.attrview.pairs;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.jsf.attrview.pairs.JsfTableEditorPair;
import com.ibm.etools.jsf.client.attrview.datas.TreeTableColumnDataData;
import com.ibm.etools.jsf.client.attrview.parts.TreeTableColumnDataPart;

import org.eclipse.swt.widgets.Composite;

public class TreeTableColumnDataPair extends JsfTableEditorPair{
	public TreeTableColumnDataPair(AVPage page, Composite parent, String label, String[] tagname) {
		data = new TreeTableColumnDataData(page, tagname, null);
		this.part = new TreeTableColumnDataPart(data, parent, null, false, false, true, label);
	}

	public void setAddButtonEnabled(int rowCount) {
		if(part != null)((TreeTableColumnDataPart)part).setAddButtonEnabled(rowCount);
	}
}
