package com.ibm.etools.jsf.client.wizard;

import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.webtools.sdo.jdbc.ui.internal.feature.JDBCMediatorFacetUtil;
import com.ibm.etools.webtools.webproject.features.taglibs.internal.util.RuntimeUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.osgi.framework.Bundle;

/**
 * Utility methods.
 */
public class ODCWizardUtil {
	/**
	 * The class holds static helpers only and is never instantiated.
	 */
	private ODCWizardUtil() {
		// nothing to do.
	}

	/**
	 * Answer the installation path.
	 * 
	 * @param identifier
	 *            the bundle id (i.e. same as the MANIFEST.MF Bundle-SymbolicName
	 *            entry.
	 * @return the installation path.
	 */
	public static String getInstallLocation(String identifier) {
		try {
			Bundle pluginBundle = Platform.getBundle(identifier);
			if (pluginBundle == null) {
				return null;
			}

			// Null means the bundle is not installed or has no root entry. resolve then turns the
			// bundle URL into a local one, so getFile yields a path.
			URL pluginURL = pluginBundle.getEntry("/");//$NON-NLS-1$
			if (pluginURL == null) {
				return null;
			}

			URL localURL = FileLocator
					.resolve(pluginURL);
			return localURL.getFile();
		} catch (IOException e) {
			Debug.log(2, "ODCWizardUtil.getInstallLocation(): " //$NON-NLS-1$
					+ e.getMessage());
		}
		return null;
	}

	/**
	 * Answer reference to current workspace.
	 * 
	 * @return the current workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Answer reference to the current workspace root.
	 * 
	 * @return the current workspace root.
	 */
	public static IWorkspaceRoot getWorkspaceRoot() {
		return getWorkspace().getRoot();
	}

	/**
	 * Answer method specified.
	 * 
	 * @param obj
	 *            the instance used to invoke method
	 * @param methodName
	 *            the name of the method
	 * @param parameters
	 *            the fully qualified names of the parameter types.
	 * @return the class Method if found. Otherwise, answer null.
	 */
	public static Method getMethod(Object obj, String methodName,
			String[] parameters) {
		Method method = null;
		int i=0;
		try {
			// Each parameter type name is loaded with Class.forName, so it must be fully
			// qualified. getMethod finds only public methods, inherited ones included. Any lookup
			// failure is logged and null is returned.
			Class[] classes = new Class[parameters.length];
			for (; i < classes.length; i++) {
				classes[i] = Class.forName(parameters[i]);
			}
			method = obj.getClass().getMethod(
					methodName, classes);
		} catch (ClassNotFoundException e) {
			Debug.log(2, "ODCWizardUtil.getMethod(): " //$NON-NLS-1$
					+ e.getMessage());
		} catch (SecurityException e) {
			Debug.log(2, "ODCWizardUtil.getMethod(): " //$NON-NLS-1$
					+ e.getMessage());
		} catch (NoSuchMethodException e) {
			Debug.log(2, "ODCWizardUtil.getMethod(): " //$NON-NLS-1$
					+ e.getMessage());
		}
		return method;
	}

	/**
	 * If the target is not available, then we will create each directory,
	 * starting at the top.
	 * 
	 * @param targetPath
	 *            the path to create
	 * @return the requested path, or null when it could not be created
	 */
	public static IFolder forceFolderCreate(IFolder targetPath) {
		// make sure target is valid.
		if (!targetPath.exists()) {
			// recurse, to find the highest level not existing.
			if (targetPath.getParent() instanceof IFolder)
				forceFolderCreate((IFolder) targetPath.getParent());

			// The recursion creates ancestors first and stops at the first parent that is not a
			// folder, such as the project. If an ancestor could not be created, this create fails
			// too and null is returned.
			try {
				targetPath.create(true, true, null);
			} catch (CoreException e) {
				Debug.log(2, "ODCWizardUtil.forceFolderCreate(): " //$NON-NLS-1$
						+ e.getMessage());
				return null;
			}
		}
		return targetPath;
	}

	/**
	 * Answer whether a file with the given name exists in the target path.
	 * 
	 * @param searchFile
	 *            the file to be searched for
	 * @param targetPath
	 *            the path where it should exist
	 * @return whether we find it.
	 */
	public static boolean isFileInclude(String searchFile, IPath targetPath) {
		boolean result = false;
		File searchPath = new File(targetPath.toOSString());
		File[] files = searchPath.listFiles();
		// listFiles gives null when the path is not a directory, so the path itself is then tested
		// as the file. Names match ignoring case, and directories never match.
		if (files == null) {
			files = new File[1];
			files[0] = searchPath; // the path itself may be the file
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.exists() && file.isFile()) {
				String name = file.getName();
				if (name.equalsIgnoreCase(searchFile)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static boolean isPortletProject(IProject project)
			throws InvocationTargetException {
		// A project with no targeted runtime is never a portlet project.
		IRuntime rt = RuntimeUtil.getRuntime(project);
		if(rt ==null){
			return false;
		}
		return RuntimeUtil.isTargetedAtPortalServer(rt);		
	}

	public static boolean hasODCFeatureBeenAdded(IProject project) {
		IVirtualComponent component = ComponentCore.createComponent(project);
		Properties props = component.getMetaProperties();
		// The feature counts as added when "jsf.odc" is a key of the component's meta properties.
		return props.containsKey(ODCWizardUtil.getODCWizardId());
	}

	public static String getODCWizardId() {
		return "jsf.odc";
	}

	/**
	 * Install the JDBC mediator facet if it is not yet on the project.
	 */
	public static boolean addWDOFeature(IProject project, IProgressMonitor monitor) {
		if (!JDBCMediatorFacetUtil.isJDBCMediatorFacetDefinedOnProject(project)) {
			JDBCMediatorFacetUtil.installJDBCMediatorFacet(project, monitor);
		}		
		// The facet is checked again after installing, so the result reports whether it is really
		// present, not whether installation ran.
		if (JDBCMediatorFacetUtil.isJDBCMediatorFacetDefinedOnProject(project)) {
			return true;
		}	
		return false;
	}
}
