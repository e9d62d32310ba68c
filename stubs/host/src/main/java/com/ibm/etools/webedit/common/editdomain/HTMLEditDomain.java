/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.editdomain.HTMLEditDomain: the edit domain of
 * an open page: its DOM model, the selection (a DOM range kept by the selection mediator) and the execution of page
 * commands. The host driver creates one for the page and makes it the active one (ActionUtil).
 */
package com.ibm.etools.webedit.common.editdomain;

import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.ranges.DocumentRange;

public class HTMLEditDomain {
	private IDOMModel model;
	private HTMLSelectionMediator selectionMediator = new HTMLSelectionMediator();

	/** An edit domain on the page model; the selection starts collapsed at the start of the document. */
	public HTMLEditDomain(IDOMModel model) {
		this.model = model;
		Document doc = model != null ? model.getDocument() : null;
		if (doc instanceof DocumentRange)
			selectionMediator.setRange(((DocumentRange) doc).createRange());
	}

	public IDOMModel getActiveModel() {
		return model;
	}

	public IDOMModel getModel() {
		return model;
	}

	/** The model of an included page being edited in place; the stand-in edits no included pages, so none. */
	public Object getActiveSubModelContext() {
		return null;
	}

	public HTMLSelectionMediator getSelectionMediator() {
		return selectionMediator;
	}

	/** Runs the command on this domain's page. */
	public void execCommand(HTMLCommand command) {
		if (command == null)
			return;
		command.setEditDomain(this);
		command.execute();
	}
}
