/*
 * Base class for script-insertion actions tied to an event. It places the generated text after the
 * event's existing script when the script position is known, and it exposes the event's DOM node.
 */
package com.ibm.etools.jsf.client.events.actions;

import com.ibm.etools.qev.actions.IActionDetector;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.impl.ITagEvent;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public abstract class JSAction extends SimpleTextInsertAction {

	protected static final String THISEVENT = "thisEvent";

	public JSAction(String id) {
		super(id);
	}
	
	public JSAction(String id, IDocument doc, IEvent e) {
		super(id, doc, e);
	}

	/**
	 * The passed offset is used only when there is no event or no script position; a position at
	 * offset 40 with length 12 sends the text to 52 instead.
	 */
	public void insert(int offset, IActionDetector extractor){
		IEvent currentEvent = getEvent();
		if(currentEvent != null){
		
			Position eventPosition = currentEvent.getScriptPosition();
			if(eventPosition != null){
				int end = eventPosition.offset + eventPosition.length;
				super.insert(end, extractor);
				return;
			}				
		}
		super.insert(offset, extractor);
	}
	
	/**
	 * Returns null unless the event is an ITagEvent.
	 */
	public IDOMNode getEventNode(){
		IEvent event = getEvent();
		IDOMNode node = null;
		if (event instanceof ITagEvent)
			node = ((ITagEvent)event).getNode();
		return node;
	}

}
