/*
 * Attributes-view folder whose pages come from a new ODCAttributesViewFactory each time, which
 * builds the all-attributes page for the given page descriptor.
 */
package com.ibm.etools.jsf.client.attrview.folders;

import com.ibm.etools.jsf.attrview.folders.JsfAllFolder;
import com.ibm.etools.jsf.client.attrview.contributor.ODCAttributesViewFactory;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;

public class ODCAllFolder extends JsfAllFolder {

	protected HTMLPage createPage(HTMLPageDescriptor pageDesc) {
		ODCAttributesViewFactory factory = new ODCAttributesViewFactory();
		return factory.createAllPage(pageDesc);
	}

}
