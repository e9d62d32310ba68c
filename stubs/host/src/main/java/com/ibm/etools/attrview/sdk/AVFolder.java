/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVFolder: a set of pages shown as tabs. */
package com.ibm.etools.attrview.sdk;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AttributesView;

public abstract class AVFolder {
	private AttributesView view;
	private AVEditorContextProvider editorContext;
	private TabFolder tabFolder;
	private List pages = new ArrayList();

	public void setView(AttributesView view) {
		this.view = view;
	}

	public AVEditorContextProvider getEditorContext() {
		return editorContext;
	}

	public void setEditorContext(AVEditorContextProvider editorContext) {
		this.editorContext = editorContext;
		for (int i = 0; i < pages.size(); i++)
			((AVPage) pages.get(i)).setEditorContext(editorContext);
	}

	protected void addPage(AVPage page) {
		if (page != null) {
			pages.add(page);
			page.setFolder(this);
		}
	}

	public AVPage[] getPages() {
		return (AVPage[]) pages.toArray(new AVPage[pages.size()]);
	}

	/** Makes a tab folder in the view with one tab per page. */
	public void createContents() {
		Composite parent = view.getContainer();
		tabFolder = new TabFolder(parent, SWT.TOP);
		for (int i = 0; i < pages.size(); i++) {
			AVPage page = (AVPage) pages.get(i);
			TabItem item = new TabItem(tabFolder, SWT.NONE);
			item.setText(page.getName() != null ? page.getName() : "");
			page.createContents(tabFolder);
			item.setControl(page.getControl());
		}
	}

	public Control getControl() {
		return tabFolder;
	}

	/** Shows the page at the index. */
	public void selectPage(int index) {
		if (tabFolder != null && index >= 0 && index < tabFolder.getItemCount())
			tabFolder.setSelection(index);
	}

	/** Reads the editor context's selection into every page and shows it. */
	public void updateContents() {
		for (int i = 0; i < pages.size(); i++) {
			AVPage page = (AVPage) pages.get(i);
			page.updateData(editorContext);
			page.updateControl();
		}
	}

	public void dispose() {
		for (int i = 0; i < pages.size(); i++)
			((AVPage) pages.get(i)).dispose();
		pages.clear();
		if (tabFolder != null && !tabFolder.isDisposed())
			tabFolder.dispose();
		tabFolder = null;
	}
}
