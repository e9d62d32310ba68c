/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener: hears page data models being set up and released. */
package com.ibm.etools.webtools.pagedatamodel.api;

public interface IPageDataModelLifeCycleListener {
	void pageDataModelToBeInitialized(IPageDataModel model);

	void pageDataModelInitialized(IPageDataModel model);

	void pageDataModelToBeReleased(IPageDataModel model);

	void pageDataModelReleased();
}
