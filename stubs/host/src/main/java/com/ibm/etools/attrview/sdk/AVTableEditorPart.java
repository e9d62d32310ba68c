/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVTableEditorPart: a part showing a table; keeps the selected rows. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public abstract class AVTableEditorPart extends AVPart {
	protected Table table;

	public AVTableEditorPart(AVData data, Composite parent, String title) {
		super(data, parent, title);
	}

	public int[] getRowSelectionIndex() {
		return table != null ? table.getSelectionIndices() : new int[0];
	}

	public void setRowSelectionIndex(int[] index) {
		if (table != null && index != null)
			table.setSelection(index);
	}
}
