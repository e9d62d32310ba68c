/*
 * Gives an edit hint for ODC dataGrid elements whose source node has a non-empty id: their
 * children are not editable, but their data stays editable. getCommand always returns null, so
 * this provider never supplies commands.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.webedit.extension.CommandProvider;
import com.ibm.etools.webedit.extension.EditHint;
import com.ibm.etools.webedit.extension.NodeHint;
import com.ibm.etools.webedit.extension.Request;

import org.eclipse.gef.commands.Command;
import org.w3c.dom.Node;

/**
 * Has editHint for Jsf Data graphs odc:dataGrid.
 */
public class DataGridCommandProvider implements CommandProvider, ODCConstants {
public DataGridCommandProvider() {
	super();
}

public Command getCommand(final String action, final Request request) {
	return null;
}

public EditHint getEditHint(String type, Node realNode, Node srcNode) {
	// Only "node" hints are answered; every other type falls through to null.
	if (type.equals("node")) {
		String realNodeName = realNode.getLocalName();
		if (realNodeName == null) return null;
		// All three tests must pass, and an id attribute with an empty value is enough to block
		// the hint.
		if (realNodeName.equals("dataGrid") &&
		    TagUtil.getAttribute(srcNode, "id").length() > 0 &&
		    ODCTagUtil.isODCTag(realNode)) {
			return new NodeHint() {
				public int getType() {
					return 0;
				}

				public boolean isChildEditable() {
					return false; // make non editableChildren
				}

				public boolean isDataEditable() {
					return true; // make editable the contents
				}
			};
		}
	}
	return null;
}
}
