/*
 * Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.javabean.ContainedTypePageDataNode:
 * the element of a list property (first child of the property node); its reference is the list's first element
 * ("bean.list[0]").
 */
package com.ibm.etools.webtools.pagedataview.javabean;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.impl.ServerPageDataNode;

public class ContainedTypePageDataNode extends JavaBeanPageDataNode {
	public ContainedTypePageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String className) {
		super(model, parent, domNode, parent instanceof ServerPageDataNode ? ((ServerPageDataNode) parent).getName() : null, className);
	}

	public String getReference() {
		IPageDataNode parent = getParent();
		String ref = parent instanceof ServerPageDataNode ? ((ServerPageDataNode) parent).getReference() : getName();
		return ref + "[0]";
	}

	/** An element that is an array again gets its own element node (once), of the array's component type. */
	public void configureContainedTypeNode() {
		String type = getClassName();
		if (type == null || !type.endsWith("[]") || hasChildren())
			return;
		getChildren().add(new ContainedTypePageDataNode(getPageDataModel(), this, null, type.substring(0, type.length() - 2)));
	}
}
