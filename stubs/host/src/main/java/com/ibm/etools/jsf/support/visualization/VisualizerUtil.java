/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.visualization.VisualizerUtil: helpers of the JSF design-time visualizers. */
package com.ibm.etools.jsf.support.visualization;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;

public class VisualizerUtil {

	/**
	 * The full path in the file system of a file of the bundle (e.g. "images/rte.gif"), for a visual to show it; the
	 * URL when the file is not in the file system; null when the bundle has no such file.
	 */
	public static String getFullFilePath(Bundle bundle, String path) {
		URL url = bundle != null ? bundle.getEntry(path) : null;
		if (url == null)
			return null;
		try {
			url = FileLocator.toFileURL(url);
		} catch (IOException e) {
			return url.toString();
		}
		if ("file".equals(url.getProtocol()))
			return new File(url.getPath()).getAbsolutePath();
		return url.toString();
	}
}
