/*
 * Supplies binding details for client page data nodes through one lazily created shared instance.
 * Both getReferenceString and the two-argument form call the three-argument method. That method
 * walks from the target up to the model root or the base node, then joins each node's name into a
 * dotted path. Model nodes add their server data reference, minus its last segment, in front of
 * their own name. Name, runtime type and collection kind are read from the node itself, and nodes
 * that are not client nodes give null or 0.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * binding data attribute
 * 
 *
 */
public class ODCBindingAttribute implements IODCBindingAttribute {
	private static ODCBindingAttribute instance;
	public static ODCBindingAttribute getInstance() {
		if ( instance == null ) {
			instance = new ODCBindingAttribute();
		}
		return instance;
	}
	
	public String getRelativeReferenceString(IPageDataNode baseNode, IPageDataNode targetNode) {
		return getRelativeReferenceString(baseNode, targetNode, false);
	}
	public String getRelativeReferenceString(IPageDataNode baseNode, IPageDataNode targetNode, boolean jsExpr) {
		
		// Only client nodes that have a parent get a reference, so a parentless node such as the
		// root yields null.
		if (targetNode == null || targetNode.getParent() == null || !(targetNode instanceof IODCPageDataNode))
			return null;
		
		StringBuffer buf = new StringBuffer();
		
		// first get all the node in the path from root to node
		List nodeList = new ArrayList();
		IPageDataNode root = targetNode.getPageDataModel().getRoot();
		IPageDataNode node = targetNode;
		// Collects the nodes root-first and stops before the root or the base node, so the path is
		// relative to baseNode; with a null base it runs to the root.
		while (node != null && node != root && node != baseNode) {
			nodeList.add(0, node);
			node = node.getParent();
		}

		// calculate reference from the nodes unless the node itself is ascendant of 
		// base node. 
		Class key = IBindingAttribute.ADAPTER_KEY;
		int listSize = nodeList.size();
		for (int nodeIdx = 0; nodeIdx < listSize; nodeIdx ++) {
			// A model node is prefixed with its server reference up to and including the last dot,
			// e.g. server reference "a.b.c" contributes "a.b." before the node's name; a reference
			// without a dot adds nothing, and missing server data makes the whole result null.
			if (nodeList.get(nodeIdx) instanceof ODCModelPageDataNode) {
				ODCModelPageDataNode modelNode = (ODCModelPageDataNode)nodeList.get(nodeIdx);
				IPageDataNode svrNode = modelNode.getServerData();
				if (svrNode == null)
					return null;
				IBindingAttribute ba = (IBindingAttribute)svrNode.getAdapter(key);
				String svrRef = ba.getReferenceString(svrNode);
				int lastSegIdx = svrRef.lastIndexOf('.');
				if (lastSegIdx >= 0) {
					buf.append(svrRef.substring(0, lastSegIdx+1));
				}
			}

			node = (IPageDataNode)nodeList.get(nodeIdx);
			IBindingAttribute ba = (IBindingAttribute)node.getAdapter(key);
			buf.append(ba.getName(node));
			// In JavaScript expressions a WDO-backed model node is followed by its EClass name,
			// giving for example "name.Customer".
			if (jsExpr && node instanceof ODCModelPageDataNode && ((IODCPageDataNode)node).getServerDataType() == IODCPageDataNode.SERVER_DATA_TYPE_WDO) {
				buf.append('.');
				buf.append(((ODCClassPageDataNode)node).getEClass().getName());
			}
			// Collection nodes are indexed at their first element, so a path through a list reads
			// like "orders[0].id".
			if (ba.isArrayType(node)) {
				buf.append("[0]");
			}
			// Segments are joined by dots with no trailing dot.
			if (nodeIdx < listSize - 1)
				buf.append('.');
		}

		return buf.toString();
	}
	public boolean isArrayType(IPageDataNode node) {
		// Any nonzero collection type counts as an array.
		if (getCollectionType(node) != 0)
			return true;
		return false;
	}
	public int getCollectionType(IPageDataNode node) {
		if (node == null || !(node instanceof IODCPageDataNode))
			return 0;
		return ((IODCPageDataNode)node).getCollectionType();
	}
	public String getName(IPageDataNode node) {
		if (node == null || !(node instanceof IODCPageDataNode))
			return null;
		return ((IODCPageDataNode)node).getLogicalName();
	}
	public String getReferenceString(IPageDataNode targetNode) {
		return getRelativeReferenceString(null, targetNode);
	}
	public String getRuntimeType(IPageDataNode node) {
		if (node == null || !(node instanceof IODCPageDataNode))
			return null;
		return ((IODCPageDataNode)node).getRuntimeClass();
	}
	/**
	 * Returns a localized description chosen by node kind; any other node gives null.
	 */
	public String getTypeAsString(IPageDataNode node) {
		if (node instanceof ODCAttrPageDataNode) {
			return Messages._UI_ODC_TOOLS_ODCBindingAttribute_Client_data_node_represents_an_attribute__1;
		} else if (node instanceof ODCClientAttrPageDataNode) {
			return Messages._UI_ODC_TOOLS_ODCBindingAttribute_Client_data_node_represents_a_client_attribute__2;
		} else if (node instanceof ODCClassPageDataNode) {
			return Messages._UI_ODC_TOOLS_ODCBindingAttribute_Client_data_node_represents_a_class__3;
		}
		return null;
	}

}
