/*
 * Stand-in for the DOM adapter by which RAD's page data model ties a data node to its tag: kept on the tag under the
 * provider's unique key (PageDataModelUtil.createUniqueAdapterKey).
 */
package com.ibm.etools.webtools.pagedatamodel.impl;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public class PageDataNodeAdapter implements INodeAdapter {
	private Object key;
	private IPageDataNode node;

	public PageDataNodeAdapter(Object key, IPageDataNode node) {
		this.key = key;
		this.node = node;
	}

	public IPageDataNode getPageDataNode() {
		return node;
	}

	public boolean isAdapterForType(Object type) {
		return key.equals(type);
	}

	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
	}
}
