/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData: a table of the attributes of the nodes found under a parent node of the selection. */
package com.ibm.etools.webedit.common.attrview.data;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

public class TableFindAttributesData extends TableData {
	public TableFindAttributesData(AVPage page, String[] tagNames, String[] attributeNames) {
		super(page, tagNames, attributeNames);
	}

	/** The nodes that make the rows, found from a node of the selection. */
	public NodeList findNodeList(Node node) {
		return node != null ? new HTMLNodeList(node) : null;
	}

	public Node findParentNode(Node node) {
		return node;
	}

	public Node findParentNode(NodeSelection selection) {
		if (!(getPage() instanceof HTMLPage))
			return null;
		NodeListPicker picker = ((HTMLPage) getPage()).getNodeListPicker(getTagNames());
		NodeList nodes = picker != null ? picker.pickup(selection) : null;
		if (nodes == null)
			return null;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node parent = findParentNode(nodes.item(i));
			if (parent != null)
				return parent;
		}
		return null;
	}

	/** The rows of one node: one row with its attribute values. */
	protected Object[] getItemsArray(Node node) {
		String[] names = getAttributeNames();
		if (names == null)
			return null;
		List row = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			String value = getAttributeValue(node, names[i]);
			row.add(new TableNodeItem(value, value, node));
		}
		return new Object[] { getItems(row) };
	}

	protected Object[] getItems(Node node) {
		return getItemsArray(node);
	}

	/** One row made from a list of AVValueItems. */
	protected Object getItems(List row) {
		return (AVValueItem[]) row.toArray(new AVValueItem[row.size()]);
	}

	protected void update(AVSelection selection) {
		reset();
		setItems(null);
		if (!(selection instanceof NodeSelection))
			return;
		Node parent = findParentNode((NodeSelection) selection);
		NodeList nodes = parent != null ? findNodeList(parent) : null;
		List rows = new ArrayList();
		for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
			Object[] nodeRows = getItems(nodes.item(i));
			for (int j = 0; nodeRows != null && j < nodeRows.length; j++)
				rows.add(nodeRows[j]);
		}
		setItems(rows.toArray());
		setValue("");
		setValueSpecified(!rows.isEmpty());
	}
}
