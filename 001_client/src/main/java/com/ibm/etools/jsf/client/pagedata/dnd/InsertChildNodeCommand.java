package com.ibm.etools.jsf.client.pagedata.dnd;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.common.commands.InsertSolidCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * This dnd command is for inserting a child node to a ODC
 * faces element.
 * 
  */
public class InsertChildNodeCommand extends InsertSolidCommand {
	
	private Node targetNode = null;
	
	/**
	 * @param targetNode
	 * @param nodeFactory
	 */
	public InsertChildNodeCommand(Node targetNode, NodeFactory nodeFactory) {
		super(nodeFactory);
		this.targetNode = targetNode;
	}

	protected Range doInsert(Document document, Range range, NodeFactory nodeFactory) {
		if(ODCTagUtil.isODCTag(targetNode)){
			// create the new node and append it as a child of the target node
			Range targetRange = ((DocumentRange)document).createRange(); 
			Node newNode = nodeFactory.createNode(document, targetRange);
			
			if (newNode == null)
				return null;
			deleteRange(false);
			targetNode.appendChild(newNode);
			return range;
			 
		} else {
			return super.doInsert(document,range,nodeFactory);
		}
	}
}
