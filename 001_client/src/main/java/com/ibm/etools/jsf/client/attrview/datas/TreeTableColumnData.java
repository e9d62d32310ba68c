/*
 * Supplies attribute-table rows for the columns of a treeTable found under the selected node.
 * update finds a base node, which is either the preset dataNode or the first node the page's
 * picker returns for the selection. It then takes the base node's first direct child that has the
 * ODC prefix and the local name treeTable, and collects that child's column elements that match
 * the tag names. getItems turns each column into a row of label, width and id cells.
 */
package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.jsf.attrview.data.JsfTableData;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Table data for the columns of a tree table.
 */
public class TreeTableColumnData
		extends JsfTableData
{
	/**
	 * constructor
	 */
	public TreeTableColumnData(AVPage page, String[] tagNames, String attrName)
	{
		super(page, tagNames, attrName);
	}
	/** 
	 * Returns the label, width and id items of the given column node.
	 */
	protected Object[] getItems(Node node)
	{
		// The cells go in the order label, width, id. Each cell keeps the column node, so edits
		// made in a cell apply to that element.
		AVValueItem[] items = new AVValueItem[3];
		String value = getAttributeValue(node, "label");
		items[0] = new TableNodeItem(value, value, node);
		
		value = getAttributeValue(node, "width");
		items[1] = new TableNodeItem(value, value, node);
		
		value = getAttributeValue(node, "id");
		items[2] = new TableNodeItem(value, value, node);
		return new Object[] {items};
	}
	/** 
	 * override update(AVSelection selection)
	 */
	protected void update(AVSelection sel)
	{
		if (sel == null || !(sel instanceof NodeSelection)) return;
		if (page == null || !(page instanceof JsfPage)) return;
		Node node = dataNode;
		if (dataNode == null)
		{
			NodeSelection domsel = (NodeSelection)sel;
			HTMLPage page = (HTMLPage)this.page;
			NodeListPicker picker = page.getNodeListPicker(this);
			NodeList nodeList = picker.pickup(domsel);
			// In DOM, item(0) on an empty list returns null, so node can be null here and the
			// child scan below is then skipped.
			node = (nodeList != null) ? nodeList.item(0) : null;
		}
		Node parentNode = null;
		Node nextNode  = null;
		for(Node childNode=(node != null) ? node.getFirstChild() : null; childNode != null; childNode=nextNode)
		{
			nextNode = childNode.getNextSibling();
			// The page's ODC prefix ends with a colon, so ":" is appended to the child's prefix
			// before comparing. The tag name is compared without case, and only the first matching
			// child is used.
			if (((JsfPage)this.page).getODC_PREFIX().equals(childNode.getPrefix()+":") && "treeTable".equalsIgnoreCase(childNode.getLocalName()))
			{
			  parentNode = childNode;   
			  break; 
			}
		}
		NodeList children = this.findChildren(parentNode, this.getTagNames());
		// When no columns are found, the table is emptied and marked unspecified but unique.
		if (children == null || children.getLength() == 0)
		{
			setItems(null);
			setValueSpecified(false);
			setValueUnique(true);
		}
		else
		{
			setTargetNodeList(children);
			Object[] items = getItems(children);
			setItems(items);
			// An empty string marks that a value is present, and the actual content is carried by
			// the items.
			setValue((items != null) ? "" : null);
			setValueSpecified(items != null);
			setValueUnique(items != null);
		}
	}
}
