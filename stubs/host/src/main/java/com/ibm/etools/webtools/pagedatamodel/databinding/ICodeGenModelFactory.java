/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.databinding.ICodeGenModelFactory: orders the selected data nodes of a binding. */
package com.ibm.etools.webtools.pagedatamodel.databinding;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntryList;

public interface ICodeGenModelFactory {
	SelectionEntryList normalizeSelection(IPageDataNode[] nodes);
}
