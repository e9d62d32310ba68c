/*
 * Handles SDO server nodes. It supplies the SDO client attribute and class names for EClass nodes,
 * and generates a client mediator. genMediator rebuilds the node's model from its SDO factory. It
 * regenerates only when forced or when the .ecore file in the dynamic package source folder is
 * missing, unreadable or differs. Otherwise it saves the EPackage as .ecore and calls
 * ClientDataUtil.genSDOMediator. needBuild reports false, unlike the bean definition.
 */
package com.ibm.etools.jsf.client.pagedata.model.sdo;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.ClientDataAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IClientDataDefinition;
import com.ibm.etools.jsf.client.wizard.ODCServerUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.sdo.ui.provisional.datahandlers.MediatorException;
import com.ibm.etools.sdo.ui.provisional.datahandlers.SDOToolsFactory;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.sdo.EClassPageDataNode;
import com.ibm.etools.webtools.pagedataview.sdo.ISDOPageDataNode;
import com.ibm.odcb.jrender.misc.EMFHelper;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.wst.common.componentcore.ComponentCore;

public class ClientSDODefinition implements IClientDataDefinition {

	public boolean canHandle(IPageDataNode svrNode) {
		if (svrNode instanceof ISDOPageDataNode) 
			return true;
		else
			return false;
	}
	
	public ClientDataAttribute getAttributeForServerData(IPageDataNode svrNode) {
		if (canHandle(svrNode))
			return ClientSDOAttribute.getInstance();
		else
			return null;
	}

	/**
	 * Only EClassPageDataNode gives a name, resolved with the node's DOM node; all other nodes
	 * give null.
	 */
	public String getNodeClassName(IPageDataNode srvNode) {	
		if (srvNode instanceof EClassPageDataNode) {
			EClassifier eclass = ((EClassPageDataNode)srvNode).getEClass();
			return ClientDataUtil.getComplexName(eclass, ClientDataUtil.getDOMNode(srvNode));
		}
		else
			return null;
	}
	
	public boolean needBuild() {
		return false;
	}

	/**
	 * srvNode must be an ISDOPageDataNode or the cast fails. Returns false when generation is not
	 * needed, fails or throws MediatorException.
	 */
	public boolean genMediator(IPageDataNode srvNode, IProject project, boolean force, boolean regen) {
		ISDOPageDataNode wdoNode = (ISDOPageDataNode) srvNode;
		IPath srcPath = null;	
		srcPath = ClientDataUtil.calculateJavaSourcePath(project);
		IContainer contentRoot = ComponentCore.createComponent(project).getRootFolder().getUnderlyingFolder();
		
		String pkgPath = ClientDataUtil.DYN_WDO_PACKAGE.replace('.', File.separatorChar);
		String propPath = srcPath.append("OdysseyBrowserFramework.properties").toOSString();
		String buildPath = JsfProjectUtil.getWebInfClassesFolder(project).getLocation().toOSString();
		boolean result = true;

		try {
			SDOToolsFactory factory = wdoNode.getSDODataFactory();
			// Clearing first makes getModel return a model rebuilt from the factory's current
			// state instead of a cached one.
			factory.clearModel();
			EClass eclass = factory.getModel();
			String nodeName = ClientDataUtil.getNodeName(wdoNode);
			// The IPath form uses '/' segments, while pkgPath uses the platform separator for the
			// string passed to the generator.
			IPath srcPkgPath = srcPath.append(ClientDataUtil.DYN_WDO_PACKAGE.replace('.', '/'));
			
			if (!force && !needGenWDOMediator(wdoNode, contentRoot, srcPkgPath, eclass, nodeName + ClientDataUtil.ECORE_EXT))
				result = false;
			
			String ecPath = srcPkgPath.addTrailingSeparator().toOSString();
			if (result) {
				File dir = srcPkgPath.toFile();
				// The package folder is created before the .ecore file is saved into it.
				if (!dir.isDirectory())
					dir.mkdirs();
				// The saved file is named after the EPackage, while the up-to-date check looks for
				// a file named after the node.
				String ecName = eclass.getEPackage().getName() + ClientDataUtil.ECORE_EXT;
				final boolean useWDO = ODCServerUtil.isUseWDOLibrary(project);
				EMFHelper.saveEPackageToECore(eclass.getEPackage(), ecPath, ecName, useWDO);
				
				String epkgName = eclass.getEPackage().getName();
				String eclName = eclass.getName();
				result = ClientDataUtil.genSDOMediator(project, epkgName, eclName, pkgPath, propPath, srcPath.toOSString(), 
						buildPath, regen);
			}
		} catch (MediatorException e) {
			// Only MediatorException is caught and logged; other runtime exceptions propagate to
			// the caller.
			Debug.log(2, "ClientSDODefinition.getMediator(): " + e.getMessage());
			result = false;
		}
		
		return result;
	}

	/**
	 * Returns true when the .ecore file is absent, cannot be loaded, or CompareECores reports it
	 * differs from the current EPackage.
	 */
	private static boolean needGenWDOMediator(ISDOPageDataNode wdoNode, IContainer contentRoot, IPath srcPkgPath, EClass eclass,  String ecoreName) {
		File ecoreFile = srcPkgPath.append(ecoreName).toFile();
		if (!ecoreFile.exists())
			return true;
		IPath path = srcPkgPath.addTrailingSeparator();
		EPackage curEPackage = EMFHelper.LoadEPackageFromECore(path.toOSString(), ecoreName);
		if (curEPackage == null)
			return true;
		else
			return !EMFHelper.CompareECores(curEPackage, eclass.getEPackage());
	}
}
