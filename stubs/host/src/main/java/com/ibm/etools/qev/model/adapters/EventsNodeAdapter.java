/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.adapters.EventsNodeAdapter: the adapter on a DOM
 * node that holds the node's events. The model builders (IFacesJavaScriptModelBuilder) that can contribute to the node
 * add the events; a change of the node marks the list for refresh, which rebuilds it on the next getEvents().
 */
package com.ibm.etools.qev.model.adapters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.w3c.dom.Node;

import com.ibm.etools.jsf.events.api.IFacesJavaScriptModelBuilder;
import com.ibm.etools.qev.model.IEvent;

public class EventsNodeAdapter implements INodeAdapter {
	private Node node;
	private List contributors;
	private List events = new ArrayList();
	private List eventContributors = new ArrayList();
	private boolean requiresRefresh = true;

	/** contributors: the IFacesJavaScriptModelBuilders asked for the node's events. */
	public EventsNodeAdapter(Node node, List contributors) {
		this.node = node;
		this.contributors = contributors != null ? contributors : new ArrayList();
	}

	public Node getNode() {
		return node;
	}

	public void addEvent(IEvent event, IFacesJavaScriptModelBuilder contributor) {
		events.add(event);
		eventContributors.add(contributor);
	}

	/** The node's events, rebuilt from the contributors when the list is marked for refresh. */
	public List getEvents() {
		if (requiresRefresh) {
			requiresRefresh = false;
			events.clear();
			eventContributors.clear();
			for (int i = 0; i < contributors.size(); i++) {
				IFacesJavaScriptModelBuilder builder = (IFacesJavaScriptModelBuilder) contributors.get(i);
				if (builder.canContribute(this))
					builder.contributeEvents(this);
			}
		}
		return events;
	}

	/** The event with the id, or null (does not refresh the list). */
	public IEvent getEvent(String id) {
		for (int i = 0; i < events.size(); i++) {
			IEvent event = (IEvent) events.get(i);
			if (event.getID().equals(id))
				return event;
		}
		return null;
	}

	/** The model builder that contributed the event, or null. */
	public IFacesJavaScriptModelBuilder getContributor(IEvent event) {
		int i = events.indexOf(event);
		return i >= 0 ? (IFacesJavaScriptModelBuilder) eventContributors.get(i) : null;
	}

	public void setRequiresRefresh(boolean requiresRefresh) {
		this.requiresRefresh = requiresRefresh;
	}

	public boolean isAdapterForType(Object type) {
		return type == EventsNodeAdapter.class;
	}

	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
		requiresRefresh = true;
	}
}
