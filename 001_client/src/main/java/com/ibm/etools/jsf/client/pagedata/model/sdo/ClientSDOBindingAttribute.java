/*
 * Binding attribute for SDO client nodes. It decides array-ness from the binding adapter of the
 * linked server node, and it reports commonj.sdo.DataObject as the runtime type of class nodes.
 * Other nodes defer to ODCBindingAttribute.
 */
package com.ibm.etools.jsf.client.pagedata.model.sdo;

import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

public class ClientSDOBindingAttribute extends ODCBindingAttribute {
	private static ClientSDOBindingAttribute instance = null;
	public static ODCBindingAttribute getInstance() {
		if (instance == null)
			instance = new ClientSDOBindingAttribute();
		return instance;
	}

	@Override
	public boolean isArrayType(IPageDataNode node) {
		// Only collection type 1 on the server node counts as an array; other types, and nodes
		// without server data, give false.
		if (!(node instanceof IODCPageDataNode))
			return super.isArrayType(node);
		IPageDataNode srvNode = ((IODCPageDataNode)node).getServerData();
		if (srvNode != null) {
			Class key = IBindingAttribute.ADAPTER_KEY;
			IBindingAttribute ba = (IBindingAttribute) srvNode.getAdapter(key);
			int colType = ba.getCollectionType(srvNode);
			if (colType == 1) 
				return true;
			return false;
		}
		else
			return false;
	}
	
	/**
	 * Cached after the first successful lookup; a missing class is rethrown as
	 * NoClassDefFoundError.
	 */
	static Class dataObjectClass;
	@Override
	public String getRuntimeType(IPageDataNode node) {
		// Unlike isArrayType, non-client nodes get null here instead of the superclass result.
		if (node == null || !(node instanceof IODCPageDataNode))
			return null;
		IODCPageDataNode clNode = (IODCPageDataNode) node;
		if (clNode.getDataType() == IODCPageDataNode.NODE_TYPE_CLASS) {
			Class c = dataObjectClass;
			if (c == null) {
				try {
					c = Class.forName("commonj.sdo.DataObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				dataObjectClass = c;
			}
			return c.getName();
		}
		else
			return super.getRuntimeType(node);
	}

}
