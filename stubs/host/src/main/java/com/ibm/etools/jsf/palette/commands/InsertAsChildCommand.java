/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.InsertAsChildCommand: inserts the node of a
 * factory as a child. Given a parent, the node is appended to it; without one it goes at the caret (a collapsed range
 * in an element), else first into the element the selection range selects (or contains). The range then selects the
 * new node.
 */
package com.ibm.etools.jsf.palette.commands;

import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertAsChildCommand extends RangeCommand {
	private NodeFactory factory;
	private Node parent;

	public InsertAsChildCommand(NodeFactory factory) {
		this(factory, null);
	}

	public InsertAsChildCommand(NodeFactory factory, Node parent) {
		super(null);
		this.factory = factory;
		this.parent = parent;
	}

	protected boolean canDoExecute() {
		return factory != null;
	}

	protected void doExecute() {
		Range range = getRange();
		Node target = parent != null ? parent : JsfCommandUtil.getTargetNode(range), before = null;
		if (target == null)
			return;
		if (parent == null)
			before = range.getCollapsed() && range.getStartContainer() == target
					? target.getChildNodes().item(range.getStartOffset()) : target.getFirstChild();
		Document doc = JsfCommandUtil.getDocument(target);
		if (doc == null || !factory.canCreateNode(doc))
			return;
		Node node = factory.createNode(doc, range);
		if (node == null)
			return;
		target.insertBefore(node, before);
		if (doc instanceof DocumentRange && getEditDomain() != null) {
			Range selection = ((DocumentRange) doc).createRange();
			selection.selectNode(node);
			setRange(selection);
		}
	}
}
