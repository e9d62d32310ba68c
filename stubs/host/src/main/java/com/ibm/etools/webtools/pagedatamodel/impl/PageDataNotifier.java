/* Stand-in for the notifier of RAD's page data model (com.ibm.etools.webtools.pagedatamodel.api.IPageDataNotifier): calls its listeners in order. */
package com.ibm.etools.webtools.pagedatamodel.impl;

import java.util.ArrayList;
import java.util.List;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNotifier;

public class PageDataNotifier implements IPageDataNotifier {
	private List listeners = new ArrayList();

	public void addPageDataChangedListener(IPageDataChangeListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void removePageDataChangedListener(IPageDataChangeListener listener) {
		listeners.remove(listener);
	}

	public void firePageNodeAdded(IPageDataNode parent, IPageDataNode child) {
		IPageDataChangeListener[] all = snapshot();
		for (int i = 0; i < all.length; i++)
			all[i].nodeAdded(parent, child);
	}

	public void firePageNodeRemoved(IPageDataNode parent, IPageDataNode removed) {
		IPageDataChangeListener[] all = snapshot();
		for (int i = 0; i < all.length; i++)
			all[i].nodeRemoved(parent, removed);
	}

	public void firePageNodeChanged(IPageDataNode original, IPageDataNode changed) {
		IPageDataChangeListener[] all = snapshot();
		for (int i = 0; i < all.length; i++)
			all[i].nodeChanged(original, changed);
	}

	/** Listeners may remove themselves while being called. */
	private IPageDataChangeListener[] snapshot() {
		return (IPageDataChangeListener[]) listeners.toArray(new IPageDataChangeListener[listeners.size()]);
	}
}
