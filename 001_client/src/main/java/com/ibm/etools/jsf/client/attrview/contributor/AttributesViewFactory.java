/*
 * Declares how attributes-view folders and pages are created from their descriptors, with separate
 * methods for the regular folder and page and for the "All" folder and page.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;

/**
 * Factory for attributes view folders and pages.
 */
public interface AttributesViewFactory {
	public HTMLFolder createFolder(HTMLFolderDescriptor desc);
	public HTMLPage createPage(HTMLPageDescriptor desc);
	public HTMLFolder createAllFolder(HTMLFolderDescriptor desc);
	public HTMLPage createAllPage(HTMLPageDescriptor desc);
}
