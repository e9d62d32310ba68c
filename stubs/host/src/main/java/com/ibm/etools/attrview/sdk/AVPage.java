/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVPage: one tab of a folder; keeps its datas and makes its controls. */
package com.ibm.etools.attrview.sdk;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.AVWidgetFactory;

public abstract class AVPage {
	private String name;
	private AVEditorContextProvider editorContext;
	private AVWidgetFactory widgetFactory;
	private Composite rootContainer;
	private Composite pageContainer;
	private List datas = new ArrayList();
	private AVFolder folder;

	public AVPage() {
	}

	public AVPage(String title) {
		name = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AVEditorContextProvider getEditorContext() {
		return editorContext;
	}

	public void setEditorContext(AVEditorContextProvider editorContext) {
		this.editorContext = editorContext;
	}

	public AVSelection getSelection() {
		return editorContext != null ? editorContext.getSelection() : null;
	}

	public AVWidgetFactory getWidgetFactory() {
		if (widgetFactory == null)
			widgetFactory = new AVWidgetFactory();
		return widgetFactory;
	}

	/** Makes the page's controls in the given parent (a tab of the folder). */
	public void createContents(Composite parent) {
		rootContainer = getWidgetFactory().createComposite(parent, 1);
		GridLayout layout = (GridLayout) rootContainer.getLayout();
		layout.marginWidth = 5;
		layout.marginHeight = 5;
		create();
	}

	/** Makes the page's parts; subclasses override. */
	protected void create() {
	}

	public Control getControl() {
		return rootContainer;
	}

	public Composite getRootContainer() {
		return rootContainer;
	}

	protected Composite createPageContainer(int numColumns) {
		return createPageContainer(numColumns, false);
	}

	protected Composite createPageContainer(int numColumns, boolean equalWidth) {
		if (pageContainer == null) {
			pageContainer = getWidgetFactory().createComposite(rootContainer, numColumns);
			pageContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
		GridLayout layout = (GridLayout) pageContainer.getLayout();
		layout.numColumns = numColumns;
		layout.makeColumnsEqualWidth = equalWidth;
		return pageContainer;
	}

	public Composite getPageContainer() {
		if (pageContainer == null)
			createPageContainer(1);
		return pageContainer;
	}

	void setFolder(AVFolder folder) {
		this.folder = folder;
	}

	/** Reads and shows the values again: of every page of the folder, since an edit may change what they show. */
	public void refresh() {
		if (folder != null) {
			folder.updateContents();
		} else {
			updateData(editorContext);
			updateControl();
		}
	}

	void addData(AVData data) {
		datas.add(data);
	}

	/** Reads every data of the page from the editor context's selection. */
	public void updateData(AVEditorContextProvider context) {
		if (context != null)
			editorContext = context;
		AVSelection selection = getSelection();
		for (int i = 0; i < datas.size(); i++)
			((AVData) datas.get(i)).update(selection);
	}

	/** Shows the datas' values in their parts. */
	public void updateControl() {
		for (int i = 0; i < datas.size(); i++)
			((AVData) datas.get(i)).updateParts();
	}

	/** Called when the user changed the value of a data; subclasses edit the document. */
	public void fireValueChange(AVData data) {
	}

	public String getHelpId() {
		return null;
	}

	public void dispose() {
		datas.clear();
		if (rootContainer != null && !rootContainer.isDisposed())
			rootContainer.dispose();
		rootContainer = null;
		pageContainer = null;
	}
}
