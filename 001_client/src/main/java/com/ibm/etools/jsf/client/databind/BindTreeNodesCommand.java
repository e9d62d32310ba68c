/*
 * Rebuilds the treeNodeAttr children of a tree tag from page data nodes. doExecute first strips
 * every existing treeNodeAttr child, so running the command twice leaves one fresh set and not
 * duplicates. For a root it then adds one entry built from the parent page data node, or from
 * pdNode when there is no parent. When pdNode is a list, a second entry follows it. The class name
 * of that second entry supplies the referenceName that is written back onto the root entry, which
 * links the two.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindTreeNodesCommand extends EditRangeCommand {

	private static final String DEFAULT_NODE_LABEL = "Root"; //$NON-NLS-1$
	private Node treeNode;
	private IPageDataNode parentNode;
	private IPageDataNode pdNode;
	private String attrName;
	private boolean isRoot;

	/**
	 * @param treeNode
	 * @param parentNode parent PD Node (could be null if pdNode not a child)
	 * @param attrName Name of attribute from PD node
	 */
	public BindTreeNodesCommand(Node treeNode, IPageDataNode parentNode,
	                            IPageDataNode pdNode, String attrName, boolean isRoot) {
		super(null);
		this.treeNode = treeNode;
		this.parentNode = parentNode;
		this.pdNode = pdNode;
		this.attrName = attrName;
		this.isRoot = isRoot;
	}

    /**
     * @param treeNode
     * @param pdNode PD Node (parent and child lists)
     */
	public BindTreeNodesCommand(Node treeNode, IPageDataNode pdNode,
	                            String attrName, boolean isRoot) {
		this(treeNode, null, pdNode, attrName, isRoot);
	}
	
	protected void doExecute() {
		
		// The next sibling is read before any removal, because removing a child takes it out of
		// the sibling chain and the walk would stop early. The match is on local name only, so a
		// treeNodeAttr with any prefix is removed.
		Node child = treeNode.getFirstChild();
		Node nextChild;
		while (child != null) {
			nextChild = child.getNextSibling();
			String childName = child.getLocalName();
			if ("treeNodeAttr".equals(childName)) { //$NON-NLS-1$
				treeNode.removeChild(child);
			}
			child = nextChild;
		}
		
		// With no page data node the command only clears the old entries.
		if (pdNode == null) {
			return;
		}
		
		Node rootNode = null;

		String attributeName = attrName;
		
		if (isRoot) {
			// The root entry describes the parent node when one was given, and otherwise pdNode
			// itself.
			IPageDataNode rootPDNode = pdNode;
			if (parentNode != null) {
				rootPDNode = parentNode;
			}
			
			// A list root gets no attributeName, so createTreeNodeAttr labels it with nodeLabel
			// "Root" instead.
			if (BindingUtil.isListNode(rootPDNode)) {
				attributeName = null;
			}
			
			//keep the attribute name only if the root node has such a child
			if (attributeName != null) {
				boolean containsChild = false;
				List children = rootPDNode.getChildren();
				if (children != null) {
					Iterator iter = children.iterator();
					while (iter.hasNext()) {
						IPageDataNode childNode = (IPageDataNode) iter.next();
						IBindingAttribute attr = (IBindingAttribute) childNode
								.getAdapter(IBindingAttribute.ADAPTER_KEY);
						// A requested name survives only if some child's binding attribute name
						// equals it.
						if (attributeName.equals(attr.getName(childNode))) {
							containsChild = true;
							break;
						}
					}
				}
				
				if (!containsChild) {
					attributeName = null;
				}
			}
			
			// This tests the caller's attrName, not attributeName. A non-list root given no name
			// takes its first single-valued child's name, which is still null when it has no such
			// child.
			if (attrName == null) {
				if (!BindingUtil.isListNode(rootPDNode)) {
					attributeName = generateAttrName(rootPDNode);
				}
			}
			rootNode = createTreeNodeAttr(treeNode, rootPDNode, attributeName, null, true);
		}

		// Example: the root is a list, so attributeName is cleared, but the caller passed "name".
		// The list entry then uses "name" rather than the first single attribute of pdNode.
		if (BindingUtil.isListNode(pdNode)) {
			String childAttrName = generateAttrName(pdNode);
			if (attributeName == null && attrName != null) {
				childAttrName = attrName;
			}
			// rootNode is null unless isRoot, and in that case no referenceName is written.
			createTreeNodeAttr(treeNode, pdNode, childAttrName, rootNode, false);
		}
	}

	/**
	 * Returns the name of the first child that ClientDataUtil treats as single-valued. It returns
	 * null when there are no children or none qualify.
	 */
	private String generateAttrName(IPageDataNode pdNode) {
		String attrName = null;
		
		List children = pdNode.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				IPageDataNode child = (IPageDataNode)children.get(i);
				if (ClientDataUtil.isSingleAttribute(child)) {
					attrName = ClientDataUtil.getNodeName(child);
					break;
				}
			}
		}
		return attrName;
	}

	private Node createTreeNodeAttr(Node treeNode, IPageDataNode pdNode,
	                                   String attrName, Node parentAttrNode,
	                                   boolean isRootNode) {

		String className = ClientDataUtil.getServerClassName(pdNode);

		//the root item uses the DataGraphRoot class name
		if (isRootNode) {
			// Example: "pkg`Item)" becomes "pkg`DataGraphRoot)". A name without a backtick is kept
			// as is.
			int index = className.lastIndexOf('`');
			if (index != -1) {
				className = new StringBuffer(className.substring(0,index))
					.append("`DataGraphRoot)").toString(); //$NON-NLS-1$
			}
		}
		
		Document doc = treeNode.getOwnerDocument();
		// The new element takes the tree tag's own prefix.
		String nodeName = treeNode.getPrefix() + ':' + "treeNodeAttr"; //$NON-NLS-1$
		Element nodeAttr = doc.createElement(nodeName);

		// attributeName and nodeLabel are exclusive, and the label is used only when no attribute
		// name is known.
		if (attrName != null) {
			nodeAttr.setAttribute("attributeName", attrName); //$NON-NLS-1$
		} else {
			nodeAttr.setAttribute("nodeLabel", DEFAULT_NODE_LABEL); //$NON-NLS-1$
		}
		nodeAttr.setAttribute("className", className); //$NON-NLS-1$
		// The id is generated to be unique in the document, based on "treenodeattr".
		String id = JsfComponentUtil.generateUniqueId(doc,"treenodeattr"); //$NON-NLS-1$
		nodeAttr.setAttribute("id", id); //$NON-NLS-1$
		
		treeNode.appendChild(nodeAttr);

		// referenceName is the text between the last backtick and the last ')' of this entry's
		// className, so "pkg`Item)" gives "Item". When those marks are absent or out of order, the
		// page data node's name is used.
		if (parentAttrNode != null) {
			String referenceName = null;
			int index = className.lastIndexOf('`');
			int index2 = className.lastIndexOf(')');
			if (index != -1 && index2 != -1 && index < index2) {
				referenceName = className.substring(index + 1, index2);
			} else {
				referenceName = ClientDataUtil.getNodeName(pdNode);
			}
			((Element) parentAttrNode).setAttribute("referenceName", referenceName); //$NON-NLS-1$
		}
		
		return nodeAttr;	
	}		
}
