/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.editor.attrview.parts.DirectNodeListEditorPart: a table of nodes (one row each, from a TableData) whose cells are edited in place, with Add/Remove(/Up/Down) buttons. */
package com.ibm.etools.webedit.editor.attrview.parts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Node;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVDirectTableEditorPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.data.TableAttributesData;
import com.ibm.etools.webedit.common.attrview.data.TableData;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;

public abstract class DirectNodeListEditorPart extends AVDirectTableEditorPart {
	protected TableColumn[] tableColumns;
	protected CellEditor[] cellEditors;
	protected CellEditor currentCellEditor;
	protected TableEditor tableEditor;
	protected int currentSelection = -1;
	protected boolean add;
	protected int[] savedSelections;
	protected boolean updown;
	protected Button addButton;
	protected Button deleteButton;
	protected Button upButton;
	protected Button downButton;
	private boolean check;
	private boolean multi;

	public DirectNodeListEditorPart(AVData data, Composite parent, String title, boolean check, boolean multi, boolean updown) {
		super(data, parent, title);
		this.check = check;
		this.multi = multi;
		this.updown = updown;
		createContents();
	}

	protected void createContents() {
		initializeContainer(2, false);
		if (getTitle() != null) {
			createLabel();
			WidgetUtil.setHorizontalSpan(getAccLabel(), 2);
		}
		table = getWidgetFactory().createTable(getContainer(), (multi ? SWT.MULTI : SWT.SINGLE) | SWT.FULL_SELECTION | (check ? SWT.CHECK : SWT.NONE));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = getRowsSize();
		table.setLayoutData(gridData);
		table.setHeaderVisible(isHeaderVisible());
		table.setLinesVisible(isLinesVisible());
		String[] names = getColumnNames();
		int[] sizes = getColumnSizes();
		int count = getColumnCountDef();
		tableColumns = new TableColumn[count];
		for (int i = 0; i < count; i++) {
			tableColumns[i] = WidgetUtil.createTableColumn(getWidgetFactory(), table, SWT.NONE);
			if (names != null && i < names.length && names[i] != null)
				tableColumns[i].setText(names[i]);
			tableColumns[i].setWidth(sizes != null && i < sizes.length ? sizes[i] : 100);
		}
		addListeners();
		createButtons();
		prepareDirectEditing();
	}

	/** The table height in pixels. */
	protected int getRowsSize() {
		return 100;
	}

	protected boolean isHeaderVisible() {
		return true;
	}

	protected boolean isLinesVisible() {
		return true;
	}

	protected String[] getColumnNames() {
		AVData data = getDataComponent();
		String[] names = data instanceof TableAttributesData ? ((TableAttributesData) data).getAttributeNames() : null;
		return names != null ? names : new String[0];
	}

	protected String[] getMenuColumnNames() {
		return getColumnNames();
	}

	protected int[] getColumnSizes() {
		int[] sizes = new int[getColumnNames().length];
		for (int i = 0; i < sizes.length; i++)
			sizes[i] = 100;
		return sizes;
	}

	protected int getColumnCountDef() {
		return getColumnNames().length;
	}

	/** The user selecting rows sets the row selection. */
	protected void addListeners() {
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setRowSelectionIndex(table.getSelectionIndices());
			}
		});
	}

	protected void createButtons() {
		Composite buttonContainer = getWidgetFactory().createComposite(getContainer(), 1);
		buttonContainer.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		addButton = getWidgetFactory().createButton(buttonContainer, "Add", SWT.PUSH);
		deleteButton = getWidgetFactory().createButton(buttonContainer, "Remove", SWT.PUSH);
		if (updown) {
			upButton = getWidgetFactory().createButton(buttonContainer, "Up", SWT.PUSH);
			downButton = getWidgetFactory().createButton(buttonContainer, "Down", SWT.PUSH);
		}
		Button[] buttons = updown ? new Button[] { addButton, deleteButton, upButton, downButton } : new Button[] { addButton, deleteButton };
		WidgetUtil.alignWidth(buttons);
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				buttonSelected(e.widget);
			}
		};
		for (int i = 0; i < buttons.length; i++)
			buttons[i].addSelectionListener(listener);
		setControls(new Control[] { table, addButton, deleteButton, upButton, downButton });
		enableButtons();
	}

	/** Runs the action of the button (Add, Remove, Up, Down); false when the widget is none of them. */
	protected boolean buttonSelected(Widget widget) {
		if (widget == addButton)
			doAdd();
		else if (widget == deleteButton)
			doDelete();
		else if (widget == upButton)
			doUp();
		else if (widget == downButton)
			doDown();
		else
			return false;
		return true;
	}

	/** A click on a cell opens the column's cell editor on it. */
	protected void prepareDirectEditing() {
		tableEditor = new TableEditor(table);
		tableEditor.grabHorizontal = true;
		table.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				activateCellEditor(new Point(e.x, e.y));
			}
		});
	}

	private void activateCellEditor(Point point) {
		deactivateCellEditor();
		TableItem item = table.getItem(point);
		if (item == null)
			return;
		int column = -1;
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (item.getBounds(i).contains(point))
				column = i;
		}
		if (column < 0)
			return;
		CellEditor[] editors = getCellEditors();
		disposeCellEditors(editors);
		cellEditors = editors;
		if (cellEditors == null || column >= cellEditors.length || cellEditors[column] == null)
			return;
		final CellEditor editor = cellEditors[column];
		currentCellEditor = editor;
		currentSelection = table.indexOf(item);
		add = false;
		editor.setValue(item.getText(column));
		editor.activate();
		editor.addListener(new ICellEditorListener() {
			public void applyEditorValue() {
				editor.removeListener(this);
				if (currentCellEditor == editor)
					DirectNodeListEditorPart.this.applyEditorValue();
			}

			public void cancelEditor() {
				editor.removeListener(this);
				if (currentCellEditor == editor)
					deactivateCellEditor();
			}

			public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			}
		});
		tableEditor.setEditor(editor.getControl(), item, column);
		editor.setFocus();
	}

	/** Disposes the cell editors that are not kept (a page may give the same editors each time). */
	private void disposeCellEditors(CellEditor[] kept) {
		List keep = kept != null ? Arrays.asList(kept) : Collections.EMPTY_LIST;
		for (int i = 0; cellEditors != null && i < cellEditors.length; i++) {
			if (cellEditors[i] != null && !keep.contains(cellEditors[i]))
				cellEditors[i].dispose();
		}
		cellEditors = null;
	}

	/** The cell editors for the rows as they are now: asked for each time a cell is edited. */
	protected CellEditor[] getCellEditors() {
		CellEditor[] editors = new CellEditor[getColumnCountDef()];
		for (int i = 0; i < editors.length; i++)
			editors[i] = new TextCellEditor(table);
		return editors;
	}

	/** Writes the edited cell (editEntry) and closes the editor. */
	public void applyEditorValue() {
		if (currentCellEditor != null && tableEditor.getColumn() >= 0 && currentCellEditor.isValueValid()) {
			String text = (String) currentCellEditor.getValue();
			int column = tableEditor.getColumn();
			if (checkCellValue(text, column))
				editEntry(currentSelection, column, text);
		}
		deactivateCellEditor();
	}

	protected boolean checkCellValue(String text, int column) {
		return true;
	}

	protected void deactivateCellEditor() {
		if (tableEditor != null && !table.isDisposed())
			tableEditor.setEditor(null, null, -1);
		CellEditor editor = currentCellEditor;
		currentCellEditor = null;
		if (editor != null)
			editor.deactivate();
	}

	/** A new row; subclasses write it (addEntry). */
	protected void addEntry(String[] values) {
	}

	/** An edited cell; subclasses write it. */
	protected void editEntry(int row, int column, String text) {
	}

	/** Blank values, one per column. */
	protected String[] createInitialValues() {
		String[] values = new String[getColumnCountDef()];
		for (int i = 0; i < values.length; i++)
			values[i] = "";
		return values;
	}

	public void doAdd() {
		deactivateCellEditor();
	}

	/** Removes the nodes of the selected rows. */
	public void doDelete() {
		deactivateCellEditor();
		int[] rows = table.getSelectionIndices();
		JsfCompoundCommand command = new JsfCompoundCommand("Remove");
		for (int i = 0; i < rows.length; i++) {
			Node node = getNode(rows[i]);
			if (node != null)
				command.append(new RemoveNodeCommand(null, node));
		}
		savedSelections = null;
		if (getPage() instanceof HTMLPage)
			((HTMLPage) getPage()).launchCommand(command);
	}

	/** Moves the node of the selected row before the node of the row above. */
	public void doUp() {
		deactivateCellEditor();
		int row = table.getSelectionIndex();
		if (row > 0)
			move(getNode(row), getNode(row - 1), row - 1);
	}

	/** Moves the node of the row below before the node of the selected row. */
	public void doDown() {
		deactivateCellEditor();
		int row = table.getSelectionIndex();
		if (row >= 0 && row + 1 < table.getItemCount())
			move(getNode(row + 1), getNode(row), row + 1);
	}

	private void move(final Node node, final Node before, int newRow) {
		if (node == null || before == null || node.getParentNode() != before.getParentNode())
			return;
		savedSelections = new int[] { newRow };
		RangeCommand command = new RangeCommand("Move") {
			protected void doExecute() {
				before.getParentNode().insertBefore(node, before);
			}
		};
		if (getPage() instanceof HTMLPage)
			((HTMLPage) getPage()).launchCommand(command);
	}

	protected void enableButtons() {
		int[] rows = table.getSelectionIndices();
		boolean enabled = table.isEnabled();
		if (addButton != null)
			addButton.setEnabled(enabled);
		if (deleteButton != null)
			deleteButton.setEnabled(enabled && rows.length > 0);
		if (upButton != null)
			upButton.setEnabled(enabled && rows.length == 1 && rows[0] > 0);
		if (downButton != null)
			downButton.setEnabled(enabled && rows.length == 1 && rows[0] + 1 < table.getItemCount());
	}

	public void setRowSelectionIndex(int[] index) {
		savedSelections = index;
		super.setRowSelectionIndex(index);
		enableButtons();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled)
			deactivateCellEditor();
	}

	/** The rows of the data (each an AVValueItem[]). */
	public Object[] getItems() {
		AVData data = getDataComponent();
		Object[] items = data instanceof TableData ? ((TableData) data).getItems() : null;
		return items != null ? items : new Object[0];
	}

	public int getItemCount() {
		return table.getItemCount();
	}

	public int getRowCount() {
		return getItems().length;
	}

	public Node getNode(int row) {
		Object[] items = getItems();
		if (row < 0 || row >= items.length || !(items[row] instanceof AVValueItem[]))
			return null;
		AVValueItem[] cells = (AVValueItem[]) items[row];
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] instanceof TableNodeItem)
				return ((TableNodeItem) cells[i]).getNode();
		}
		return null;
	}

	protected Node getLastNode() {
		return getNode(getItems().length - 1);
	}

	/** The texts of the row's cells. */
	protected String[] extractDisplayStrings(int row) {
		if (row < 0 || row >= table.getItemCount())
			return null;
		TableItem item = table.getItem(row);
		String[] texts = new String[table.getColumnCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = item.getText(i);
		return texts;
	}

	/** Shows the data's rows and keeps the selected rows. */
	protected void update() {
		deactivateCellEditor();
		int[] selection = savedSelections;
		table.removeAll();
		Object[] items = getItems();
		for (int i = 0; i < items.length; i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			if (!(items[i] instanceof AVValueItem[]))
				continue;
			AVValueItem[] cells = (AVValueItem[]) items[i];
			for (int j = 0; j < cells.length && j < table.getColumnCount(); j++)
				item.setText(j, cells[j] != null && cells[j].getDisplayString() != null ? cells[j].getDisplayString() : "");
		}
		savedSelections = null;
		if (selection != null)
			table.setSelection(selection);
		enableButtons();
	}

	public void dispose() {
		deactivateCellEditor();
		disposeCellEditors(null);
		super.dispose();
	}
}
