/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.InsertSolidCommand: inserts the node
 * of a factory at the selection: after the node the selection selects, else at the selection's start (splitting a
 * text node); selected text is replaced. The selection then follows the new node.
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertSolidCommand extends EditRangeCommand {
	private NodeFactory factory;

	public InsertSolidCommand(NodeFactory factory) {
		super(null);
		this.factory = factory;
	}

	protected boolean canDoExecute() {
		Document doc = getDocument();
		return factory != null && doc != null && getRange() != null && factory.canCreateNode(doc);
	}

	protected void doExecute() {
		Range range = doInsert(getDocument(), getRange(), factory);
		if (range != null)
			setRange(range);
	}

	/** Inserts the factory's node; gives the range to select afterwards (null when nothing was inserted). */
	protected Range doInsert(Document document, Range range, NodeFactory factory) {
		if (!(document instanceof DocumentRange))
			return null;
		Range target = ((DocumentRange) document).createRange();
		Node node = factory.createNode(document, target);
		if (node == null)
			return null;
		Node selected = getSelectedNode(range);
		deleteRange(false);
		if (selected != null) {
			selected.getParentNode().insertBefore(node, selected.getNextSibling());
		} else {
			Node container = range.getStartContainer();
			int offset = range.getStartOffset();
			if (container instanceof Text) {
				Text text = (Text) container;
				Node after = offset < text.getLength() ? (offset > 0 ? text.splitText(offset) : text) : text.getNextSibling();
				text.getParentNode().insertBefore(node, after);
			} else {
				container.insertBefore(node, container.getChildNodes().item(offset));
			}
		}
		return getRangeAfterInsert(document, node, target);
	}

	/** The range after the insertion: collapsed right after the new node. */
	protected Range getRangeAfterInsert(Document document, Node node, Range factoryRange) {
		Range after = ((DocumentRange) document).createRange();
		after.setStartAfter(node);
		after.collapse(true);
		return after;
	}

	/** The node of the page the selection is on (see HTMLSelectionMediator.getFocusedNode), or null. */
	public Node getFocusedNode() {
		return getEditDomain() != null ? getEditDomain().getSelectionMediator().getFocusedNode() : null;
	}

	/**
	 * Deletes the selected content and collapses the selection at its start. Without deleteNodes only selected text
	 * (a range inside one text node) is deleted: a selected element stays.
	 */
	public void deleteRange(boolean deleteNodes) {
		Range range = getRange();
		if (range == null || range.getCollapsed())
			return;
		Node container = range.getStartContainer();
		if (deleteNodes) {
			range.deleteContents();
		} else if (container instanceof Text && container == range.getEndContainer()) {
			((Text) container).deleteData(range.getStartOffset(), range.getEndOffset() - range.getStartOffset());
			range.setEnd(container, range.getStartOffset());
		}
		range.collapse(true);
	}

	/** The one node the range spans, or null. */
	private static Node getSelectedNode(Range range) {
		Node container = range.getStartContainer();
		if (container instanceof Text || container != range.getEndContainer()
				|| range.getEndOffset() != range.getStartOffset() + 1)
			return null;
		Node node = container.getChildNodes().item(range.getStartOffset());
		return node != null && node.getParentNode() != null ? node : null;
	}
}
