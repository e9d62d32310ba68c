/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.model.impl.ITagEvent: an event of a tag, whose
 * script is either inline in the event attribute or a function in a <script> tag that the attribute calls.
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.qev.model.IEvent;

public interface ITagEvent extends IEvent {
	IDOMNode getNode();

	String getFunctionName();

	void setFunctionName(String functionName);

	/** Whether the script is inline in the event attribute (not a function of a script tag). */
	boolean isInDOMAttribute();

	void setInDOMAttribute(boolean inDOMAttribute);

	void setScript(String script);
}
