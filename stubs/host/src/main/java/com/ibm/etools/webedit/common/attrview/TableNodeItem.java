/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.TableNodeItem: a table cell value with the node of its row. */
package com.ibm.etools.webedit.common.attrview;

import org.w3c.dom.Node;

import com.ibm.etools.attrview.sdk.AVValueItem;

public class TableNodeItem implements AVValueItem {
	private String displayString;
	private String value;
	private Node node;

	public TableNodeItem(String displayString, String value, Node node) {
		this.displayString = displayString;
		this.value = value;
		this.node = node;
	}

	public String getDisplayString() {
		return displayString;
	}

	public String getValue() {
		return value;
	}

	public Node getNode() {
		return node;
	}
}
