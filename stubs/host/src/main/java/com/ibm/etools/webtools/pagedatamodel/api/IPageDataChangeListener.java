/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener: hears nodes added to, removed from or changed in the page data tree. */
package com.ibm.etools.webtools.pagedatamodel.api;

public interface IPageDataChangeListener {
	void nodeAdded(IPageDataNode parent, IPageDataNode child);

	void nodeRemoved(IPageDataNode parent, IPageDataNode removed);

	void nodeChanged(IPageDataNode original, IPageDataNode changed);
}
