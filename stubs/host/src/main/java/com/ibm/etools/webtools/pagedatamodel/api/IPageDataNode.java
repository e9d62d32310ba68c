/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode: a node of the page's data tree. */
package com.ibm.etools.webtools.pagedatamodel.api;

import java.util.List;

public interface IPageDataNode {
	List getChildren();

	Object getAdapter(Class key);

	/** "Server Side" or "Client Side". */
	String getDataCategory();

	IPageDataNode getParent();

	IPageDataModel getPageDataModel();

	boolean hasChildren();

	/** Attaches an adapter that getAdapter(key) answers for the keys it is an adapter for. */
	void addAdapter(IAdapter adapter);
}
