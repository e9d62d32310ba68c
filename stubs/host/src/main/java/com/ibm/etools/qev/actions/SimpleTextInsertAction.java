/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.actions.SimpleTextInsertAction: an action inserted as
 * text (its filled template) into a document: the given one, or the page of the event's tag. Inserted into a tag's
 * event that has no script yet, the text becomes the script of the event's new handler (its updater creates it).
 */
package com.ibm.etools.qev.actions;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.impl.ITagEvent;
import com.ibm.etools.qev.model.impl.TagEventImpl;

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

	/** The document inserted into: the one set, else the page document of the event's tag, or null. */
	public IDocument getDocument() {
		if (document == null && getEvent() instanceof ITagEvent && ((ITagEvent) getEvent()).getNode() != null)
			return ((ITagEvent) getEvent()).getNode().getStructuredDocument();
		return document;
	}

	/**
	 * Inserts the action's text at the offset, or creates the handler of the event without a script with the text as
	 * its script (detector: unused here, may be null).
	 */
	public void insert(int offset, IActionDetector detector) {
		if (getEvent() instanceof TagEventImpl && !getEvent().isScripted()) {
			((TagEventImpl) getEvent()).getUpdater().createEvent(getEvent(), getContent());
			return;
		}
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
