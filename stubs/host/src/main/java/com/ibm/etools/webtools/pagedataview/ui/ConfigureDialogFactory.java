/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.ConfigureDialogFactory: makes the dialog of the view's "Configure" action for a data node. */
package com.ibm.etools.webtools.pagedataview.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public class ConfigureDialogFactory {
	public ConfigureDialogFactory() {
	}

	/** The configure dialog of the node; null when the node has none (this base factory knows no node). */
	public Dialog createConfigureDialog(Shell shell, IPageDataNode node) {
		return null;
	}
}
