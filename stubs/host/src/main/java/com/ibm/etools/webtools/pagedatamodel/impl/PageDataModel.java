/*
 * Stand-in for RAD's page data model (com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel) of one page: kept as
 * an adapter of the page document (what PageDataModelUtil.getPageDataModel finds). Its node providers make the data
 * nodes of the page's tags: each node goes under its parent and stays on its tag (PageDataNodeAdapter).
 */
package com.ibm.etools.webtools.pagedatamodel.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Node;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNotifier;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;

public class PageDataModel implements IPageDataModel, INodeAdapter {
	private IDOMDocument document;
	private PageDataNode root = new PageDataNode(this, null);
	private PageDataNotifier notifier = new PageDataNotifier();
	private List providers = new ArrayList();
	/** The nodes made for tags, and their tags. */
	private Map tagNodes = new LinkedHashMap();

	/** The model of the page; it attaches itself to the document. */
	public PageDataModel(IDOMDocument document) {
		this.document = document;
		document.addAdapter(this);
	}

	public IDOMDocument getDocument() {
		return document;
	}

	public IPageDataNode getRoot() {
		return root;
	}

	public IPageDataNotifier getPageDataNotifier() {
		return notifier;
	}

	/** Adds a node provider and makes the nodes of the page's tags it knows. */
	public void addNodeProvider(IPageDataNodeProvider provider) {
		providers.add(provider);
		createNodes(document, provider);
	}

	/** Makes the data nodes of the tag and its descendants, with every provider. */
	public void createNodes(Node node) {
		for (int i = 0; i < providers.size(); i++)
			createNodes(node, (IPageDataNodeProvider) providers.get(i));
	}

	private void createNodes(Node node, IPageDataNodeProvider provider) {
		if (node instanceof IDOMNode && node.getNodeType() == Node.ELEMENT_NODE) {
			String key = PageDataModelUtil.createUniqueAdapterKey(provider);
			IDOMNode domNode = (IDOMNode) node;
			if (domNode.getExistingAdapter(key) == null) {
				IPageDataNode dataNode = provider.createPageDataNode(domNode);
				if (dataNode != null) {
					domNode.addAdapter(new PageDataNodeAdapter(key, dataNode));
					tagNodes.put(dataNode, domNode);
					addNode(dataNode.getParent() != null ? dataNode.getParent() : root, dataNode);
				}
			}
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			createNodes(child, provider);
	}

	/**
	 * Brings the model up to date with the page: the nodes of tags that left the page go, the nodes of the other tags
	 * are refreshed from their tags, new tags get their nodes.
	 */
	public void refresh() {
		List nodes = new ArrayList(tagNodes.keySet());
		for (int i = 0; i < nodes.size(); i++) {
			IPageDataNode node = (IPageDataNode) nodes.get(i);
			IDOMNode tag = (IDOMNode) tagNodes.get(node);
			if (!inDocument(tag)) {
				tagNodes.remove(node);
				for (int j = 0; j < providers.size(); j++) {
					INodeAdapter adapter = tag.getExistingAdapter(PageDataModelUtil.createUniqueAdapterKey((IPageDataNodeProvider) providers.get(j)));
					if (adapter instanceof PageDataNodeAdapter && ((PageDataNodeAdapter) adapter).getPageDataNode() == node)
						tag.removeAdapter(adapter);
				}
				IPageDataNode parent = node.getParent() != null ? node.getParent() : root;
				if (parent.getChildren().contains(node))
					removeNode(node);
			} else if (node instanceof PageDataNode) {
				((PageDataNode) node).refresh(tag, null, null, null);
			}
		}
		createNodes(document);
	}

	private boolean inDocument(Node node) {
		while (node != null && node != document)
			node = node.getParentNode();
		return node == document;
	}

	/** Adds the node as the last child of the parent and tells the listeners. */
	public void addNode(IPageDataNode parent, IPageDataNode node) {
		parent.getChildren().add(node);
		notifier.firePageNodeAdded(parent, node);
	}

	/** Removes the node from its parent and tells the listeners. */
	public void removeNode(IPageDataNode node) {
		IPageDataNode parent = node.getParent() != null ? node.getParent() : root;
		parent.getChildren().remove(node);
		notifier.firePageNodeRemoved(parent, node);
	}

	public boolean isAdapterForType(Object type) {
		return type == IPageDataModel.class;
	}

	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
	}
}
