/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.EventModelProvider: follows the editor's
 * selection and provides the events of the selected node (from its EventsNodeAdapter) to the Quick Edit view.
 */
package com.ibm.etools.qev.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.w3c.dom.Node;

import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;

public class EventModelProvider implements ISelectionChangedListener {
	private Node node;
	private List events = Collections.EMPTY_LIST;
	private List listeners = new ArrayList();

	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		node = first instanceof Node ? (Node) first : null;
		events = Collections.EMPTY_LIST;
		if (first instanceof INodeNotifier) {
			EventsNodeAdapter adapter = (EventsNodeAdapter) ((INodeNotifier) first).getAdapterFor(EventsNodeAdapter.class);
			if (adapter != null)
				events = adapter.getEvents();
		}
		for (int i = 0; i < listeners.size(); i++)
			((Runnable) listeners.get(i)).run();
	}

	/** The selected node, or null. */
	public Node getNode() {
		return node;
	}

	/** The selected node's events (IEvent). */
	public List getEvents() {
		return events;
	}

	/** listener: run after each selection change. */
	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}
}
