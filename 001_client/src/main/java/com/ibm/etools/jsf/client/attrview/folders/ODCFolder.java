/*
 * Attributes-view folder that builds each page through a new ODCAttributesViewFactory, then gives
 * the page this folder's editor context and the descriptor's name before returning it.
 */
package com.ibm.etools.jsf.client.attrview.folders;

import com.ibm.etools.jsf.attrview.folders.JsfFolder;
import com.ibm.etools.jsf.client.attrview.contributor.ODCAttributesViewFactory;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;

public class ODCFolder extends JsfFolder {
	protected HTMLPage createPage(HTMLPageDescriptor pageDesc) {
		ODCAttributesViewFactory factory = new ODCAttributesViewFactory();
		HTMLPage page = factory.createPage(pageDesc);
		page.setEditorContext(getEditorContext());
		page.setName(pageDesc.getName());
		return page;
	}
}
