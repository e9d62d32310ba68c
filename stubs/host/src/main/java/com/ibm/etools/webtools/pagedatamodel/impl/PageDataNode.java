/*
 * Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.impl.PageDataNode: the base data
 * node: its model, parent, children and the adapters attached to it. Host nodes are server side data.
 */
package com.ibm.etools.webtools.pagedatamodel.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IAdapter;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenModelFactory;
import com.ibm.etools.webtools.pagedatamodel.databinding.ICodeGenModelFactory;

public class PageDataNode implements IPageDataNode {
	private IPageDataModel model;
	private IPageDataNode parent;
	private EList children = new BasicEList();
	private List adapters = new ArrayList();

	public PageDataNode(IPageDataModel model, IPageDataNode parent) {
		this.model = model;
		this.parent = parent;
	}

	public IPageDataModel getPageDataModel() {
		return model;
	}

	public IPageDataNode getParent() {
		return parent;
	}

	/** The children; the list is the node's own (adding to it adds a child). */
	public EList getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public void addAdapter(IAdapter adapter) {
		if (adapter != null && !adapters.contains(adapter))
			adapters.add(adapter);
	}

	/** The first attached adapter that is one for the key, or null. */
	public Object getAdapter(Class key) {
		for (int i = 0; i < adapters.size(); i++) {
			IAdapter adapter = (IAdapter) adapters.get(i);
			if (adapter.isAdapterFor(key))
				return adapter;
		}
		return null;
	}

	public String getDataCategory() {
		return "Server Side";
	}

	/** A new node of the same model and parent. */
	public IPageDataNode copy() {
		return new PageDataNode(model, parent);
	}

	/** Updates the node from its tag; true when it changed. A plain node keeps nothing of the tag. */
	public boolean refresh(IDOMNode node, Object data1, Object data2, Object data3) {
		return false;
	}

	public ICodeGenModelFactory getCodeGenModelFactory() {
		return new CodeGenModelFactory();
	}
}
