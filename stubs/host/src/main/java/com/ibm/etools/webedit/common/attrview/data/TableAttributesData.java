/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.TableAttributesData: several attributes of the target nodes, one table column each. */
package com.ibm.etools.webedit.common.attrview.data;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.etools.attrview.sdk.AVPage;

public class TableAttributesData extends AttributeData {
	private String[] attributeNames;

	public TableAttributesData(AVPage page, String[] tagNames, String[] attributeNames) {
		super(page, tagNames, null);
		this.attributeNames = attributeNames;
	}

	public String[] getAttributeNames() {
		return attributeNames;
	}

	/** The attribute's value, "" when the node has none. */
	protected String getAttributeValue(Node node, String attributeName) {
		if (!(node instanceof Element) || attributeName == null)
			return "";
		Attr attr = ((Element) node).getAttributeNode(attributeName);
		return attr != null && attr.getValue() != null ? attr.getValue() : "";
	}
}
