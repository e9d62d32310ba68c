/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.folders.JsfFolder: the folder of a JSF tag's pages. */
package com.ibm.etools.jsf.attrview.folders;

import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;

public class JsfFolder extends HTMLFolder {
	public JsfFolder() {
	}
}
