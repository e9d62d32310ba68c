/*
 * Inserts a node built by the factory, placing it inside or beside the focused node when that node
 * is an ODC tag, and otherwise using the standard container insert. For an ODC focus, the factory
 * gets a fresh range from the document. The current selection is then deleted, and the new node
 * becomes the last child of a container node or the next sibling of any other node.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.common.commands.InsertContainerCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertODCContainerCommand extends InsertContainerCommand {

	public InsertODCContainerCommand(NodeFactory nodeFactory) {
		super(nodeFactory);
	}

	protected Range doInsert(Document document, Range range, NodeFactory factory) {
		Node focusedNode = getFocusedNode();
		if (focusedNode != null && ODCTagUtil.isODCTag(focusedNode)) {
			Range targetRange = ((DocumentRange) document).createRange();
			Node newNode = factory.createNode(document, targetRange);
			// Returning before deleteRange means a failed build leaves the document unchanged.
			if (newNode == null)
				return null;

			deleteRange(false);
			if (com.ibm.etools.jsf.client.vct.ODCTagUtil.isContainerNode(focusedNode)) {
				// append
				focusedNode.appendChild(newNode);
			} else {
				Node parent = focusedNode.getParentNode();
				Node nextSib = focusedNode.getNextSibling();
				// With no next sibling, appending to the parent puts the node directly after the
				// focused node.
				if (nextSib == null) {
					parent.appendChild(newNode);
				} else {
					parent.insertBefore(newNode, nextSib);
				}
			}

			// The incoming range is returned unchanged, not a range around the new node.
			return range;
		} else {
			return super.doInsert(document, range, factory);
		}
	}
}
