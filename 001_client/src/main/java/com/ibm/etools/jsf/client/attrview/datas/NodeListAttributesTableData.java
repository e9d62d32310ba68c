/*
 * Builds attributes-view table rows from nodes that subclasses locate. Subclasses supply the node
 * list and parent lookup, and this class provides the table rows. Each row has one TableNodeItem
 * per configured attribute name, and each item is tied to its node. The selection-based parent
 * lookup uses the page's NodeListPicker and then calls the subclass's per-node findParentNode.
 */
package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Attributes view table data for node list.
 */
public abstract class NodeListAttributesTableData 
	extends TableFindAttributesData
{
	/**
	 * Constructor.
	 */
	public NodeListAttributesTableData(AVPage page, String[] tagNames, String[] attrNames)
	{
		super(page, tagNames, attrNames);
		setIgnoreCase(false);
	}
	
	  /**
	   * Find the node list for attributes data.
	   * @param node the selected node.
	   * @return the target node list for pickup single item.
	   */
	  public abstract NodeList findNodeList(Node node);
	  /**
	   * find parent node
	   */  
	  public abstract Node findParentNode(Node node);
	  /**
	   * Returns null if the page is not an HTMLPage, if it has no picker for these tag names, or
	   * if the picker finds nothing. Otherwise it returns the first non-null parent found by
	   * scanning the picked nodes in order.
	   */
	  public Node findParentNode(NodeSelection selection)
	  {
		  
		  AVPage avPage = getPage();
		  if (!(avPage instanceof HTMLPage)) {
				return null;
			}
			HTMLPage 		     page         = (HTMLPage)avPage;
			NodeListPicker	     nodeListPicker  = page.getNodeListPicker(getTagNames());
			if (nodeListPicker == null) {
				return null;
			}
			NodeList nodeList = nodeListPicker.pickup(selection);
			if (nodeList == null) {
				return null;
			}
			for (int i=0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				Node parent =findParentNode(node);
				if(parent != null){
					return parent;
				}
			}
			return null;
	  
	  }
	  
	  /**
	   * Returns null when no attribute names are configured. A null attribute name still takes a
	   * column, holding an empty value, so the columns stay aligned with the attribute names.
	   */
	  protected Object[] getItemsArray(Node node)
	  {
		String[] attrs = getAttributeNames();
		if (attrs == null || attrs.length <= 0) return null;
		
		List array = new Vector();
		for (int i=0; i<attrs.length; i++)
		{
			String value = "";
			if (attrs[i] != null)
			{
				value = getAttributeValue(node, attrs[i]);
			}
			array.add(new TableNodeItem(value, value, node));
		}
	
		// The row built by getItems(List) is wrapped as the single element of the returned array.
		return new Object[] { getItems(array) };
	  }

		/**
		 * Each Object[] element is copied into an AVValueItem[] of the same length, so callers get
		 * arrays of the item type. The copy throws ArrayStoreException if an element is not an
		 * AVValueItem.
		 */
		protected Object[] getItems(Node node)
		{
			Object[] array = getItemsArray(node);
			if (array == null) return null;
				
			for (int i=0; i<array.length; i++)
			{
				Object obj = array[i];
				if (obj instanceof Object[])
				{
					Object[] subArray = (Object[])obj;
					AVValueItem[] items = new AVValueItem[subArray.length];
					System.arraycopy(subArray, 0, items, 0, subArray.length);
					array[i] = items;
				}
			}
			return array;
		}
}
