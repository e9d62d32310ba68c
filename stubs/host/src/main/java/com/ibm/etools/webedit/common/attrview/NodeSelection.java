/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.common.attrview.NodeSelection: a selection of DOM nodes. */
package com.ibm.etools.webedit.common.attrview;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;

public interface NodeSelection extends AVSelection {
	NodeList getNodeList();

	Document getDocument();
}
