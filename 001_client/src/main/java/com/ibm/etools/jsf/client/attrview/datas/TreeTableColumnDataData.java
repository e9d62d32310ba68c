/*
 * Lists the children of a node set from outside as table rows. Each row shows the child's
 * attributeName and id values. setTargetNode must be called before update, because update does
 * nothing while the target is null. The children are matched against this data's tag names, and an
 * empty match clears the table.
 */
package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.jsf.attrview.data.JsfTableData;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Table data for the column data of a tree table column.
 */
public class TreeTableColumnDataData
		extends JsfTableData
{
	private Node targetNode = null;
	/**
	 * constructor
	 */
	public TreeTableColumnDataData(AVPage page, String[] tagNames, String attrName)
	{
		super(page, tagNames, attrName);
	}
	/** 
	 * Sets the node whose children are listed.
	 */
	public void setTargetNode(Node node)
	{
		this.targetNode = node;
	}
	public Node getTargetNode()
	{
		return this.targetNode;
	}
	/** 
	 * Returns the attributeName and id items of the given node.
	 */
	protected Object[] getItems(Node node)
	{
		// Each row has exactly two columns, in the fixed order attributeName then id.
		AVValueItem[] items = new AVValueItem[2];
		String value = getAttributeValue(node, "attributeName");
		items[0] = new TableNodeItem(value, value, node);
		
		value = getAttributeValue(node, "id");
		items[1] = new TableNodeItem(value, value, node);
		return new Object[] {items};
	}
	/** 
	 * override update(AVSelection selection)
	 */
	protected void update(AVSelection sel)
	{
		// Selections that are not NodeSelection and pages that are not JsfPage leave the current
		// state unchanged.
		if (sel == null || !(sel instanceof NodeSelection)) return;
		if (page == null || !(page instanceof JsfPage)) return;
		Node node = this.targetNode;
		if (this.targetNode == null)
		{
			return;
		}
		NodeList children = this.findChildren(node, this.getTagNames());
		if (children == null || children.getLength() == 0)
		{
			// With no matching children the table is emptied and marked unspecified. It is still
			// marked unique.
			setItems(null);
			setValueSpecified(false);
			setValueUnique(true);
		}
		else
		{
			setTargetNodeList(children);
			Object[] items = getItems(children);
			setItems(items);
			// An empty-string value marks the table as populated. A null value from getItems
			// leaves it unset.
			setValue((items != null) ? "" : null);
			setValueSpecified(items != null);
			setValueUnique(items != null);
		}
	}
}
