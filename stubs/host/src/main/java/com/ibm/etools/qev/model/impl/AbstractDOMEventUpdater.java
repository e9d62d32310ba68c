/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.AbstractDOMEventUpdater: writes an event's
 * new script into the page's DOM. doUpdate chooses create (the event had no script), update or remove (the new
 * script is empty); subclasses do the writing for their script language. doUpdate is the way for a script edited
 * apart from the page (in a model of its own, passed on); when the Quick Edit view edits the script in its editor on
 * the page (the event's editor info has the page's editor input), the view types changes of an existing script into
 * the page itself, at the event's script position, and asks the updater only to create the event's handler
 * (createEvent) or to remove it (removeEvent).
 */
package com.ibm.etools.qev.model.impl;

import java.util.ArrayList;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;

public abstract class AbstractDOMEventUpdater {
	/** editor: the design editor of the page; nothing in the stand-in host asks the updater for it. */
	public AbstractDOMEventUpdater(IExtendedDesignEditor editor) {
	}

	protected abstract void create(ITagEvent tagEvent, Element tag, EventDefinition eventDef, String newEventScript, IStructuredModel model);

	protected abstract void update(ITagEvent tagEvent, Element tag, EventDefinition eventDef, String newEventScript, IStructuredModel model);

	protected abstract void remove(ITagEvent tagEvent, Element tag, EventDefinition eventDef);

	/** The Quick Edit view creates the handler of an event that has no script, with that script (may be empty). */
	public void createEvent(IEvent event, String newEventScript) {
		change(event, newEventScript, true);
	}

	/** The Quick Edit view removes the handler of a scripted event. */
	public void removeEvent(IEvent event) {
		change(event, null, false);
	}

	private void change(IEvent event, String newEventScript, boolean create) {
		if (!(event instanceof ITagEvent) || !(((ITagEvent) event).getNode() instanceof Element))
			return;
		ITagEvent tagEvent = (ITagEvent) event;
		IStructuredModel pageModel = tagEvent.getNode().getModel();
		if (pageModel != null)
			pageModel.aboutToChangeModel();
		try {
			if (create)
				create(tagEvent, (Element) tagEvent.getNode(), definition(event), newEventScript != null ? newEventScript : "", null);
			else
				remove(tagEvent, (Element) tagEvent.getNode(), definition(event));
		} finally {
			if (pageModel != null)
				pageModel.changedModel();
		}
	}

	/** The registered definition of the event, or one made from its id and name. */
	private static EventDefinition definition(IEvent event) {
		EventDefinition eventDef = DefinitionsRegistry.getRegistry().findEvent(event.getID());
		if (eventDef == null || !eventDef.getEventName().equals(event.getDisplayName()))
			eventDef = new EventDefinition(event.getID(), event.getDisplayName(), null, null);
		return eventDef;
	}

	/**
	 * Writes the event's new script into the page. actions: the actions inserted into the script (their text is in the
	 * script already); model: the model the script was edited in (may hold more functions), or null.
	 */
	public void doUpdate(IEvent event, String newEventScript, ArrayList actions, IStructuredModel model) {
		if (!(event instanceof ITagEvent) || !(((ITagEvent) event).getNode() instanceof Element))
			return;
		ITagEvent tagEvent = (ITagEvent) event;
		IDOMNode node = tagEvent.getNode();
		Element tag = (Element) node;
		EventDefinition eventDef = definition(event);
		boolean empty = newEventScript == null || newEventScript.trim().length() == 0;
		IStructuredModel pageModel = node.getModel();
		if (pageModel != null)
			pageModel.aboutToChangeModel();
		try {
			if (!event.isScripted()) {
				if (!empty)
					create(tagEvent, tag, eventDef, newEventScript, model);
			} else if (empty) {
				remove(tagEvent, tag, eventDef);
			} else {
				update(tagEvent, tag, eventDef, newEventScript, model);
			}
		} finally {
			if (pageModel != null)
				pageModel.changedModel();
		}
	}
}
