/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.model.IEvent: one event of a tag (onclick,
 * onselect, ...) and its script.
 */
package com.ibm.etools.qev.model;

import org.eclipse.jface.text.Position;

public interface IEvent {
	String getID();

	String getDisplayName();

	/** The event's script text ("" when the event has none). */
	String getScript();

	boolean isScripted();

	String getLanguage();

	/** Where the script text is in the page source, or null. */
	Position getScriptPosition();

	IEventEditorInfo getEditorInfo();
}
