/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.parts.JsfTableEditorPart: a table of child tags with cell editors and Add/Remove/Up/Down buttons that its subclasses make. */
package com.ibm.etools.jsf.attrview.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.webedit.editor.attrview.parts.DirectNodeListEditorPart;

public abstract class JsfTableEditorPart extends DirectNodeListEditorPart {
	protected Composite buttonContainer;
	private String labelText;

	public JsfTableEditorPart(AVData data, Composite parent, String title, boolean check, boolean multi, boolean updown, String labelText) {
		super(data, parent, title, check, multi, keepLabelText(labelText, updown));
	}

	/** The label text, kept for createContents(), which the super constructor calls. */
	private static String pendingLabel;

	private static boolean keepLabelText(String labelText, boolean updown) {
		pendingLabel = labelText;
		return updown;
	}

	protected void createContents() {
		labelText = pendingLabel;
		initializeContainer(2, false);
		createLabel(getContainer());
		table = getWidgetFactory().createTable(getContainer(), SWT.SINGLE | SWT.FULL_SELECTION);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = getRowsSize();
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String[] names = getColumnNames();
		int[] sizes = getColumnSizes();
		tableColumns = new TableColumn[names.length];
		for (int i = 0; i < names.length; i++) {
			tableColumns[i] = WidgetUtil.createTableColumn(getWidgetFactory(), table, SWT.NONE);
			tableColumns[i].setText(names[i] != null ? names[i] : "");
			tableColumns[i].setWidth(sizes != null && i < sizes.length ? sizes[i] : 100);
		}
		addListeners();
		buttonContainer = getWidgetFactory().createComposite(getContainer(), 1);
		buttonContainer.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		createButtons();
		setControls(new Control[] { table, addButton, deleteButton, upButton, downButton });
		createCellEditors();
		prepareDirectEditing();
	}

	/** A label with the part's text above the table. */
	protected void createLabel(Composite container) {
		if (labelText == null)
			return;
		getWidgetFactory().createLabel(container, labelText, SWT.NONE);
		getWidgetFactory().createLabel(container, null, SWT.NONE);
	}

	/** Makes the cell editors getCellEditors() gives; subclasses override. */
	protected void createCellEditors() {
	}

	public JsfPage getJsfPage() {
		return (JsfPage) getPage();
	}

	/** Add: a new row of blank values. */
	public void doAdd() {
		addEntry(createInitialValues());
	}

	/** The subclasses' buttons call this part: Add, Remove, Up, Down. */
	public void widgetSelected(SelectionEvent e) {
		if (!buttonSelected(e.widget))
			super.widgetSelected(e);
	}
}
