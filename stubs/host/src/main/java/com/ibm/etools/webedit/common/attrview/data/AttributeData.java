/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.AttributeData: the value of one attribute of the target elements. */
package com.ibm.etools.webedit.common.attrview.data;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.DefaultNodeListPicker;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

public class AttributeData extends AVData {
	private String[] tagNames;
	private String attributeName;

	public AttributeData(AVPage page, String[] tagNames, String attributeName) {
		super(page);
		this.tagNames = tagNames;
		this.attributeName = attributeName;
	}

	public String[] getTagNames() {
		return tagNames;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	protected NodeList getTargetNodes(AVSelection selection) {
		if (!(selection instanceof NodeSelection))
			return null;
		NodeListPicker picker = page instanceof HTMLPage ? ((HTMLPage) page).getNodeListPicker(this) : new DefaultNodeListPicker(tagNames);
		return picker != null ? picker.pickup((NodeSelection) selection) : null;
	}

	/** Reads the attribute of the target elements: unique if they all have the same value. */
	protected void update(AVSelection selection) {
		reset();
		NodeList nodes = getTargetNodes(selection);
		if (nodes == null || attributeName == null)
			return;
		boolean first = true;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Attr attr = ((Element) node).getAttributeNode(attributeName);
			String value = attr != null ? attr.getValue() : null;
			if (first) {
				setValue(value);
				setValueSpecified(value != null);
				first = false;
			} else if (value == null ? getValue() != null : !value.equals(getValue())) {
				setValueUnique(false);
			}
		}
	}
}
