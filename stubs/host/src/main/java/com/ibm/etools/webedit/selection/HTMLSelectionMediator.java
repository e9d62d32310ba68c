/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.selection.HTMLSelectionMediator: keeps the editor's selection range. */
package com.ibm.etools.webedit.selection;

import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public class HTMLSelectionMediator implements RangeMediator {
	private Range range;

	public HTMLSelectionMediator() {
	}

	public Range getRange() {
		return range;
	}

	public void setRange(Range range) {
		this.range = range;
	}

	/**
	 * The node the selection is on: the node the range selects when it spans exactly one child, else the node holding
	 * the range's start (a text node gives its parent); null without a range.
	 */
	public Node getFocusedNode() {
		if (range == null)
			return null;
		Node node = range.getStartContainer();
		if (node != null && node == range.getEndContainer() && range.getEndOffset() == range.getStartOffset() + 1
				&& node.getNodeType() != Node.TEXT_NODE) {
			Node child = node.getChildNodes().item(range.getStartOffset());
			if (child != null)
				return child;
		}
		if (node != null && node.getNodeType() == Node.TEXT_NODE)
			node = node.getParentNode();
		return node;
	}
}
