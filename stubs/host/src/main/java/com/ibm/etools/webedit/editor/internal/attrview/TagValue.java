/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.editor.internal.attrview.TagValue: a tag to insert, with its attributes (AttributeValue), text and child tags. */
package com.ibm.etools.webedit.editor.internal.attrview;

import java.util.List;
import java.util.Vector;

import com.ibm.etools.webedit.common.commands.utils.AttributeValue;

public class TagValue {
	private String name;
	private String string;
	private Vector attributes;
	private List children;
	private boolean jspTag;

	public TagValue(String name, String string, Vector attributes) {
		this.name = name;
		this.string = string;
		this.attributes = attributes;
		this.jspTag = name != null && name.indexOf(':') > 0;
	}

	public String getName() {
		return name;
	}

	/** The text content of the tag. */
	public String getString() {
		return string;
	}

	public Vector getAttributes() {
		return attributes;
	}

	public List getChildren() {
		return children;
	}

	public boolean isJSPTag() {
		return jspTag;
	}

	/** The value of the named attribute, or null. */
	public String getAttribute(String attrName) {
		if (attributes == null)
			return null;
		for (int i = 0; i < attributes.size(); i++) {
			Object obj = attributes.get(i);
			if (obj instanceof AttributeValue && attrName.equals(((AttributeValue) obj).getName()))
				return ((AttributeValue) obj).getValue();
		}
		return null;
	}
}
