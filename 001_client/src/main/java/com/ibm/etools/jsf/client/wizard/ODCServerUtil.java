/*
 * Chooses a project's data-object library from its targeted server runtime: projects targeted at
 * WAS v5.1 get WDO, and every other project gets SDO.
 */
package com.ibm.etools.jsf.client.wizard;

import com.ibm.etools.webtools.webproject.features.taglibs.internal.util.RuntimeUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class ODCServerUtil {
	
	public static boolean isUseWDOLibrary(IProject project){
		if(isWAS51ServerProject(project)){
			return true;
		}
		return false;
	}

	public static boolean isUseSDOLibrary(IProject project){
		// Exact complement of the WDO check, so a project with no runtime gets SDO.
		return !isUseWDOLibrary(project);
	}
	
	public static boolean isWAS51ServerProject(IProject project){
		IRuntime rt = RuntimeUtil.getRuntime(project);
		if(rt == null ){
			return false;
		}
		return RuntimeUtil.isTargetedAtWASV51(rt);
	}
}
