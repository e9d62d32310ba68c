/* Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntry: a selected data node and its distance from its component node. */
package com.ibm.etools.webtools.pagedatamodel.databinding.api;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public class SelectionEntry {
	public IPageDataNode node;
	public int distance;

	public SelectionEntry(IPageDataNode node, int distance) {
		this.node = node;
		this.distance = distance;
	}

	public IPageDataNode getNode() {
		return node;
	}
}
