package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

/**
 * 
 * client data tree root entry
 * 
 *
 */
public interface IClientDataAttribute {
	
	/**
	 * get real root node in client part, for client tree, it also need 
	 * a dummy root node for traverse.
	 * 
	 * @param clientRoot client root node
	 * @return real root in client tree
	 */
	IODCPageDataNode getRealRootNode( IODCPageDataNode clientRoot );
	/**
	 * get conceptual representation of a node.
	 * 
	 * @param node data node
	 * @return representation data can be used to displayed in page data view
	 * 
	 */
	IPageDataNodeUIAttribute getUIAttribute(IODCPageDataNode node);
	/**
	 * get attribute(or interface)for data binding
	 * 
	 * @param node data node 
	 * @return binding atrribute
	 */
	IODCBindingAttribute getBindingAttribute(IODCPageDataNode node);
	/**
	 * find corresponding(same client path ) server data node
	 * 
	 * @param clientNode client data node
	 * @return server data node which has same data path. 
	 */
	IPageDataNode findServerData(IODCPageDataNode clientNode);
	

}
