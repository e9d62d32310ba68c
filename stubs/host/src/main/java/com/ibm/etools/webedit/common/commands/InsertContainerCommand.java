/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.InsertContainerCommand: inserts the
 * node of a factory like InsertSolidCommand, for a node meant to hold content: the selection then goes inside it
 * (where the factory put the range it was given, else at the end of the new node).
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertContainerCommand extends InsertSolidCommand {

	public InsertContainerCommand(NodeFactory factory) {
		super(factory);
	}

	protected Range getRangeAfterInsert(Document document, Node node, Range factoryRange) {
		for (Node n = factoryRange.getStartContainer(); n != null; n = n.getParentNode()) {
			if (n == node)
				return factoryRange;
		}
		Range inside = ((DocumentRange) document).createRange();
		inside.setStart(node, node.getChildNodes().getLength());
		inside.collapse(true);
		return inside;
	}
}
