/*
 * Finds the server-side data node that corresponds to a client-side javabean data node, by
 * searching the children of the server data attached to the client node's parent. One shared
 * instance is handed out through getInstance.
 */
package com.ibm.etools.jsf.client.pagedata.model.javabean;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.ClientDataAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCBindingAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.ContainedTypePageDataNode;

import java.util.List;

public class ClientJBAttribute extends ClientDataAttribute {
	private static ClientJBAttribute instance = null;
	
	/**
	 * The instance is created on the first call and the same object is returned on every later
	 * call.
	 */
	public static ClientDataAttribute getInstance() {
		if (instance == null)
			instance = new ClientJBAttribute();
		return instance;
	}

	public IODCBindingAttribute getBindingAttribute(IODCPageDataNode node) {
		return super.getBindingAttribute(node);
	}
	
	/**
	 * Returns null if the parent is not an IODCPageDataNode, has no server data, or has no server
	 * children. It also returns null if no server child's name matches.
	 */
	public IPageDataNode findServerData(IODCPageDataNode clientNode) {
		IPageDataNode svrParent;
		IPageDataNode parent = clientNode.getParent();
		if (!(parent instanceof IODCPageDataNode))
			return null;
		svrParent = ((IODCPageDataNode)parent).getServerData();
		List svrChildren = svrParent != null ? svrParent.getChildren() : null;
		if (svrChildren == null)
			return null;
		int svrCldSize = svrChildren.size();
		// descend through a contained-type wrapper node
		if (svrCldSize > 0 && svrChildren.get(0) instanceof ContainedTypePageDataNode) {
			svrChildren = ((IPageDataNode)svrChildren.get(0)).getChildren();
			// The size is read again because the list being searched is now the wrapper's
			// children.
			svrCldSize = svrChildren.size();
		}
		
		String clNodeName = clientNode.getLogicalName();
		
		for (int idx = 0; idx < svrCldSize; idx ++) {
			IPageDataNode svrNode = (IPageDataNode) svrChildren.get(idx); 
			// The first server child whose name equals the client node's logical name is returned.
			if (clNodeName.equals(ClientDataUtil.getNodeName(svrNode)))
				return svrNode;
		}
		return null;
	}
}
