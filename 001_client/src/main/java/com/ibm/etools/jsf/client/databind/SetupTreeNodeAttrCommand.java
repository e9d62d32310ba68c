/*
 * Rebuilds the treeNodeAttr child elements of an ODC tree tag element. Execution first strips
 * every existing treeNodeAttr child, then looks up the tree adapter's root item and appends one
 * new treeNodeAttr for it. When a child page data node was supplied, a second treeNodeAttr is
 * appended for the direct root child bound to that node. Each created element's tree item is
 * marked checked, and its parent's element receives a referenceName.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * Sets up the TreeNodeAttr(s) for ODC Tree Tags
 */
public class SetupTreeNodeAttrCommand extends EditRangeCommand {
	/**
	 * Written as nodeLabel whenever no attribute name is set or found for a tree item.
	 */
	public final static String DEFAULT_NODE_LABEL = "Root";
	
	private Node				treeNode;
	private IPageDataNode		clNode;
	private String				attrName;
	
	public SetupTreeNodeAttrCommand(Node treeNode, IPageDataNode pdNode, IPageDataNode clNode,
										String attrName) {
		super(null);
		this.treeNode = treeNode;
		this.clNode = clNode;
		this.attrName = attrName;
	}
	
	protected void doExecute() {
		Node nextChild;
		for (Node child = treeNode.getFirstChild(); child != null; child = nextChild) {
			// The next sibling must be read before removal, because a removed DOM child no longer
			// has siblings and the loop would stop after the first deletion.
			nextChild = child.getNextSibling();
			String childName = child.getLocalName();
			if ("treeNodeAttr".equals(childName)) {
				treeNode.removeChild(child);
			}
		}
		
		ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(treeNode);
		ODCTreeItem rootNode = null;
		if (adapter != null) {
			rootNode = adapter.getRoot();
		}		
		// The old treeNodeAttr children are already gone here, so an early return leaves the tag
		// with none.
		if (adapter == null || rootNode == null || rootNode.getPDNode() == null) {
			return;
		}
		
		// With a child node given, the root gets a null name so it falls back to its first single
		// attribute, and attrName goes to the child instead.
		createTreeNodeAttr(treeNode, rootNode, clNode == null ? attrName : null);
		if (clNode != null) {
			ODCTreeItem childItem = null;
			List children = rootNode.getChildren();
			int numChildren = children != null ? children.size() : 0;
			// Only direct children of the root are searched, matched by identity of the page data
			// node.
			for (int idx = 0; idx < numChildren; ++idx) {
				ODCTreeItem item = (ODCTreeItem)children.get(idx);
				if (item.getPDNode() == clNode) {
					childItem = item;
					break;
				}
			}
			if (childItem != null) {
				createTreeNodeAttr(treeNode, childItem, attrName);
			}
		}
	}
	
	private void createTreeNodeAttr(Node treeNode, ODCTreeItem treeItem, String attrName) {
		String className = treeItem.getClassName();
		List children = treeItem.getPDNode().getChildren();
		// if no attribute name is given, use the first single attribute child
		if (children != null && attrName == null) {
			for (int idx = 0; idx < children.size(); ++idx) {
				IPageDataNode child = (IPageDataNode)children.get(idx);
				if (ClientDataUtil.isSingleAttribute(child)) {
					attrName = ClientDataUtil.getNodeName(child);
					break;
				}
			}
		}
		
		Document doc = treeNode.getOwnerDocument();
		// The new element reuses the tag's own prefix, so prefix "odc" yields "odc:treeNodeAttr".
		String nodeName = treeNode.getPrefix() + ':' + "treeNodeAttr";
		Element nodeAttr = doc.createElement(nodeName);
		if (attrName != null) {
			nodeAttr.setAttribute("attributeName", attrName);
		}
		nodeAttr.setAttribute("className", className);
		nodeAttr.setAttribute("id", JsfComponentUtil.generateUniqueId(doc, "treenodeattr"));
		// Reached when neither a name was passed nor a single attribute child was found.
		if (attrName == null) {
			nodeAttr.setAttribute("nodeLabel", DEFAULT_NODE_LABEL);
		}
		
		// put it in
		treeNode.appendChild(nodeAttr);
		
		//  mark the tree item as checked, and set the parent's referenceName attribute
		treeItem.setChecked(true);
		ODCTreeItem parentItem = treeItem.getParent();
		Element parentElement = (parentItem == null) ? null : parentItem.getNodeAttrElement();
		// For the root item, whose parent is null, nothing more is set.
		if (parentElement == null) {
			return;
		}

		String refValue = parentItem.getReferenceName();
		parentElement.setAttribute("referenceName", refValue);
	}
}
