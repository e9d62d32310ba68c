/*
 * Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction: a drop of
 * page data nodes on the page: reads the dragged nodes from the transfer and names them from their binding attribute.
 */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

import org.eclipse.swt.dnd.TransferData;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

public abstract class AbstractDropAction {

	public AbstractDropAction() {
	}

	protected abstract IPageDataNode[] getDropObjectFromTransfer(TransferData transferData);

	/** The dragged nodes of the transfer. */
	public IPageDataNode[] getDropObjects(TransferData transferData) {
		return getDropObjectFromTransfer(transferData);
	}

	public IBindingAttribute getBindingAttribute(IPageDataNode node) {
		return node != null ? (IBindingAttribute) node.getAdapter(IBindingAttribute.ADAPTER_KEY) : null;
	}

	public String getDropObjectRuntimeType(IPageDataNode node) {
		IBindingAttribute attr = getBindingAttribute(node);
		return attr != null ? attr.getRuntimeType(node) : null;
	}

	/** The reference of the node the drop writes (command: the drop operation). */
	public String getDropObjectFullName(IPageDataNode node, short command) {
		IBindingAttribute attr = getBindingAttribute(node);
		return attr != null ? attr.getReferenceString(node) : null;
	}

	public String getDropObjectName(IPageDataNode node) {
		IBindingAttribute attr = getBindingAttribute(node);
		return attr != null ? attr.getName(node) : null;
	}

	public String getDropObjectTypeAsString(IPageDataNode node) {
		IBindingAttribute attr = getBindingAttribute(node);
		return attr != null ? attr.getTypeAsString(node) : null;
	}
}
