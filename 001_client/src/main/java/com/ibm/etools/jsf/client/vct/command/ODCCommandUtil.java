/*
 * Static helpers that search DOM subtrees for ODC elements and test whether a binder element
 * stands alone in a suitable parent. The three search methods build a qualified name from the ODC
 * prefix found for the start node plus the given tag name. Each walks the subtree in document
 * order with an element-only iterator filtered by ODCNodeFilter. They differ only in keeping the
 * first match, the last match or every match, and each detaches its iterator when it finishes.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class ODCCommandUtil {

	public static Node findODCNode(Node startNode, String tagName) {
		String qfyName = ODCTagUtil.getODCTagPrefix(startNode) + ":" + tagName;
		DocumentTraversal doc;
		// A Document start node serves as its own traversal factory; any other node uses its owner
		// document.
		if (startNode instanceof Document)
			doc = (DocumentTraversal) startNode;
		else
			doc = (DocumentTraversal) startNode.getOwnerDocument();
		NodeIterator it = doc.createNodeIterator(startNode, NodeFilter.SHOW_ELEMENT, new ODCNodeFilter(qfyName), false);
		// This is null when no element in the subtree matches.
		Node node = it.nextNode();
		it.detach();
		return node;
	}

	public static Node findLastODCNode(Node startNode, String tagName) {
		String qfyName = ODCTagUtil.getODCTagPrefix(startNode) + ":" + tagName;
		DocumentTraversal doc;
		if (startNode instanceof Document)
			doc = (DocumentTraversal) startNode;
		else
			doc = (DocumentTraversal) startNode.getOwnerDocument();
		NodeIterator it = doc.createNodeIterator(startNode, NodeFilter.SHOW_ELEMENT, new ODCNodeFilter(qfyName), false);
		Node lastNode = null;
		Node node;
		// The whole subtree is walked, so the last match in document order is kept, or null if
		// there is none.
		while ((node = it.nextNode()) != null)
			lastNode = node;
		it.detach();
		return lastNode;
	}

	public static Node[] collectODCNodes(Node startNode, String tagName) {
		String qfyName = ODCTagUtil.getODCTagPrefix(startNode) + ":" + tagName;
		DocumentTraversal doc;
		if (startNode instanceof Document)
			doc = (DocumentTraversal) startNode;
		else
			doc = (DocumentTraversal) startNode.getOwnerDocument();
		NodeIterator it = doc.createNodeIterator(startNode, NodeFilter.SHOW_ELEMENT, new ODCNodeFilter(qfyName), false);
		List list = new ArrayList();
		Node node;
		while ((node = it.nextNode()) != null) {
			list.add(node);
		}
		it.detach();
		Node[] nodes = new Node[list.size()];
		// An empty array, not null, is returned when nothing matches.
		return (Node[]) list.toArray(nodes);
	}

	/**
	 * Returns true if the node is a binder element that is the only element
	 * child of a render root, a scriptCollector or a child-editable comment element.
	 */
	public static boolean isPageBinder(Node node) {
		if ( null == node )
			return false;
		
		// Only the local name is compared, so a binder with any prefix qualifies.
		if (node.getNodeType() == Node.ELEMENT_NODE && node.getLocalName().equals("binder")) {//$NON-NLS-1$
			// now node is a binder, check its parent
			Node parent = node.getParentNode();
			//TODO check parent namespace for odc ?
			if ( parent.getNodeType() != Node.ELEMENT_NODE )
				return false;
			
			// check the parent has only one element child
			int childCount = 0;
			// Counting stops at a second element child; text and comment children are ignored, so
			// a binder surrounded by whitespace still counts as the only child.
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE) {		
					if (++childCount > 1) {
						return false;
					}
				}
			}
			
			// check for binder parent tag.
			EditModelQuery query = EditQueryUtil.getEditQuery(parent);
			// is RenderRoot ?
			if ( query.isRenderRoot(parent)) {
				return true;
			}
			
			// is scriptCollector ?
			String tagName = parent.getLocalName();
			if ( "scriptCollector".equals(tagName)) {//$NON-NLS-1$
				return true;
			}
			
			// check is childEditable comment.
			IDOMElement element = (IDOMElement) parent;
			if ( element.isChildEditable() && element.isCommentTag()) {
				return true;
			}
		}
		// A node that is not a binder, or whose parent matches none of the three cases, yields
		// false.
		return false;
	}
}
