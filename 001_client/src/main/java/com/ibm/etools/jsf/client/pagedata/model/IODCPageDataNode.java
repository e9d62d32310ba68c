package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * 
 * client data node
 * 
 *
 */
public interface IODCPageDataNode extends IPageDataNode {
	
	public int NODE_TYPE_CLASS = 1;
	public int NODE_TYPE_ATTR = 2;
	public int NODE_TYPE_CLIENTATTR = 3;
	
	public int SERVER_DATA_TYPE_UNKNOWN = 0;
	public int SERVER_DATA_TYPE_JAVABEAN = 1;
	public int SERVER_DATA_TYPE_WDO = 2;
	
	/** get logical name for client data node.
	 * 
	 * @return name this data will be displayed in page data view
	 */
	public String getLogicalName();
	/**
	 * get type extend info for client node<br>
	 * 1. if this type is not a user type, return absolute runtime class name. <br>
	 * 2. if this type is user type , return formatted user type name. <br>
	 *   2.1 if this type is ForWDO, return the namespace(if there is) + "#//" + typeName +"(backend class)"<br>
	 * @return type extend name
	 * 
	 */
	public String getType();
	/**
	 * return short(name without package qualifier)  runtime class name.
	 * 
	 * @return short(w/o pkg qualifier) runtime class name;
	 */
	public String getShortTypeName();
	
	/**
	 * 
	 * @return runtime class name of current client data node
	 * (if target node represents an EObject, the returned class is instance class of its Eclass)
	 */
	public String getRuntimeClass();
	/**
	 * get collection type of client data node.
	 * 
	 * @return collection type
	 */
	public int getCollectionType();
	/**
	 * represent the EInfo of client data node. 
	 * 
	 * @return user type info
	 */
	public EStructuralFeature getEFeature();
	/**
	 * if the current data node is a primary node.<br>
	 * a  primary node means this node wiill be exported after session is executed.
	 * 
	 * @return primary flag
	 */
	public boolean isPrimary();
	/**
	 * exported name for responsed data.<br> client can retrieve server response data
	 * using the experted name.
	 * 
	 * @return export name
	 */
	public boolean isExported();
	
	public String getExpression();
	
	public int getDataType();
	
	public String getGetter();
	
	public int getServerDataType();
	
	public IPageDataNode getServerData();
	
	public void setServerData(IPageDataNode data);
	
	public IClientDataAttribute getDataAttr();
	public void setDataAttr(IClientDataAttribute attr);
}
