/*
 * Sets the group operation attribute to the same value on every node in the list. It then marks
 * the parent of the first node as grouped or not, but only when that parent is a graph draw data
 * element. The "none" value gives false, and any other value gives true.
 */
package com.ibm.etools.jsf.client.attrview.commands;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.webedit.common.commands.RangeCommand;

import java.util.List;

import org.w3c.dom.Node;

public class UpdateGraphGroupingCommand extends RangeCommand implements ODCNames {
	private List fNodeList;
	private String fOperation;
	
	public UpdateGraphGroupingCommand(List nodeList, String operation){
		super(null);
		fNodeList = nodeList;
		fOperation = operation;
	}

	protected void doExecute(){
		int sz = fNodeList.size();
		for(int i=0; i<sz; i++){
			Node node = (Node)fNodeList.get(i);
			TagUtil.setAttribute(node,ATTR_NAME_GROUPOPERATION ,fOperation);
		}
		// Worked case: operation equal to ATTR_VALUE_NONE gives ATTR_VALUE_FALSE; anything else,
		// including null, gives ATTR_VALUE_TRUE.
		String grouped = ATTR_VALUE_NONE.equals(fOperation)?ATTR_VALUE_FALSE:ATTR_VALUE_TRUE;
		if(sz > 0){
			Node node = (Node)fNodeList.get(0);
			if(node != null){
				Node parent = node.getParentNode();
				if(TAG_NAME_GRAPHDRAWDATA.equals(parent.getLocalName())){
					TagUtil.setAttribute(parent,ATTR_NAME_GROUPED ,grouped);
				}
			}
		}
	}
}
