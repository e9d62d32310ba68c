/*
 * Default client-data attribute: one lazily built shared instance returns the shared binding and
 * UI attribute singletons and finds the server node behind a client node by name.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

import java.util.List;

/**
 * 
 * structure of client data
 * 
 *
 */
public class ClientDataAttribute implements IClientDataAttribute{

	private static ClientDataAttribute instance;
	/**
	 * Builds the instance on first call; later calls return the same object.
	 */
	public static ClientDataAttribute getInstance() {
		if ( instance == null ) {
			instance = new ClientDataAttribute();
		}
		return instance;
	}

	/**
	 * Client tree root node need a server data node for root node<br> The
	 * real root node will begin tree traverse.
	 */
	public IODCPageDataNode getRealRootNode(IODCPageDataNode clientRoot) {
		return null;
	}

	/**
	 * retrieve the attribute representing a node binding
	 */
	public IODCBindingAttribute getBindingAttribute(IODCPageDataNode node) {
		return ODCBindingAttribute.getInstance();
	}
	
	public IPageDataNodeUIAttribute getUIAttribute(IODCPageDataNode node) {
		return ODCDataUIAttribute.getInstance();
	}

	/**
	 * Returns the first child of the parent's server node whose node name equals this node's
	 * logical name; null if the parent is not a client node, has no server data or children, or
	 * nothing matches.
	 */
	public IPageDataNode findServerData(IODCPageDataNode clientNode) {
		
		IPageDataNode parent = clientNode.getParent();
		if (!(parent instanceof IODCPageDataNode))
			return null;
		IPageDataNode svrParent = ((IODCPageDataNode)parent).getServerData();
		List svrChildren = (svrParent != null)? svrParent.getChildren(): null;
		if (svrChildren == null)
			return null;
		
		String clNodeName = clientNode.getLogicalName();
		for (int idx = 0; idx < svrChildren.size(); idx++) {
			IPageDataNode svrNode = (IPageDataNode)svrChildren.get(idx);
			if (clNodeName.equals(ClientDataUtil.getNodeName(svrNode)))
				return svrNode;
		}
		return null;
	}

}
