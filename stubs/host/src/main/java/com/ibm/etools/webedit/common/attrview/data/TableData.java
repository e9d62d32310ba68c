/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.TableData: rows of AVValueItem[] shown by a table part. */
package com.ibm.etools.webedit.common.attrview.data;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;

public class TableData extends TableAttributesData {
	private Object[] items;

	public TableData(AVPage page, String[] tagNames, String[] attributeNames) {
		super(page, tagNames, attributeNames);
	}

	/** The rows; each is an AVValueItem[]. */
	public Object[] getItems() {
		return items;
	}

	public void setItems(Object[] items) {
		this.items = items;
	}

	public AVValueItem[] getRowItems(int row) {
		if (items == null || row < 0 || row >= items.length || !(items[row] instanceof AVValueItem[]))
			return null;
		return (AVValueItem[]) items[row];
	}

	public AVValueItem[] getColumnItems(int column) {
		if (items == null)
			return new AVValueItem[0];
		AVValueItem[] result = new AVValueItem[items.length];
		for (int i = 0; i < items.length; i++) {
			AVValueItem[] row = getRowItems(i);
			result[i] = row != null && column < row.length ? row[column] : null;
		}
		return result;
	}
}
