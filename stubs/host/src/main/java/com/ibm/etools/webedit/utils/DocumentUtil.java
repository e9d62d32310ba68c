/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.utils.DocumentUtil: helpers on the open page's document; its FileUtil lets the user pick a file for an attribute. */
package com.ibm.etools.webedit.utils;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

public class DocumentUtil {
	private IDOMModel model;
	private FileUtil fileUtil = new FileUtil();

	public DocumentUtil(IDOMModel model) {
		this.model = model;
	}

	public IDOMModel getModel() {
		return model;
	}

	public FileUtil getFileUtil() {
		return fileUtil;
	}

	/** Lets the user pick a file; gives its name relative to the page's folder when it is under it. */
	public class FileUtil {
		public String selectFile(Shell shell, String tagName, String attrName, int fileType) {
			FileDialog dialog = new FileDialog(shell, SWT.OPEN);
			String path = dialog.open();
			if (path == null)
				return null;
			String base = model != null ? model.getBaseLocation() : null;
			if (base != null) {
				File folder = new File(base).getParentFile();
				if (folder != null && path.startsWith(folder.getPath() + File.separator))
					return path.substring(folder.getPath().length() + 1).replace(File.separatorChar, '/');
			}
			return path;
		}

		/** In RAD this also copies the file into the project; here it picks the file like selectFile. */
		public String importFile(Shell shell, String tagName, String attrName, int fileType) {
			return selectFile(shell, tagName, attrName, fileType);
		}
	}
}
