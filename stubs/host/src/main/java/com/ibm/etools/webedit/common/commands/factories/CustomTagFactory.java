/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.factories.CustomTagFactory: creates a
 * custom (taglib) tag by its qualified name, with the pushed attributes and the tags of its child factories.
 */
package com.ibm.etools.webedit.common.commands.factories;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public class CustomTagFactory implements NodeFactory {
	private String tagName;
	private List names = new ArrayList();
	private List values = new ArrayList();
	private List children = new ArrayList();

	public CustomTagFactory(String tagName) {
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}

	/** Adds an attribute (in order); pushing a name again replaces its value. */
	public void pushAttribute(String name, String value) {
		int i = names.indexOf(name);
		if (i >= 0) {
			values.set(i, value);
		} else {
			names.add(name);
			values.add(value);
		}
	}

	public void appendChildFactory(CustomTagFactory child) {
		if (child != null)
			children.add(child);
	}

	public boolean canCreateNode(Document document) {
		return document != null && tagName != null && tagName.length() > 0;
	}

	public Node createNode(Document document, Range range) {
		if (!canCreateNode(document))
			return null;
		Element element = document.createElement(tagName);
		for (int i = 0; i < names.size(); i++) {
			String value = (String) values.get(i);
			if (value != null)
				element.setAttribute((String) names.get(i), value);
		}
		for (int i = 0; i < children.size(); i++) {
			Node child = ((CustomTagFactory) children.get(i)).createNode(document, range);
			if (child != null)
				element.appendChild(child);
		}
		return element;
	}
}
