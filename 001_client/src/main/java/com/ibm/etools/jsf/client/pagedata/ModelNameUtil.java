/*
 * Keeps a per-project list of model names in a newline-separated text file under the project's
 * component root folder. addNameToCache first reads the current list through getCachedNames and
 * stops if the name is already there; otherwise it appends the name and refreshes the folder.
 * getCachedNames reads the file in small chunks and splits it at newlines. Failures are only
 * logged.
 */
package com.ibm.etools.jsf.client.pagedata;

import com.ibm.etools.jsf.support.Debug;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.componentcore.ComponentCore;

/**
 * This is a model cache write stub.
 *
 */
public class ModelNameUtil {
	public static final String CACHE_FILE_PATH = ".facesclient-modelnames";	// cache location
	/**
	 * getCachedNames reads at most this many characters per call.
	 */
	public static final int BUFSIZE = 2;

	/**
	 * Add the given model name to the cache.
	 *
	 * @param name Name to add
	 * @param project IProject
	 */
	public static void addNameToCache(String name, IProject project) {
		// Null or empty names are ignored, so an empty line is never appended.
		if (name == null || name.length() == 0 || project == null)
			return;

		IFolder contentRoot = (IFolder)ComponentCore.createComponent(project).getRootFolder().getUnderlyingFolder();
		IFile file = contentRoot.getFile(CACHE_FILE_PATH);

		String filePath = file.getLocation().toOSString();

		// First check if the name exist in the cache.

		List nameList = getCachedNames(project);
		int idx;

		// The duplicate check is an exact, case-sensitive match against every cached name.
		for (idx = 0; idx < nameList.size(); idx++) {
			if (name.equals(nameList.get(idx)))
				return;		// already in cache; don't add again
		}

		// The second constructor argument opens the file in append mode, so existing names stay in
		// place.
		try (OutputStream output = new FileOutputStream(filePath, true); Writer writer = new OutputStreamWriter(output)) {
			// Writes name.length() + 1 characters, which is the name plus one newline; "cust"
			// writes the 5 characters "cust\n".
			writer.write(name + '\n', 0, name.length() + 1);
			writer.close();
			output.close();

			IContainer container = file.getParent();
			if (container != null) {
				// The file was written through java.io, so the workspace must be refreshed to see
				// the change.
				container.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
			}
		} catch (FileNotFoundException e) {
			Debug.log(2, "ModelNameUtil.addNameToCache(): " + e.getMessage());
		} catch (IOException e) {
			Debug.log(2, "ModelNameUtil.addNameToCache(): " + e.getMessage());
		} catch (CoreException e) {
			Debug.log(2, "ModelNameUtil.addNameToCache(): " + e.getMessage());
		}
	}

	/**
	 * Return all model names in the cache and return them in a List.
	 *
	 * @param project
	 * @return java.util.List<code>String</code> elements
	 */
	public static List getCachedNames(IProject project) {
		List result = new ArrayList();
		if (project == null)
			return result;

		IFolder contentRoot = (IFolder)ComponentCore.createComponent(project).getRootFolder().getUnderlyingFolder();
		IFile file = contentRoot.getFile(CACHE_FILE_PATH);

		String filePath = file.getLocation().toOSString();
		// A missing cache file gives an empty list.
		if (!file.exists())
			return result;

		try (InputStream stream = new FileInputStream(filePath); Reader reader = new InputStreamReader(stream)) {
			String curName;
			int len;
			char[] cbuf = new char[BUFSIZE];

			StringBuffer buf = new StringBuffer();
			int lastLen = 0;

			while ((len = reader.read(cbuf, 0, BUFSIZE)) >= 0) {
				// Read in this fashion to eliminate new line characters.
				buf.append(cbuf, 0, len);
				// The search starts at the old buffer length, so characters already scanned are
				// not searched again.
				int nlIdx = buf.indexOf("\n", lastLen);

				// Example: "ab\ncd\n" is read as "ab", "\nc", "d\n". The second read adds "ab" and
				// keeps "c", and the third read adds "cd".
				if (nlIdx > 0) {
					curName = buf.substring(0, nlIdx);
					result.add(curName);

					buf.delete(0, nlIdx + 1);
					lastLen = 0;
				}
				else
					lastLen = buf.length();
			}
		} catch(FileNotFoundException e) {
			Debug.log(2, "ModelNameUtil.getCachedNames(): " + e.getMessage());
		} catch(IOException e) {
			Debug.log(2, "ModelNameUtil.getCachedNames(): " + e.getMessage());
		}

		return result;
	}

}
