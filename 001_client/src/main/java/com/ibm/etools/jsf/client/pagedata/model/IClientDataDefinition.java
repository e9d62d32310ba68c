/*
 * Defines how a server-side page data node maps to client data: whether a node is handled, which
 * client attribute and node class represent it, whether an extra build is needed, and mediator
 * generation.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import org.eclipse.core.resources.IProject;

public interface IClientDataDefinition {
	
	public boolean canHandle(IPageDataNode node);
	public ClientDataAttribute getAttributeForServerData(IPageDataNode node);
	public String getNodeClassName(IPageDataNode node);
	
	/**
	 * 
	 * @return true if extra java build is needed
	 */
	public boolean needBuild();
	
	public boolean genMediator(IPageDataNode srvNode, IProject project, boolean isJava, boolean isJspx);
	
		

}
