/*
 * Stand-in for WTP's org.eclipse.wst.common.componentcore.ComponentCore (modulecore): the virtual component of a web
 * project. The modulecore jar served by Maven Central needs WTP's flexible-project runtime (a bundle wanting EMF below
 * 2.4 and a registered project nature), which cannot run beside this platform. Here a project's web content root is
 * its WebContent folder, or the project itself without one; the component's meta properties are kept in
 * .settings/org.eclipse.wst.common.component.properties.
 */
package org.eclipse.wst.common.componentcore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

public class ComponentCore {
	public static IVirtualComponent createComponent(IProject project) {
		return project == null || !project.isAccessible() ? null : new Component(project);
	}

	private static class Component implements IVirtualComponent {
		private final IProject project;

		Component(IProject project) {
			this.project = project;
		}

		public IVirtualFolder getRootFolder() {
			return new IVirtualFolder() {
				public IContainer getUnderlyingFolder() {
					IFolder folder = project.getFolder("WebContent");
					return folder.exists() ? (IContainer) folder : project;
				}
			};
		}

		private IFile file() {
			return project.getFile(".settings/org.eclipse.wst.common.component.properties");
		}

		public Properties getMetaProperties() {
			Properties properties = new Properties();
			if (file().exists()) {
				try (InputStream in = file().getContents(true)) {
					properties.load(in);
				} catch (IOException | CoreException e) {
					// no meta properties can be read
				}
			}
			return properties;
		}

		public void setMetaProperty(String name, String value) {
			Properties properties = getMetaProperties();
			properties.setProperty(name, value);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				properties.store(out, null);
				ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
				if (file().exists()) {
					file().setContents(in, true, false, null);
				} else {
					IFolder settings = project.getFolder(".settings");
					if (!settings.exists())
						settings.create(true, true, null);
					file().create(in, true, null);
				}
			} catch (IOException | CoreException e) {
				throw new IllegalStateException("cannot write the meta properties of " + project.getName(), e);
			}
		}
	}
}
