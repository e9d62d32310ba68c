/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.util.JsfProjectUtil: the workspace project of a page and the
 * JSF places in a web project. The web content folder is the project's "WebContent" folder when it has one, else the
 * project itself.
 */
package com.ibm.etools.jsf.util;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Document;

public class JsfProjectUtil {

	/** The project of the page open in the active editor, or null. */
	public static IProject getProject() {
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		if (domain == null || domain.getActiveModel() == null)
			return null;
		return getProjectForPage(domain.getActiveModel().getDocument());
	}

	/** The project holding the page (its model's base location, a workspace path or a file system path), or null. */
	public static IProject getProjectForPage(Document document) {
		if (!(document instanceof IDOMDocument) || ((IDOMDocument) document).getModel() == null)
			return null;
		String base = ((IDOMDocument) document).getModel().getBaseLocation();
		if (base == null)
			return null;
		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IPath path = new Path(base);
			if (path.segmentCount() >= 2) {
				IProject project = root.getProject(path.segment(0));
				if (project.exists() && root.getFile(path).exists())
					return project;
			}
			IFile file = root.getFileForLocation(path);
			return file != null ? file.getProject() : null;
		} catch (IllegalStateException e) {
			return null; // no workspace running
		}
	}

	/** Whether the web project is set up for JSF: it has WEB-INF/faces-config.xml. */
	public static boolean isJsfProject(IProject project) {
		return project != null && project.exists() && getWebContentFolder(project).getFile(new Path("WEB-INF/faces-config.xml")).exists();
	}

	/** The WEB-INF/classes folder of the web project (it may not exist yet). */
	public static IFolder getWebInfClassesFolder(IProject project) {
		return getWebContentFolder(project).getFolder(new Path("WEB-INF/classes"));
	}

	/** The URL of a JSF resource file, relative to the page: jsDir, then cssPath, then the file ("/" between). */
	public static String setupJsfResUrl(String file, String jsDir, String cssPath) {
		StringBuffer url = new StringBuffer();
		append(url, jsDir);
		append(url, cssPath);
		append(url, file);
		return url.toString();
	}

	private static void append(StringBuffer url, String part) {
		if (part == null || part.length() == 0)
			return;
		if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !part.startsWith("/"))
			url.append('/');
		url.append(part);
	}

	private static IContainer getWebContentFolder(IProject project) {
		return ComponentCore.createComponent(project).getRootFolder().getUnderlyingFolder();
	}
}
