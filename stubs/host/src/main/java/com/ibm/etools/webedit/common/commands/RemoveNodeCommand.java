/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.RemoveNodeCommand: removes a node
 * from the page.
 */
package com.ibm.etools.webedit.common.commands;

import org.w3c.dom.Node;

public class RemoveNodeCommand extends RangeCommand {
	private Node node;

	public RemoveNodeCommand(String label, Node node) {
		super(label);
		this.node = node;
	}

	protected boolean canDoExecute() {
		return node != null && node.getParentNode() != null;
	}

	protected void doExecute() {
		node.getParentNode().removeChild(node);
	}
}
