/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.registry.DefinitionsRegistry: the event categories and
 * actions that plug-ins register at the stand-in host's extension point "host.events":
 *   <category id="..."><event id="..." name="..." unsetIcon="icons/..." setIcon="icons/..."/></category>
 *   <action id="..." name="..." language="javascript" class="..." dialog="..."/>
 * (the class an action's SimpleAction, the dialog the IActionVariableDialog asking for its variables).
 */
package com.ibm.etools.qev.registry;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;

import com.ibm.etools.jsf.registry.ExtensionRegistry;

public class DefinitionsRegistry {
	public static final String EXTENSION_POINT = "host.events";
	/** Made and read at the first getRegistry(). */
	private static final DefinitionsRegistry registry = new DefinitionsRegistry();
	private Map categories = new LinkedHashMap();
	private List actions = new ArrayList();

	public static DefinitionsRegistry getRegistry() {
		return registry;
	}

	private DefinitionsRegistry() {
		IConfigurationElement[] elements = ExtensionRegistry.getConfigurationElements(EXTENSION_POINT);
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement element = elements[i];
			if (element.getName().equals("category")) {
				EventCategory category = getEventCategory(element.getAttribute("id"));
				IConfigurationElement[] events = element.getChildren("event");
				for (int j = 0; j < events.length; j++) {
					Bundle bundle = Platform.getBundle(events[j].getContributor().getName());
					category.addEvent(new EventDefinition(events[j].getAttribute("id"), events[j].getAttribute("name"),
							icon(bundle, events[j].getAttribute("unsetIcon")), icon(bundle, events[j].getAttribute("setIcon"))));
				}
			} else if (element.getName().equals("action")) {
				actions.add(new ActionDefinition(element));
			}
		}
	}

	private static ImageDescriptor icon(Bundle bundle, String path) {
		URL url = bundle != null && path != null ? bundle.getEntry(path) : null;
		return url != null ? ImageDescriptor.createFromURL(url) : null;
	}

	/** The category with the id; a new empty one when none is registered yet. */
	public EventCategory getEventCategory(String id) {
		EventCategory category = (EventCategory) categories.get(id);
		if (category == null) {
			category = new EventCategory(id);
			categories.put(id, category);
		}
		return category;
	}

	/** The event definition with the id in any category, or null. */
	public EventDefinition findEvent(String eventID) {
		for (Iterator it = categories.values().iterator(); it.hasNext();) {
			for (Iterator events = ((EventCategory) it.next()).getEvents(); events.hasNext();) {
				EventDefinition event = (EventDefinition) events.next();
				if (event.getEventID().equals(eventID))
					return event;
			}
		}
		return null;
	}

	/** The registered ActionDefinitions. */
	public Iterator getActions() {
		return actions.iterator();
	}
}
