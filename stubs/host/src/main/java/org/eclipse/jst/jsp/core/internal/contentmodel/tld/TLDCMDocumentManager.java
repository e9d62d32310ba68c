/*
 * Stand-in for the Eclipse WTP class org.eclipse.jst.jsp.core.internal.contentmodel.tld.TLDCMDocumentManager (with
 * the part of org.eclipse.jst.jsp.core.taglib.TaglibIndex it uses; plug-in org.eclipse.jst.jsp.core, served by no
 * registry): finds the content model of the tag library a page declares by URI. As in WTP, the TLDs are those of the
 * page's web project: *.tld files under WEB-INF and META-INF/*.tld in the jars of WEB-INF/lib. Then, as a last resort,
 * the TLDs this stand-in ships beside this class (BUNDLED): here the ODC runtime jar that a web project would hold
 * (client.runtime/...) is a blank placeholder, so the Faces Client library's TLD (odc.tld) is shipped with the host;
 * the Rich Text Editor's TLD is that of its run-time jar (002_rte) on the host's class path.
 */
package org.eclipse.jst.jsp.core.internal.contentmodel.tld;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument;

public class TLDCMDocumentManager {
	/** The TLDs shipped with the stand-in, resources beside this class or on the class path. */
	private static final String[] BUNDLED = { "odc.tld", "/META-INF/rte.tld" };

	private final IProject project;
	/** uri -> TLDDocument, of the TLDs read so far */
	private final Map documents = new HashMap();

	/** project: the page's web project, or null (then only the bundled TLDs are known). */
	public TLDCMDocumentManager(IProject project) {
		this.project = project;
	}

	/** The content model of the tag library with that URI, or null when no TLD declares it. */
	public synchronized TLDDocument getCMDocument(String uri) {
		if (uri == null)
			return null;
		if (!documents.containsKey(uri)) {
			TLDDocument found = null;
			if (project != null && project.isAccessible())
				found = findInProject(project, uri);
			for (int i = 0; found == null && i < BUNDLED.length; i++) {
				try (InputStream in = TLDCMDocumentManager.class.getResourceAsStream(BUNDLED[i])) {
					found = matching(in, uri);
				} catch (Exception e) {
					// an unreadable TLD declares nothing
				}
			}
			documents.put(uri, found);
		}
		return (TLDDocument) documents.get(uri);
	}

	private TLDDocument findInProject(IContainer container, String uri) {
		try {
			IResource[] members = container.members();
			for (int i = 0; i < members.length; i++) {
				IResource member = members[i];
				TLDDocument found = null;
				if (member instanceof IFolder) {
					found = findInProject((IFolder) member, uri);
				} else if (member instanceof IFile && inWebInf(member) && "tld".equalsIgnoreCase(member.getFileExtension())) {
					try (InputStream in = ((IFile) member).getContents()) {
						found = matching(in, uri);
					}
				} else if (member instanceof IFile && "jar".equalsIgnoreCase(member.getFileExtension())
						&& "lib".equals(member.getParent().getName()) && inWebInf(member) && member.getLocation() != null) {
					found = findInJar(member.getLocation().toFile(), uri);
				}
				if (found != null)
					return found;
			}
		} catch (CoreException e) {
			// a folder that cannot be read holds no TLD
		} catch (Exception e) {
			// nor does a file that cannot be parsed
		}
		return null;
	}

	private static boolean inWebInf(IResource resource) {
		for (IContainer parent = resource.getParent(); parent != null; parent = parent.getParent())
			if ("WEB-INF".equals(parent.getName()))
				return true;
		return false;
	}

	private TLDDocument findInJar(File jar, String uri) {
		try (JarFile file = new JarFile(jar)) {
			for (JarEntry entry : Collections.list(file.entries())) {
				if (entry.getName().startsWith("META-INF/") && entry.getName().endsWith(".tld")) {
					try (InputStream in = file.getInputStream(entry)) {
						TLDDocument found = matching(in, uri);
						if (found != null)
							return found;
					}
				}
			}
		} catch (Exception e) {
			// not a jar (e.g. a blank placeholder): no TLD
		}
		return null;
	}

	private static TLDDocument matching(InputStream in, String uri) throws Exception {
		if (in == null)
			return null;
		TLDDocument document = new CMDocumentFactoryTLD().createCMDocument(in);
		return uri.equals(document.getUri()) ? document : null;
	}
}
