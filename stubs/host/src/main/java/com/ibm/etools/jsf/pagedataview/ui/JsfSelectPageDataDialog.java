/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.pagedataview.ui.JsfSelectPageDataDialog: the page data selection dialog of the JSF tooling. */
package com.ibm.etools.jsf.pagedataview.ui;

import org.eclipse.swt.widgets.Shell;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog;

public class JsfSelectPageDataDialog extends SelectPageDataDialog {
	public JsfSelectPageDataDialog(Shell shell, IPageDataModel model, String[] categories) {
		super(shell, model, categories);
	}

	/** showAllTabs: also the expression and string resource tabs. */
	public JsfSelectPageDataDialog(Shell shell, IPageDataModel model, String[] categories, boolean showAllTabs) {
		super(shell, model, categories, showAllTabs);
	}
}
