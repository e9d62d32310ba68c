/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.util.PageDataModelListenersDispatcher: tells the registered listeners when page data models are set up and released. */
package com.ibm.etools.webtools.pagedataview.util;

import java.util.ArrayList;
import java.util.List;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener;

public class PageDataModelListenersDispatcher {
	private static List listeners = new ArrayList();

	public static void addPageDataModelListener(IPageDataModelLifeCycleListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public static void removePageDataModelListener(IPageDataModelLifeCycleListener listener) {
		listeners.remove(listener);
	}

	/** Called by the host around setting up a page's model. */
	public static void fireModelInitialized(IPageDataModel model, boolean done) {
		IPageDataModelLifeCycleListener[] all = snapshot();
		for (int i = 0; i < all.length; i++) {
			if (done)
				all[i].pageDataModelInitialized(model);
			else
				all[i].pageDataModelToBeInitialized(model);
		}
	}

	private static IPageDataModelLifeCycleListener[] snapshot() {
		return (IPageDataModelLifeCycleListener[]) listeners.toArray(new IPageDataModelLifeCycleListener[listeners.size()]);
	}
}
