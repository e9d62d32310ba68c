/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.folders.JsfAllFolder: the folder holding a tag's "All" page. */
package com.ibm.etools.jsf.attrview.folders;

import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;

public class JsfAllFolder extends HTMLFolder {
	public JsfAllFolder() {
	}
}
