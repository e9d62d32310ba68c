/* Stand-in for the code generation model RAD's CodeGenModelFactory makes (com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel). */
package com.ibm.etools.webtools.pagedatamodel.databinding;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel;

public class CodeGenModel implements ICodeGenModel {
	private IPageDataNode[] nodes;
	private Object target;
	private String pageType;

	public CodeGenModel(IPageDataNode[] nodes, Object target, String pageType) {
		this.nodes = nodes;
		this.target = target;
		this.pageType = pageType;
	}

	public IPageDataNode[] getNodes() {
		return nodes;
	}

	public Object getTarget() {
		return target;
	}

	public String getPageType() {
		return pageType;
	}
}
