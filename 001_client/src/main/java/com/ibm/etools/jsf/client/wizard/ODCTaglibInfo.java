package com.ibm.etools.jsf.client.wizard;

import com.ibm.etools.webtools.wizards.jspwizard.JSFTaglibInfo;

/**
 * This is simply the Taglib Information class for the ODC taglib in the
 * JSFTagInsert framework.
 */
public class ODCTaglibInfo extends JSFTaglibInfo {
	/*
	 * @see JSFTaglibInfo#getPrefix()
	 */
	public String getPrefix() {
		return "odc";
	}

	/*
	 * @see JSFTaglibInfo#getURI()
	 */
	public String getURI() {
		return "http://www.ibm.com/jsf/BrowserFramework"; //$NON-NLS-1$
	}
}
