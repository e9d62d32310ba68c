/* Stand-in for RAD's Page Data view interface com.ibm.etools.webtools.pagedataview.ui.internal.IActionDelegateAdapter: the node adapter that runs a view action (0 = delete) for its nodes. */
package com.ibm.etools.webtools.pagedataview.ui.internal;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface IActionDelegateAdapter {
	Class ADAPTER_KEY = IActionDelegateAdapter.class;

	int DELETE = 0;

	/** Runs the action on the node; true when it was handled. */
	boolean handleAction(IPageDataNode node, int actionType);

	boolean canHandleAction(IPageDataNode node, int actionType);
}
