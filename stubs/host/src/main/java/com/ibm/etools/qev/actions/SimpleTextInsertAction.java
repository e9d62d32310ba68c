/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.actions.SimpleTextInsertAction: an action inserted as
 * text (its filled template) into a document: the given one, or the page of the event's tag.
 */
package com.ibm.etools.qev.actions;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.impl.ITagEvent;

public class SimpleTextInsertAction extends SimpleAction {
	private IDocument document;

	public SimpleTextInsertAction(String id) {
		super(id);
	}

	public SimpleTextInsertAction(String id, IDocument document, IEvent event) {
		super(id);
		this.document = document;
		setEvent(event);
	}

	public void setDocument(IDocument document) {
		this.document = document;
	}

	/** The document inserted into: the one set, else the page document of the event's tag, or null. */
	public IDocument getDocument() {
		if (document == null && getEvent() instanceof ITagEvent && ((ITagEvent) getEvent()).getNode() != null)
			return ((ITagEvent) getEvent()).getNode().getStructuredDocument();
		return document;
	}

	/** Inserts the action's text at the offset (detector: unused here, may be null). */
	public void insert(int offset, IActionDetector detector) {
		IDocument doc = getDocument();
		if (doc == null)
			return;
		try {
			doc.replace(offset, 0, getContent());
		} catch (BadLocationException e) {
			Debug.log(202, "insert " + getId() + " at " + offset, e);
		}
	}
}
