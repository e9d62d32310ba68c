/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.RangeCommand: a page command that
 * works on the selection range of the edit domain.
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.ranges.Range;

public class RangeCommand extends HTMLCommand {

	public RangeCommand(String label) {
		super(label);
	}

	/** The selection range of the edit domain, or null without one. */
	public Range getRange() {
		HTMLEditDomain domain = getEditDomain();
		return domain != null ? domain.getSelectionMediator().getRange() : null;
	}

	public void setRange(Range range) {
		HTMLEditDomain domain = getEditDomain();
		if (domain != null && range != null)
			domain.getSelectionMediator().setRange(range);
	}

	/** The document of the edit domain's page. */
	public Document getDocument() {
		IDOMModel model = getModel();
		return model != null ? model.getDocument() : null;
	}
}
