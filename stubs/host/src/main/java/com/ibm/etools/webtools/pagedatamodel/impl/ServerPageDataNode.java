/*
 * Stand-in helper of RAD's page data model: a server side data node of a page tag (a bean, a property, an SDO
 * object) with a name, a Java type and whether it holds a list. Its binding attribute (IBindingAttribute) gives the
 * reference of its value: the parent's reference + "." + its name ("bean.prop"), a top node's name alone. The Page
 * Data view shows it (IPageDataNodeUIAttribute) as "name (Type)"; a list (java.util.List, an array) by the type of
 * its elements (its first child) with [], as the client side shows it.
 */
package com.ibm.etools.webtools.pagedatamodel.impl;

import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

public class ServerPageDataNode extends PageDataNode implements ISSEPageDataNode {
	private static final IBindingAttribute BINDING = new Binding();
	private static final IPageDataNodeUIAttribute UI = new UI();
	/** The transfer id the Page Data view drags server data nodes with. */
	public static final String TRANSFER_ID = "host.pageData.serverData";
	private IDOMNode domNode;
	private String name;
	private String className;
	private boolean collection;

	public ServerPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String name, String className) {
		super(model, parent);
		this.domNode = domNode;
		this.name = name;
		this.className = className;
		collection = className != null && className.endsWith("[]");
	}

	/** The tag of the node, else the tag of its nearest ancestor that has one. */
	public IDOMNode getDOMNode() {
		if (domNode == null && getParent() instanceof ISSEPageDataNode)
			return ((ISSEPageDataNode) getParent()).getDOMNode();
		return domNode;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isCollection() {
		return collection;
	}

	/** Marks the node as holding a list (an array type is one by itself). */
	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	/** The reference of the node's value. */
	public String getReference() {
		IPageDataNode parent = getParent();
		if (parent instanceof ServerPageDataNode)
			return ((ServerPageDataNode) parent).getReference() + "." + name;
		return name;
	}

	public Object getAdapter(Class key) {
		if (key == IBindingAttribute.ADAPTER_KEY) {
			Object own = super.getAdapter(key);
			return own != null ? own : BINDING;
		}
		if (key == IPageDataNodeUIAttribute.ADAPTER_KEY) {
			Object own = super.getAdapter(key);
			return own != null ? own : UI;
		}
		return super.getAdapter(key);
	}

	public String toString() {
		return name;
	}

	private static class Binding implements IBindingAttribute {
		public String getRuntimeType(IPageDataNode node) {
			return node instanceof ServerPageDataNode ? ((ServerPageDataNode) node).getClassName() : null;
		}

		public boolean isArrayType(IPageDataNode node) {
			return getCollectionType(node) != 0;
		}

		public String getReferenceString(IPageDataNode node) {
			return node instanceof ServerPageDataNode ? ((ServerPageDataNode) node).getReference() : null;
		}

		public String getRelativeReferenceString(IPageDataNode base, IPageDataNode target) {
			String ref = getReferenceString(target);
			String baseRef = getReferenceString(base);
			if (ref != null && baseRef != null && ref.startsWith(baseRef + "."))
				return ref.substring(baseRef.length() + 1);
			if (ref != null && baseRef != null && ref.startsWith(baseRef + "["))
				return ref.substring(baseRef.length());
			return ref;
		}

		public String getName(IPageDataNode node) {
			return node instanceof ServerPageDataNode ? ((ServerPageDataNode) node).getName() : null;
		}

		public int getCollectionType(IPageDataNode node) {
			return node instanceof ServerPageDataNode && ((ServerPageDataNode) node).isCollection() ? 1 : 0;
		}

		public String getTypeAsString(IPageDataNode node) {
			return getRuntimeType(node);
		}
	}

	private static class UI implements IPageDataNodeUIAttribute {
		public Image getIcon(IPageDataNode node) {
			return null;
		}

		public String getLabel(IPageDataNode node) {
			if (!(node instanceof ServerPageDataNode))
				return null;
			ServerPageDataNode server = (ServerPageDataNode) node;
			String type = server.getClassName() != null ? server.getClassName() : "?";
			if (server.isCollection() && !type.endsWith("[]") && server.hasChildren() && server.getChildren().get(0) instanceof ServerPageDataNode)
				type = ((ServerPageDataNode) server.getChildren().get(0)).getClassName() + "[]"; // a list: the type of its elements
			type = type.substring(type.lastIndexOf('.') + 1);
			return server.getName() + " (" + type + ")";
		}

		public String getDescription(IPageDataNode node) {
			return node instanceof ServerPageDataNode ? ((ServerPageDataNode) node).getClassName() : null;
		}

		public String getDNDTransferID() {
			return TRANSFER_ID;
		}

		public boolean expandOnAdd(IPageDataNode node) {
			return false;
		}
	}
}
