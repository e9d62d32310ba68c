/*
 * Turns page data dragged into a drop action. Dropped nodes are read back from the ODC data
 * transfer, and each query about a node goes to the binding attribute that the superclass resolves
 * for that node. The binding then supplies the node's runtime type, reference string, name or type
 * string. Every query returns null for a null node.
 */
package com.ibm.etools.jsf.client.pagedata.dnd;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction;

import org.eclipse.swt.dnd.TransferData;

/**
 * 
 * Extensible Drop Action for Page Data Model.
 *
 */
public class ODCDataDropAction extends AbstractDropAction {

	public ODCDataDropAction() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction#getDropObjectFromTransfer(org.eclipse.swt.dnd.TransferData)
	 */
	protected IPageDataNode[] getDropObjectFromTransfer(TransferData transferData) {
		// The result is cast straight to a node array, so a transfer that yields any other type
		// throws a ClassCastException here.
		return (IPageDataNode[])ODCDataTransfer.getTransferInstance().nativeToJava(transferData);
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction#getDropObjectRuntimeType(com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode)
	 */
	public String getDropObjectRuntimeType(IPageDataNode dropObject) {
		return dropObject != null ? getBindingAttribute(dropObject).getRuntimeType(dropObject) : null;
	}
	
	public String getDropObjectFullName(IPageDataNode dropObject,short command) {
		// The full name is the binding's reference string for the node, not its plain name.
		return dropObject != null ? getBindingAttribute(dropObject).getReferenceString(dropObject) : null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction#getDropObjectName(com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode)
	 */
	public String getDropObjectName(IPageDataNode dropObject) {
		return dropObject != null ? getBindingAttribute(dropObject).getName(dropObject) : null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction#getDropObjectTypeAsString(com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode)
	 */
	public String getDropObjectTypeAsString(IPageDataNode dropObject) {
		return dropObject != null ? getBindingAttribute(dropObject).getTypeAsString(dropObject) : null;
	}
}
