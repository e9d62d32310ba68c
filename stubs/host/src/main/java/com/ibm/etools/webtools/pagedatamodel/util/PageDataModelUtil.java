/* Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil: finds the page data model of a document. */
package com.ibm.etools.webtools.pagedatamodel.util;

import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider;
import com.ibm.etools.webtools.pagedatamodel.impl.PageDataModel;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;

public class PageDataModelUtil {
	/** The model kept as an adapter (key IPageDataModel.class) of the node's document, or null. */
	public static IPageDataModel getPageDataModel(IDOMNode node) {
		if (node == null)
			return null;
		Document document = node.getNodeType() == IDOMNode.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
		if (!(document instanceof INodeNotifier))
			return null;
		Object adapter = ((INodeNotifier) document).getExistingAdapter(IPageDataModel.class);
		return adapter instanceof IPageDataModel ? (IPageDataModel) adapter : null;
	}

	/** Whether the node is a component (a top node, right under the model's root); the root and null count as one too. */
	public static boolean isComponentNode(IPageDataNode node) {
		if (node == null || node.getParent() == null)
			return true;
		IPageDataModel model = node.getPageDataModel();
		return model != null && node.getParent() == model.getRoot();
	}

	/** The key under which the data nodes of the provider are kept on their tags. */
	public static String createUniqueAdapterKey(IPageDataNodeProvider provider) {
		return "pagedata:" + provider.getTypeID();
	}

	/** Deletes the data of the page: its tag goes out of the page, the node out of the model. */
	public static void deletePageData(ISSEPageDataNode node) {
		if (node == null)
			return;
		IDOMNode domNode = node.getDOMNode();
		if (domNode != null && domNode.getParentNode() != null) {
			Node parent = domNode.getParentNode();
			parent.removeChild(domNode);
		}
		IPageDataModel model = node.getPageDataModel();
		if (model instanceof PageDataModel)
			((PageDataModel) model).removeNode(node);
		else if (node.getParent() != null)
			node.getParent().getChildren().remove(node);
	}
}
