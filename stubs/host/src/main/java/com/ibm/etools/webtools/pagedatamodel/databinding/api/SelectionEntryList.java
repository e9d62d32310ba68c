/* Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntryList: the list of SelectionEntry of a normalized selection. */
package com.ibm.etools.webtools.pagedatamodel.databinding.api;

import java.util.ArrayList;
import java.util.List;

public class SelectionEntryList extends ArrayList {

	public SelectionEntryList(int initialCapacity) {
		super(initialCapacity);
	}

	/** Whether the list holds the entry, or an entry of the data node. */
	public boolean contains(Object o) {
		for (int i = 0; i < size(); i++) {
			SelectionEntry entry = (SelectionEntry) get(i);
			if (entry == o || entry.node == o)
				return true;
		}
		return false;
	}

	/** The data nodes of the entries at that distance. */
	public List getNodesOfDistance(int distance) {
		List nodes = new ArrayList();
		for (int i = 0; i < size(); i++) {
			SelectionEntry entry = (SelectionEntry) get(i);
			if (entry.distance == distance)
				nodes.add(entry.node);
		}
		return nodes;
	}

	/** The data nodes, in list order. */
	public List getNodes() {
		return getNodesOf(this);
	}

	private static List getNodesOf(List entries) {
		List nodes = new ArrayList();
		for (int i = 0; i < entries.size(); i++)
			nodes.add(((SelectionEntry) entries.get(i)).node);
		return nodes;
	}
}
