/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.HtmlTagEventImpl: an event of an HTML/JSP
 * tag held in the attribute named like the event (onclick="..."): inline script or a call of a page function.
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.jface.text.Position;
import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMAttr;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

import com.ibm.etools.qev.model.IEventEditorInfo;

public class HtmlTagEventImpl extends TagEventImpl {
	public HtmlTagEventImpl(IDOMNode node, String eventID, String displayName, Image unsetIcon, Image setIcon) {
		this(node, eventID, displayName, unsetIcon, setIcon, null);
	}

	public HtmlTagEventImpl(IDOMNode node, String eventID, String displayName, Image unsetIcon, Image setIcon, IEventEditorInfo editorInfo) {
		super(node, eventID, displayName, unsetIcon, setIcon, editorInfo);
	}

	/** Nothing in the stand-in host reads an event's script contexts. */
	public void addScriptContext(String language, HtmlJavascriptContext context) {
	}

	/** Whether the tag has a non-empty attribute named like the event. */
	public boolean isScripted() {
		if (!(getNode() instanceof Element))
			return false;
		String value = ((Element) getNode()).getAttribute(getDisplayName());
		return value != null && value.length() > 0;
	}

	/** The event attribute's value as inline script. */
	protected void refreshEventScript() {
		String script = "";
		Position position = null;
		if (isScripted()) {
			Attr attr = ((Element) getNode()).getAttributeNode(getDisplayName());
			script = attr.getValue();
			setInDOMAttribute(true);
			if (attr instanceof IDOMAttr) {
				IDOMAttr domAttr = (IDOMAttr) attr;
				String text = domAttr.getValueRegionText();
				int start = domAttr.getValueRegionStartOffset();
				int length = text != null ? text.length() : 0;
				if (length > 0 && (text.charAt(0) == '"' || text.charAt(0) == '\'')) {
					start++;
					length -= length > 1 && text.charAt(text.length() - 1) == text.charAt(0) ? 2 : 1;
				}
				position = new Position(start, length);
			}
		}
		setScript(script);
		setFunctionName(null);
		setScriptPosition(position);
		isDirty = false;
	}

	/**
	 * The name of the function an event attribute calls ("return f(this, event);", "f(this,event)",
	 * "return #{...}f(this, event);"), or null when it calls none.
	 */
	public String extractFunctionName(String attrValue) {
		if (attrValue == null)
			return null;
		attrValue = attrValue.replaceAll("<%.*?%>|#\\{.*?\\}", "");
		int paren = attrValue.indexOf('(');
		if (paren < 0)
			return null;
		int start = paren;
		while (start > 0 && Character.isJavaIdentifierPart(attrValue.charAt(start - 1)))
			start--;
		if (start == paren || !Character.isJavaIdentifierStart(attrValue.charAt(start)))
			return null;
		return attrValue.substring(start, paren);
	}

	/** Whether the attribute value holds more than one statement. */
	public boolean isMultiStatement(String attrValue) {
		if (attrValue == null)
			return false;
		String value = attrValue.trim();
		while (value.endsWith(";"))
			value = value.substring(0, value.length() - 1).trim();
		boolean quoted = false;
		char quote = 0;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (quoted) {
				if (c == '\\')
					i++;
				else if (c == quote)
					quoted = false;
			} else if (c == '"' || c == '\'') {
				quoted = true;
				quote = c;
			} else if (c == ';' || c == '\n') {
				return true;
			}
		}
		return false;
	}
}
