package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.pagedata.ClientDataRegistryReader;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.Iterator;
import java.util.Map;

/**
 * Some structure (logic name, data hierachy, class) of client data node may be
 * different from server. <br> This factory creates the data for client data node. The
 * created data defines the node data in client modeling world. (eg name,
 * appearance in page data view, model hierarchy, etc)
 * 
 * 
 */
public class ClientDataAttributeFactory {
	/**
	 * get the attribute associated with the server data node.
	 * 
	 * @see IClientDataAttribute, IODCPageDataNode
	 */
	public static ClientDataAttribute getClientDataAttribute(IPageDataNode srvNode) {
		Map clientDataMap = ClientDataRegistryReader.getClientDataMap();
		Iterator it = clientDataMap.values().iterator();
		while(it.hasNext()) {
			IClientDataDefinition def = (IClientDataDefinition)it.next();
			ClientDataAttribute attr = def.getAttributeForServerData(srvNode);
			if (attr != null)
				return attr;
		}
		
		
		// no definition handles the node: fall back to the default attribute
		return ClientDataAttribute.getInstance();
	}
}
