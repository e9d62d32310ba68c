/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.sdo.EClassPageDataNode: an SDO data node of the page whose type is an EClass. */
package com.ibm.etools.webtools.pagedataview.sdo;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.sdo.ui.provisional.datahandlers.SDOToolsFactory;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.impl.ServerPageDataNode;

public class EClassPageDataNode extends ServerPageDataNode implements ISDOPageDataNode {
	private EClass eclass;
	private SDOToolsFactory factory;

	/** The node's Java type is the instance class name of the EClass. */
	public EClassPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String name, EClass eclass) {
		super(model, parent, domNode, name, eclass != null ? eclass.getInstanceClassName() : null);
		this.eclass = eclass;
		factory = new SDOToolsFactory(eclass);
	}

	public EClass getEClass() {
		return eclass;
	}

	public SDOToolsFactory getSDODataFactory() {
		return factory;
	}

	public int getDataType() {
		return isCollection() ? DATA_TYPE_LIST : DATA_TYPE_OBJECT;
	}
}
