package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * Manages the adapter for the data model
 * for each clientData tag.
 */
public class ODCPageDataNodeProvider implements IPageDataNodeProvider {

	/**
	 * Constructs a new provider
	 */
	public ODCPageDataNodeProvider() {
	}

	/**
	 * Returns the type ID
	 * @return The type ID
	 */
	public String getTypeID() {
		return "com.ibm.etools.jsf.client.pagedata"; //$NON-NLS-1$
	}

	/**
	 * Creates a new data resource
	 * @return IPageDataNode The new data node
	 * @param node The node
	 */
	public IPageDataNode createPageDataNode(IDOMNode node) {
		// Each accepted tag gets a new model node attached directly to the page model's root.
		if (!isODCModelElement(node)) return null;
		IPageDataModel model = PageDataModelUtil.getPageDataModel(node);
		if (model==null) return null;
		IPageDataNode root = model.getRoot();
		return new ODCModelPageDataNode(model, root, node);
	}
	
	/**
	 * Determines whether the tag is static or not
	 * @return False
	 */
	public boolean isStaticProvider() {
		// Not static: nodes are created per matching tag.
		return false;
	}
	
	/*
	 * Verify the tag is an ODC model element
	 */
	private boolean isODCModelElement(IDOMNode node) {
		if (node==null || !(node instanceof IDOMElement))
			return false;
		IDOMElement elem = (IDOMElement)node;
		String localName = node.getLocalName();
		if (localName==null || !localName.equals("clientData")) //$NON-NLS-1$
			return false;
		// The end tag is rejected, so one clientData element yields one node.
		if (elem.isEndTag()) return false;
		String prefix = node.getPrefix();
		// A prefix is required; an unprefixed clientData tag is never accepted, whatever
		// ODCTagUtil would report.
		if (prefix!=null && ODCTagUtil.isODCTag(node))
			return true;
		return false;
	}
}
