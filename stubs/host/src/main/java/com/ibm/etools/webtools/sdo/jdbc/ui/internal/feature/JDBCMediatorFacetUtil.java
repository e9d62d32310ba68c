/*
 * Stand-in for RAD's SDO tooling class com.ibm.etools.webtools.sdo.jdbc.ui.internal.feature.JDBCMediatorFacetUtil:
 * the JDBC mediator (SDO relational data) facet of a web project. The stand-in has no such facet to install: it
 * records the facet as a persistent property of the project.
 */
package com.ibm.etools.webtools.sdo.jdbc.ui.internal.feature;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

import com.ibm.etools.jsf.support.Debug;

public class JDBCMediatorFacetUtil {
	private static final QualifiedName FACET = new QualifiedName("com.ibm.etools.webtools.sdo.jdbc", "jdbcMediatorFacet");

	public static boolean isJDBCMediatorFacetDefinedOnProject(IProject project) {
		try {
			return project != null && project.isAccessible() && "true".equals(project.getPersistentProperty(FACET));
		} catch (CoreException e) {
			return false;
		}
	}

	public static void installJDBCMediatorFacet(IProject project, IProgressMonitor monitor) {
		if (project == null || !project.isAccessible())
			return;
		try {
			project.setPersistentProperty(FACET, "true");
		} catch (CoreException e) {
			Debug.log(2, "JDBCMediatorFacetUtil.installJDBCMediatorFacet(): " + e.getMessage());
		}
	}
}
