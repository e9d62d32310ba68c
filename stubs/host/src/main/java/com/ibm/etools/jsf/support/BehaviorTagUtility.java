/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.BehaviorTagUtility: a tag's <hx:behavior
 * event="onxxx" .../> children take over the tag's events of that name: the event moves to the behavior tag (whose
 * onActionFunction attribute calls the event's function) and gets the given updater.
 */
package com.ibm.etools.jsf.support;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.CompositeEventUpdater;
import com.ibm.etools.qev.model.impl.TagEventImpl;

public class BehaviorTagUtility {
	public static void massageNodeEventsForBehaviorTag(Node node, EventsNodeAdapter adapter, CompositeEventUpdater updater) {
		NodeList behaviors = FindNodeUtil.findChildren(node, "behavior");
		for (int i = 0; i < behaviors.getLength(); i++) {
			Element behavior = (Element) behaviors.item(i);
			String eventName = behavior.getAttribute("event");
			for (int j = 0; j < adapter.getEvents().size(); j++) {
				IEvent event = (IEvent) adapter.getEvents().get(j);
				if (event instanceof TagEventImpl && event.getDisplayName().equals(eventName) && behavior instanceof IDOMNode) {
					((TagEventImpl) event).setNode((IDOMNode) behavior);
					((TagEventImpl) event).setUpdater(updater);
				}
			}
		}
	}
}
