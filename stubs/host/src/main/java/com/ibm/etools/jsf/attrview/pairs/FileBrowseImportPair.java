/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.FileBrowseImportPair: a file attribute in a text field with a Browse button. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.utils.DocumentUtilFactory;

public class FileBrowseImportPair extends JsfPair {
	private Button browseButton;

	public FileBrowseImportPair(AVPage page, final String[] tagNames, Composite parent, String label, final String attributeName, final int fileType) {
		data = new AttributeData(page, tagNames, attributeName);
		final AVStringPart stringPart = new AVStringPart(data, parent, label);
		part = stringPart;
		((GridLayout) stringPart.getContainer().getLayout()).numColumns++;
		Button browse = stringPart.getWidgetFactory().createButton(stringPart.getContainer(), "Browse...", SWT.PUSH);
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
				String tag = tagNames != null && tagNames.length > 0 ? tagNames[0] : null;
				String file = DocumentUtilFactory.create(domain != null ? domain.getActiveModel() : null, null).getFileUtil().selectFile(stringPart.getContainer().getShell(), tag, attributeName, fileType);
				if (file != null) {
					stringPart.getTextControl().setText(file);
					stringPart.getTextControl().notifyListeners(SWT.DefaultSelection, null);
				}
			}
		});
		browseButton = browse;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		browseButton.setEnabled(enabled);
	}
}
