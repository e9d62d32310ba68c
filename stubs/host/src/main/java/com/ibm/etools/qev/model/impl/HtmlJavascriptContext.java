/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.HtmlJavascriptContext: the JavaScript
 * context of an event's script: the tag it runs for and the page's document adapter (its functions and variables).
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;

public class HtmlJavascriptContext {
	private IDOMNode node;

	public HtmlJavascriptContext(IDOMNode node) {
		this.node = node;
	}

	public IDOMNode getNode() {
		return node;
	}

	/** The page's script information, or null when the page has no events adapter factory. */
	public EventsDocumentAdapter getPageInfo() {
		if (node.getModel() == null)
			return null;
		return (EventsDocumentAdapter) node.getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
	}
}
