/*
 * Stand-in for RAD's JSF tooling interface com.ibm.etools.jsf.events.api.IFacesJavaScriptModelBuilder: a contributor
 * of JavaScript events to the Quick Edit view's event model for the tags of a JSF page.
 */
package com.ibm.etools.jsf.events.api;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.registry.ActionDefinition;

public interface IFacesJavaScriptModelBuilder {
	/** Prepares the builder for the pages of the design editor. */
	void initUpdater(IExtendedDesignEditor editor);

	boolean canContribute(EventsNodeAdapter adapter);

	/** Adds the events of the adapter's node to the adapter. */
	void contributeEvents(EventsNodeAdapter adapter);

	/** Whether the action can be inserted into the event's script. */
	boolean applicableAction(ActionDefinition action, IEvent event, IDOMNode node);
}
