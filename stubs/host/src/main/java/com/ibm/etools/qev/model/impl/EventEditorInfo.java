/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.EventEditorInfo: the editor input (and, when
 * there is one, the document) an event's script is edited in.
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;

import com.ibm.etools.qev.model.IEventEditorInfo;

public class EventEditorInfo implements IEventEditorInfo {
	private IEditorInput editorInput;
	private IDocument document;

	public EventEditorInfo(IEditorInput editorInput, IDocument document) {
		this.editorInput = editorInput;
		this.document = document;
	}

	public IEditorInput getEditorInput() {
		return editorInput;
	}

	public IDocument getDocument() {
		return document;
	}
}
