/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.model.IEventEditorInfo: the editor an event's
 * script is edited in.
 */
package com.ibm.etools.qev.model;

import org.eclipse.ui.IEditorInput;

public interface IEventEditorInfo {
	IEditorInput getEditorInput();
}
