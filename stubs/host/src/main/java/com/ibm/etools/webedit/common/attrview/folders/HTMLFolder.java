/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.folders.HTMLFolder: a folder whose pages come from an HTMLFolderDescriptor. */
package com.ibm.etools.webedit.common.attrview.folders;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.sdk.AVFolder;
import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;

public class HTMLFolder extends AVFolder implements AVContents {
	private HTMLFolderDescriptor folderDescriptor;
	private HTMLPageDescriptor pageDescriptor;

	public HTMLFolderDescriptor getFolderDescriptor() {
		return folderDescriptor;
	}

	public void setFolderDescriptor(HTMLFolderDescriptor folderDescriptor) {
		this.folderDescriptor = folderDescriptor;
	}

	/** The descriptor of the page shown first. */
	public HTMLPageDescriptor getPageDescriptor() {
		return pageDescriptor;
	}

	public void setPageDescriptor(HTMLPageDescriptor pageDescriptor) {
		this.pageDescriptor = pageDescriptor;
	}

	/** Makes the pages of the folder descriptor, then their tabs. */
	public void createContents() {
		HTMLPageDescriptor[] descriptors = folderDescriptor != null ? folderDescriptor.getPages() : null;
		int selected = 0;
		for (int i = 0; descriptors != null && i < descriptors.length; i++) {
			HTMLPage page = createPage(descriptors[i]);
			if (page == null)
				continue;
			page.setEditorContext(getEditorContext());
			page.setPageDescriptor(descriptors[i]);
			if (descriptors[i] == pageDescriptor)
				selected = getPages().length;
			addPage(page);
		}
		super.createContents();
		selectPage(selected);
	}

	/** Makes the page named by the descriptor's class name. */
	protected HTMLPage createPage(HTMLPageDescriptor descriptor) {
		try {
			Class c = Class.forName(descriptor.getClassName());
			HTMLPage page = (HTMLPage) c.getDeclaredConstructor().newInstance();
			page.setName(descriptor.getName());
			return page;
		} catch (Exception e) {
			System.err.println(e);
			return null;
		}
	}
}
