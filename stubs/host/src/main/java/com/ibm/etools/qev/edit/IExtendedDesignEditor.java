/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.edit.IExtendedDesignEditor: the design editor
 * (Page Designer) whose page the events belong to.
 */
package com.ibm.etools.qev.edit;

import org.eclipse.ui.IEditorInput;

public interface IExtendedDesignEditor {
	/** The input (a file editor input) of the page open in the editor. */
	IEditorInput getActiveEditorInput();
}
