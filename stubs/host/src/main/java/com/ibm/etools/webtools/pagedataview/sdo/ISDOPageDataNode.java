/* Stand-in for RAD's Page Data view interface com.ibm.etools.webtools.pagedataview.sdo.ISDOPageDataNode: an SDO (WDO) data node of the page. */
package com.ibm.etools.webtools.pagedataview.sdo;

import com.ibm.etools.sdo.ui.provisional.datahandlers.MediatorException;
import com.ibm.etools.sdo.ui.provisional.datahandlers.SDOToolsFactory;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface ISDOPageDataNode extends IPageDataNode {
	/** getDataType(): one data object. */
	int DATA_TYPE_OBJECT = 1;
	/** getDataType(): a list of data objects. */
	int DATA_TYPE_LIST = 2;

	SDOToolsFactory getSDODataFactory() throws MediatorException;

	/** DATA_TYPE_LIST when the node holds a list of data objects, else DATA_TYPE_OBJECT. */
	int getDataType();
}
