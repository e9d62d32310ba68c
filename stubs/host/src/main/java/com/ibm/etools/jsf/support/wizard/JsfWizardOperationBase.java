/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.wizard.JsfWizardOperationBase: the operation that
 * adds a JSF component library to a web project: it copies the mapped files and folders (of an installed plug-in)
 * into the project's web content and, when it has a feature id, records the feature and runtime version in the
 * project's component meta properties.
 */
package com.ibm.etools.jsf.support.wizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.osgi.framework.Bundle;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.JsfProjectUtil;

public abstract class JsfWizardOperationBase extends WTPOperation {
	private IProject targetProject;
	private String runtimeVersion;
	private String featureId;
	private Map directoryMappings = new LinkedHashMap();

	/** Whether this operation is the one to run for the target project. */
	public abstract boolean isCorrectOperation();

	public void setTargetProject(IProject targetProject) {
		this.targetProject = targetProject;
	}

	public IProject getTargetProject() {
		return targetProject;
	}

	protected void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}

	/** The id under which the operation records the added feature in the project (e.g. "jsf.odc"), or null. */
	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	/** The version of the installed plug-in, or null. */
	public String getPluginVersion(String pluginId) {
		Bundle bundle = Platform.getBundle(pluginId);
		return bundle != null ? bundle.getVersion().toString() : null;
	}

	/**
	 * Copies the file or the folder's content at sourceOsPath to the folder projectTargetPath of the web content
	 * ("/" or "": the web content folder itself).
	 */
	public void addWizardDirectoryMapping(String sourceOsPath, String projectTargetPath) {
		directoryMappings.put(sourceOsPath, projectTargetPath);
	}

	public void removeWizardDirectoryMapping(String sourceOsPath) {
		directoryMappings.remove(sourceOsPath);
	}

	/** Hook run before the files are copied; a failure ends the operation. */
	protected void doBeforeResourceCopy(IProgressMonitor monitor) throws CoreException {
	}

	/** Hook run after the files are copied. */
	protected void doAfterResourceCopy(IProgressMonitor monitor) {
	}

	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		if (targetProject == null || !targetProject.exists())
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.etools.jsf", "No target project for " + getClass().getName()));
		monitor.beginTask(getClass().getName(), directoryMappings.size() + 2);
		doBeforeResourceCopy(monitor);
		monitor.worked(1);
		IContainer webContent = getWebContentFolder();
		for (Iterator it = directoryMappings.entrySet().iterator(); it.hasNext();) {
			if (monitor.isCanceled())
				throw new InterruptedException();
			Map.Entry mapping = (Map.Entry) it.next();
			File source = new File((String) mapping.getKey());
			String target = (String) mapping.getValue();
			if (!source.exists()) {
				Debug.log(2, "JsfWizardOperationBase: no " + source);
			} else {
				IContainer folder = target == null || new Path(target).segmentCount() == 0 ? webContent : webContent.getFolder(new Path(target));
				if (source.isDirectory())
					copyContents(source, folder, monitor);
				else
					copyFile(source, folder, monitor);
			}
			monitor.worked(1);
		}
		doAfterResourceCopy(monitor);
		if (featureId != null) {
			IVirtualComponent component = ComponentCore.createComponent(targetProject);
			if (component != null)
				component.setMetaProperty(featureId, runtimeVersion != null ? runtimeVersion : "");
		}
		monitor.done();
	}

	/** The web content folder: the parent of WEB-INF (as JsfProjectUtil places it). */
	protected IContainer getWebContentFolder() {
		return JsfProjectUtil.getWebInfClassesFolder(targetProject).getParent().getParent();
	}

	private void copyContents(File dir, IContainer target, IProgressMonitor monitor) throws CoreException {
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory())
				copyContents(children[i], target.getFolder(new Path(children[i].getName())), monitor);
			else
				copyFile(children[i], target, monitor);
		}
	}

	private void copyFile(File source, IContainer target, IProgressMonitor monitor) throws CoreException {
		createFolders(target, monitor);
		IFile file = target.getFile(new Path(source.getName()));
		try (InputStream in = new FileInputStream(source)) {
			if (file.exists())
				file.setContents(in, true, false, monitor);
			else
				file.create(in, true, monitor);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.etools.jsf", "Cannot read " + source, e));
		}
	}

	private static void createFolders(IContainer container, IProgressMonitor monitor) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent(), monitor);
			((IFolder) container).create(true, true, monitor);
		}
	}
}
