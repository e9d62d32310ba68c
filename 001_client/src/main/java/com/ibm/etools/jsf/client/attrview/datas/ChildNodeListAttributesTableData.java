package com.ibm.etools.jsf.client.attrview.datas;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.utils.FindNodeUtil;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Node list data for attributes view table data.
 */
public class ChildNodeListAttributesTableData 
	extends NodeListAttributesTableData
{
	String[] fParentTagNames;
	String[] fChildTagNames;
	
	private static String[] mergeStringArray(String[] first, String[] second)
	{
		int size = first.length + second.length;
		String[] array = new String[size];
		System.arraycopy(first, 0, array, 0, first.length);
		System.arraycopy(second, 0, array, first.length, second.length);
		return array;
	}
	/**
	 * Constructor.
	 * @param page the attributes page.
	 * @param parentTagNames the parent element tag names.
	 * @param childTagNames the child element tag names.
	 * @param attrNames the attribute names.
	 */
	public ChildNodeListAttributesTableData(AVPage page, String[] parentTagNames, String[] childTagNames, String[] attrNames)
	{
		super(page, mergeStringArray(parentTagNames,childTagNames), attrNames);
		this.fParentTagNames = parentTagNames;
		this.fChildTagNames  = childTagNames;
	}
	/**
	 * getter
	 */
	public String[] getParentTagNames()
	{
		return this.fParentTagNames;		
	}
	/**
	 * getter
	 */
	public String[] getChildTagNames()
	{
		return this.fChildTagNames;		
	}
	
	  /**
	   * Find the node list for attributes data.
	   * @param node the selected node.
	   * @return the target node list for pickup single item.
	   */
	  public NodeList findNodeList(Node node)
	  {
	    if (node == null) return null;
	    
		  // Stored on the parent element
		  Node element = findParentNode(node);
		  if (element == null) return null;
	    
	    NodeList list = element.getChildNodes();
	    if (list == null) return null;
	    
	    String[] parentTagNames = getParentTagNames();
	    String[] childTagNames  = getChildTagNames();

	    HTMLNodeList nodeList = new HTMLNodeList();

	    for (int index = 0; index < list.getLength(); index++)
	    {
	     Node child = list.item(index);
	      NodeList tmpList =FindNodeUtil.findDescendant(child,childTagNames, parentTagNames);
	      if(tmpList != null && tmpList.getLength() > 0)
	        nodeList.add(tmpList);
	    }

	    return nodeList.getLength() > 0 ? nodeList : null;
	  }
	  /**
	   * find parent node
	   */  
	  public Node findParentNode(Node node)
	  {
	    if (node == null) return null;

	    String[] parentTagNames = getParentTagNames();
	    return FindNodeUtil.findAncestor(node, parentTagNames, null);
	  }
}
