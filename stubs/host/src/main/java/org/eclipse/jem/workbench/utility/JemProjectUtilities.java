/*
 * Stand-in for JEM's org.eclipse.jem.workbench.utility.JemProjectUtilities. The jar Maven Central serves (2007) takes a
 * project's Java nature for its Java project, which JDT stopped doing long ago, so it cannot run on this platform.
 */
package org.eclipse.jem.workbench.utility;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public class JemProjectUtilities {
	/** The Java project of a project with the Java nature, or null. */
	public static IJavaProject getJavaProject(IProject project) {
		try {
			return project.hasNature(JavaCore.NATURE_ID) ? JavaCore.create(project) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
