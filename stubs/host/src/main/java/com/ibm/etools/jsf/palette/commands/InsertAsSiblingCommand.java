/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.InsertAsSiblingCommand: inserts the node of
 * a factory next to a target node, before it (how = Range.START_TO_START or END_TO_START: the new node ends where the
 * target starts) or after it (START_TO_END, END_TO_END). The range then selects the new node.
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertAsSiblingCommand extends RangeCommand {
	private NodeFactory factory;
	private Node target;
	private int how;

	public InsertAsSiblingCommand(NodeFactory factory, Node target, int how) {
		super(null);
		this.factory = factory;
		this.target = target;
		this.how = how;
	}

	protected boolean canDoExecute() {
		return factory != null && target != null && target.getParentNode() != null;
	}

	protected void doExecute() {
		Document doc = JsfCommandUtil.getDocument(target);
		if (doc == null || !factory.canCreateNode(doc))
			return;
		Range range = doc instanceof DocumentRange ? ((DocumentRange) doc).createRange() : getRange();
		Node node = factory.createNode(doc, range);
		if (node == null)
			return;
		boolean before = how == Range.START_TO_START || how == Range.END_TO_START;
		target.getParentNode().insertBefore(node, before ? target : target.getNextSibling());
		if (doc instanceof DocumentRange && getEditDomain() != null) {
			Range selection = ((DocumentRange) doc).createRange();
			selection.selectNode(node);
			setRange(selection);
		}
	}
}
