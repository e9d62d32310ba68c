/*
 * Stand-in for RAD's web project class com.ibm.etools.webtools.webproject.features.taglibs.internal.util.RuntimeUtil:
 * the server runtime a web project targets (its faceted project's primary runtime) and what kind it is, read from
 * the ids and versions of the runtime's components.
 */
package com.ibm.etools.webtools.webproject.features.taglibs.internal.util;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public class RuntimeUtil {

	/** The primary runtime of the project, or null (no faceted project, no runtime). */
	public static IRuntime getRuntime(IProject project) {
		try {
			IFacetedProject faceted = project != null ? ProjectFacetsManager.create(project) : null;
			return faceted != null ? faceted.getPrimaryRuntime() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether the runtime is a WebSphere Application Server 5.1. */
	public static boolean isTargetedAtWASV51(IRuntime runtime) {
		return hasComponent(runtime, "websphere", "5.1");
	}

	/** Whether the runtime is a WebSphere Portal server. */
	public static boolean isTargetedAtPortalServer(IRuntime runtime) {
		return hasComponent(runtime, "portal", null);
	}

	private static boolean hasComponent(IRuntime runtime, String idPart, String version) {
		if (runtime == null)
			return false;
		for (Iterator it = runtime.getRuntimeComponents().iterator(); it.hasNext();) {
			IRuntimeComponent component = (IRuntimeComponent) it.next();
			String id = component.getRuntimeComponentType().getId().toLowerCase();
			String v = component.getRuntimeComponentVersion().getVersionString();
			if (id.indexOf(idPart) >= 0 && (version == null || v.startsWith(version)))
				return true;
		}
		return false;
	}
}
