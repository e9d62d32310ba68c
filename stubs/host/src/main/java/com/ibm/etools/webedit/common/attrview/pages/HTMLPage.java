/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.pages.HTMLPage: a page on the DOM nodes of the selection; edits them through commands on the edit domain. */
package com.ibm.etools.webedit.common.attrview.pages;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.picker.DefaultNodeListPicker;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

public abstract class HTMLPage extends AVPage {
	private HTMLPageDescriptor pageDescriptor;
	private boolean refreshPending;

	public HTMLPage() {
	}

	public HTMLPage(String title) {
		super(title);
	}

	public HTMLPageDescriptor getPageDescriptor() {
		return pageDescriptor;
	}

	public void setPageDescriptor(HTMLPageDescriptor pageDescriptor) {
		this.pageDescriptor = pageDescriptor;
	}

	public String getHelpId() {
		return pageDescriptor != null ? pageDescriptor.getHelpId() : null;
	}

	/** The picker that finds the elements with the tag names from the selection. */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		return new DefaultNodeListPicker(tagNames);
	}

	public NodeListPicker getNodeListPicker(AVData data) {
		if (data instanceof AttributeData)
			return getNodeListPicker(((AttributeData) data).getTagNames());
		return new NodeListPicker();
	}

	/** The first selected node. */
	public Node getSelectedNode() {
		AVSelection selection = getSelection();
		if (!(selection instanceof NodeSelection))
			return null;
		NodeList nodes = ((NodeSelection) selection).getNodeList();
		return nodes != null && nodes.getLength() > 0 ? nodes.item(0) : null;
	}

	/**
	 * Runs the command on the active edit domain, then shows the new values in the folder's pages: once the
	 * listeners of the user's action have run (they may change what the pages show, e.g. the selected row).
	 */
	public void launchCommand(HTMLCommand command) {
		if (command == null)
			return;
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		if (domain != null)
			domain.execCommand(command);
		else
			command.execute();
		Display display = Display.getCurrent();
		if (display == null) {
			refresh();
		} else if (!refreshPending) {
			refreshPending = true;
			display.asyncExec(new Runnable() {
				public void run() {
					refreshPending = false;
					if (getControl() != null && !getControl().isDisposed())
						refresh();
				}
			});
		}
	}

	protected void alignWidth(Control[] controls) {
		WidgetUtil.alignWidth(controls);
	}

	/** Gives the pairs' labels the same width. */
	protected void alignWidth(HTMLPair[] pairs) {
		if (pairs == null)
			return;
		Control[] labels = new Control[pairs.length];
		for (int i = 0; i < pairs.length; i++)
			labels[i] = pairs[i] != null ? pairs[i].getLabel() : null;
		WidgetUtil.alignWidth(labels);
	}

	protected void dispose(HTMLPair pair) {
		if (pair != null)
			pair.dispose();
	}
}
