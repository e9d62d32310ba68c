/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.util.Utils: whether a project is of a type (has the
 * project facet of that id installed).
 */
package com.ibm.etools.qev.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public class Utils {
	/** Whether the project has the facet typeId; false when it is not a faceted project or no facet framework runs. */
	public static boolean isProjectOfType(IProject project, String typeId) {
		try {
			IFacetedProject facetedProject = ProjectFacetsManager.create(project);
			return facetedProject != null && ProjectFacetsManager.isProjectFacetDefined(typeId)
					&& facetedProject.hasProjectFacet(ProjectFacetsManager.getProjectFacet(typeId));
		} catch (CoreException | RuntimeException | LinkageError e) {
			return false;
		}
	}
}
