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
			TagUtil.setAttribute(node,"groupOperation" ,fOperation);
		}
		String grouped = "None".equals(fOperation)?"false":"true";
		if(sz > 0){
			Node node = (Node)fNodeList.get(0);
			if(node != null){
				Node parent = node.getParentNode();
				if("graphDrawData".equals(parent.getLocalName())){
					TagUtil.setAttribute(parent,"grouped" ,grouped);
				}
			}
		}
	}
}
