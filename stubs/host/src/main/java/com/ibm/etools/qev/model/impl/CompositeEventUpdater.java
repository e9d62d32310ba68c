/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.CompositeEventUpdater: the updaters of an
 * event, one per script language; doUpdate, createEvent and removeEvent pass the change to the one of the event's
 * language (see AbstractDOMEventUpdater for when the Quick Edit view calls which).
 */
package com.ibm.etools.qev.model.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.IEvent;

public class CompositeEventUpdater {
	private Map updaters = new HashMap();

	public void addUpdater(String language, AbstractDOMEventUpdater updater) {
		updaters.put(language, updater);
	}

	public AbstractDOMEventUpdater getUpdater(String language) {
		return (AbstractDOMEventUpdater) updaters.get(language);
	}

	public void doUpdate(IEvent event, String newEventScript, ArrayList actions, IStructuredModel model) {
		AbstractDOMEventUpdater updater = getUpdater(event.getLanguage());
		if (updater != null)
			updater.doUpdate(event, newEventScript, actions, model);
		else
			Debug.trace("update", "no updater for language " + event.getLanguage());
	}

	public void createEvent(IEvent event, String newEventScript) {
		AbstractDOMEventUpdater updater = getUpdater(event.getLanguage());
		if (updater != null)
			updater.createEvent(event, newEventScript);
		else
			Debug.trace("update", "no updater for language " + event.getLanguage());
	}

	public void removeEvent(IEvent event) {
		AbstractDOMEventUpdater updater = getUpdater(event.getLanguage());
		if (updater != null)
			updater.removeEvent(event);
		else
			Debug.trace("update", "no updater for language " + event.getLanguage());
	}
}
