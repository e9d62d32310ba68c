/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.internal.CategoryNode: a grouping node of the view ("Server Side", "Client Side", ...), whose children are the data of that category. */
package com.ibm.etools.webtools.pagedataview.ui.internal;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.impl.PageDataNode;

public class CategoryNode extends PageDataNode {
	private String category;

	public CategoryNode(IPageDataModel model, IPageDataNode parent, String category) {
		super(model, parent);
		this.category = category;
	}

	public String getDataCategory() {
		return category;
	}

	public String toString() {
		return category;
	}
}
