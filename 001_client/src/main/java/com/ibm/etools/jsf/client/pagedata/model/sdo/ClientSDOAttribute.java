/*
 * Client data attribute for SDO-backed client nodes, shared as one lazily created instance. It
 * returns the root data object for model nodes and hands out the SDO binding attribute. For class
 * nodes it finds the server data by climbing to the enclosing model node. It then searches that
 * node's server tree depth-first for an EClass of the same name, and other nodes fall back to the
 * superclass.
 */
package com.ibm.etools.jsf.client.pagedata.model.sdo;

import com.ibm.etools.jsf.client.pagedata.model.ClientDataAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCBindingAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCClassPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCModelPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.sdo.EClassPageDataNode;

import java.util.List;

import org.eclipse.emf.ecore.EClassifier;

public class ClientSDOAttribute extends ClientDataAttribute {
	private static ClientSDOAttribute instance = null;
	
	public static ClientDataAttribute getInstance() {
		if (instance == null)
			instance = new ClientSDOAttribute();
		return instance;
	}

	/**
	 * Only a model node has a real root; any other node yields null.
	 */
	public IODCPageDataNode getRealRootNode(IODCPageDataNode node) {
		if (node instanceof ODCModelPageDataNode) 
			return ((ODCModelPageDataNode)node).getWdoRootDataObject();
		else
			return null;
	}


	public IODCBindingAttribute getBindingAttribute(IODCPageDataNode node) {
		return ClientSDOBindingAttribute.getInstance();
	}
	
	public IPageDataNode findServerData(IODCPageDataNode clientNode) {

		// For a class node under a model node, the tree search result is returned as is, even when
		// null; the superclass lookup is used only when no model node encloses it.
		if (clientNode.getDataType() == IODCPageDataNode.NODE_TYPE_CLASS) {
			ODCModelPageDataNode modelNode = getModelDataNode(clientNode);
			if (modelNode != null) {
				IPageDataNode svrRoot = modelNode.getServerData();
				ODCClassPageDataNode clNode = (ODCClassPageDataNode) clientNode;
				return getServerDataForWDOLoop(clNode, svrRoot);
			}
		}
		return super.findServerData(clientNode);
	}

	/**
	 * Preorder depth-first search: the node itself is tested before its children, and the first
	 * match wins. Only simple EClass names are compared, so same-named classes in different
	 * packages are indistinguishable here.
	 */
	private IPageDataNode getServerDataForWDOLoop(ODCClassPageDataNode clNode, IPageDataNode svrNode) {
		if (svrNode instanceof EClassPageDataNode) {
			EClassifier svrEClass = ((EClassPageDataNode)svrNode).getEClass();
			String svrType = (svrEClass == null) ? null : svrEClass.getName();
			EClassifier clEClass = clNode.getEClass();
			if (svrType != null && svrType.equals(clEClass.getName()))
				return svrNode;
		}

		List children = svrNode.getChildren();
		if (children != null) {
			for (int idx=0; idx < children.size(); idx ++) {
				IPageDataNode node = (IPageDataNode) children.get(idx);
				IPageDataNode result = getServerDataForWDOLoop(clNode, node);
				if (result != null)
					return result;
			}
			return null;
		}
		else
			return null;

	}
	
	
	/**
	 * Starts with the node itself, so a model node returns itself; reaching the tree root without
	 * one gives null.
	 */
	private ODCModelPageDataNode getModelDataNode(IPageDataNode thisNode) {
		IPageDataNode node = thisNode;
		while(node != null) {
			if (node instanceof ODCModelPageDataNode) {
				return (ODCModelPageDataNode) node;
			}
			node = node.getParent();
		}
		return null;
	}
}
