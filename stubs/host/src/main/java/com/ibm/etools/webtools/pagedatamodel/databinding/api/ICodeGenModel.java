/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel: what a data binding generates from: the data nodes, the target and the page type. */
package com.ibm.etools.webtools.pagedatamodel.databinding.api;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface ICodeGenModel {
	IPageDataNode[] getNodes();

	Object getTarget();

	String getPageType();
}
