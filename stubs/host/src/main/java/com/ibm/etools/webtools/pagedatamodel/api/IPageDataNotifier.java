/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataNotifier: tells listeners about changes of the page data tree. */
package com.ibm.etools.webtools.pagedatamodel.api;

public interface IPageDataNotifier {
	void addPageDataChangedListener(IPageDataChangeListener listener);

	void removePageDataChangedListener(IPageDataChangeListener listener);

	void firePageNodeAdded(IPageDataNode parent, IPageDataNode child);

	void firePageNodeRemoved(IPageDataNode parent, IPageDataNode removed);

	void firePageNodeChanged(IPageDataNode original, IPageDataNode changed);
}
