package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Attribute data that keeps the first node picked up for the given tag names.
 */
public class ODCTreeData extends AVData
{
	private String  [] tagNames;
	private Node    	 treeNode;
	
	public ODCTreeData(HTMLPage page, String[] tagNames)
	{
		super(page);
		this.tagNames = tagNames;
		setIgnoreCase(false);
	}
	  /**
	   * The update abstract method.
	   * Change the data value on the selection range.
	   */
	 protected void update(AVSelection selection)
	 {
	 	NodeSelection	   domSel;
	 	NodeListPicker	     nodeListPicker; 
	 	
	 	if (selection == null || !(selection instanceof NodeSelection)) {
	 		return;
	 	}
	 	domSel = (NodeSelection)selection;
	 	if (page == null) {
	 		return;
	 	}
		nodeListPicker = ((HTMLPage)page).getNodeListPicker(tagNames);
	 	NodeList nodeList = nodeListPicker.pickup(domSel);
	 	if (nodeList == null || 1 > nodeList.getLength()) {
	 		return;
	 	}
		treeNode = nodeList.item(0);
		
	}

    public Node getTreeNode()
    {
       return treeNode;	 
    }
}
