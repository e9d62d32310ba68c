/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.HtmlJavascriptContext: the JavaScript
 * context of an event's script (the tag it runs for), which the plug-in hands to the event.
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class HtmlJavascriptContext {
	/** node: the tag the script runs for; nothing in the stand-in host asks the context for it. */
	public HtmlJavascriptContext(IDOMNode node) {
	}
}
