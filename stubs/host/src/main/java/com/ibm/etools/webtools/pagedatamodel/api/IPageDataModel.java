/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel: the data tree of a page. */
package com.ibm.etools.webtools.pagedatamodel.api;

public interface IPageDataModel {
	IPageDataNode getRoot();

	IPageDataNotifier getPageDataNotifier();
}
