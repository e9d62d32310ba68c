/*
 * Stand-in for RAD's Quick Edit view event category (package com.ibm.etools.qev.registry): a named group of event
 * definitions, e.g. "facesclient.event".
 */
package com.ibm.etools.qev.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventCategory {
	private String id;
	private List events = new ArrayList();

	public EventCategory(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void addEvent(EventDefinition event) {
		events.add(event);
	}

	/** The category's EventDefinitions. */
	public Iterator getEvents() {
		return events.iterator();
	}
}
