/*
 * Builds an attribute-view page that edits the column child elements of a data grid element as a
 * table, one row per column, with cells for attribute name, width, heading and read-only flag. Row
 * selection is mirrored into a state adapter attached to the grid node. Selecting a row stores its
 * index in the adapter and refreshes the visualizer. updateControl writes the stored index back
 * into the table, and the up and down buttons shift it by one. Cell editors are built per column
 * on demand, and the attribute-name combo takes its choices from fAttributeNames, which is
 * recomputed from the grid's value reference just before the combo is created.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.sdk.AVDirectTableEditorPart;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVTableEditorPart;
import com.ibm.etools.jsf.attrview.JsfTextCellEditor;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.client.attrview.adapters.ODCDataGridStateAdapter;
import com.ibm.etools.jsf.client.attrview.datas.ChildNodeListAttributesTableData;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.model.ODCDataGrid;
import com.ibm.etools.webedit.common.attrview.NodeSelection;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wst.xml.ui.internal.properties.StringComboBoxCellEditor;
import org.w3c.dom.Node;

public class ODCDataGridColumnTablePage extends ODCChildNodeTablePage {

	/**
	 * Text cell editor for the width column. It accepts null, an Integer, blank text or text that
	 * Integer.parseInt can read, and it keeps values as strings in both directions.
	 */
	public static class IntegerCellEditor extends JsfTextCellEditor {
		public IntegerCellEditor(Composite parent) {
			super(parent);
			setValidator(new ICellEditorValidator() {
				// Returning null marks the value valid, and a parse failure's exception message
				// becomes the error text; for example "12" passes while "12px" fails.
				public String isValid(Object value) {
					if (value == null || value instanceof Integer)
						return null;
					String s = value.toString();
					if (s.length() == 0)
						return null;
					try {
						Integer.parseInt(s);
					} catch (NumberFormatException exc) {
						return exc.getMessage();
					}
					return null;
				}
			});
		}

		public Object doGetValue() {
			// Converts the edited value to a String, so the table always receives width as text
			// rather than an Integer.
			return super.doGetValue().toString();
		}

		public void doSetValue(Object value) {
			// value.toString() throws on null, so a null value must never reach this method.
			super.doSetValue(value.toString());
		}
	}

	/**
	 * Attribute names in cell order; handleCreateTableCellEditor indexes this array by column
	 * number, so column 0 edits attributeName and column 1 edits width.
	 */
	private static final String[] TARGET_ATTR_NAMES = { "attributeName", //$NON-NLS-1$
			"width", //$NON-NLS-1$
			"colHead", //$NON-NLS-1$
			"readOnly" //$NON-NLS-1$
	};
	private static final String[] COLUMN_TITLES = { Messages._UI_ODC_TOOLS_ATTRVIEW_9,
			Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_0,
			Messages._UI_ODC_TOOLS_ATTRVIEW_10,
	};
	/**
	 * Values for a newly added row, in the same order as TARGET_ATTR_NAMES: a placeholder name, an
	 * empty width, an empty heading and readOnly set to "true".
	 */
	private static final String[] INITIAL_VALUES = { Messages._UI_ODC_TOOLS_ATTRVIEW_NewAttribute_1, "", "", //$NON-NLS-2$
			"true" };
	private static final String[] BUTTON_NAMES = { Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_1,
			Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_2,
			Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_0, Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_1 };
	private static final String TITLE = Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_5;

	/**
	 * Choices for the attribute-name combo; updateDataGridColumnsData replaces this with an empty
	 * array rather than leaving it null when no names are found.
	 */
	String[] fAttributeNames;

	/**
	 * Lays out a three-column root grid, with the table area spanning two columns and the button
	 * area taking the third.
	 */
	protected void create() {
		Composite root = createAreaComposite(getPageContainer(), 3, 0, true);

		Composite left = createAreaComposite(root, 1, 7, false);
		setHorizontalSpan(left, 2);
		createFirstArea(left);

		Composite areaComposite = createAreaComposite(root, 1, 7, false);
		createSecondArea(areaComposite);
	}

	private void createFirstArea(Composite parent) {
		createChildNodeTable(new String[] { ODC_PREFIX + "dataGrid" }, //$NON-NLS-1$
				new String[] { ODC_PREFIX + "dataGridCol" }, TARGET_ATTR_NAMES, parent, //$NON-NLS-1$
				TITLE, COLUMN_TITLES, true);
		// These calls rely on fChildNodeTable, so they must follow createChildNodeTable.
		fChildNodeTable.renameButtonNames(BUTTON_NAMES);
		fChildNodeTable.setInitialValues(INITIAL_VALUES);

		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.RowSelectionListener() {
			public void selectionChanged(AVPart part) {
				handleRowSelectionChanged(part);
			}
		});
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.CellEditorFactory() {
			public CellEditor createCellEditor(AVPart part, Table table, int column) {
				return handleCreateTableCellEditor(table, column);
			}
		});
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.DoUpListener() {
			public void upSelectedRow(AVPart part) {
				upRowSelection();
			}
		});
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.DoDownListener() {
			public void downSelectedRow(AVPart part) {
				downRowSelection();
			}
		});

		Composite rootContainer = getRootContainer();
		// Each time the page is shown, showPage selects the first row if the table has no
		// selection.
		rootContainer.addListener(SWT.Show, new Listener() {
			public void handleEvent(Event event) {
				showPage();
			}
		});
	}

	private void createSecondArea(Composite parent) {
		JsfWidgetUtil.createLabel(getWidgetFactory(), parent, " "); //$NON-NLS-1$
		JsfWidgetUtil.createQEVButton(getWidgetFactory(), parent,
				Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_6);
	}

	/**
	 * Finds the grid as the parent of the selected node, stores the first selected row index in
	 * the grid's adapter and redraws the grid. It stops early if there is no selection, no adapter
	 * or no selected row; with several rows selected, only the first counts.
	 */
	protected void handleRowSelectionChanged(AVPart part) {
		NodeSelection selection = (NodeSelection) getNodeSelection();
		if (selection == null)
			return;
		ChildNodeListAttributesTableData data = (ChildNodeListAttributesTableData) fChildNodeTable.getData();
		Node dataGridNode = data.findParentNode(selection);
		ODCDataGridStateAdapter adapter = ODCDataGridStateAdapter.getAdapterFor(dataGridNode);
		if (adapter == null)
			return;
		AVDirectTableEditorPart tablePart = (AVDirectTableEditorPart) part;
		int[] selectIndex = tablePart.getRowSelectionIndex();
		if (selectIndex == null || selectIndex.length <= 0)
			return;
		adapter.setSelectColumnIndex(selectIndex[0]);
		refreshVisualizer(dataGridNode);
	}

	/**
	 * Returns a combo for attributeName and an IntegerCellEditor for width. Every other column,
	 * including colHead, gets null.
	 */
	protected CellEditor handleCreateTableCellEditor(Table table, int column) {
		CellEditor cellEditor = null;
		String attrName = TARGET_ATTR_NAMES[column];

		if ("attributeName".equals(attrName)) { //$NON-NLS-1$
			// Names are recomputed first, so the combo lists the names behind the grid's current
			// value reference.
			updateDataGridColumnsData();
			cellEditor = new StringComboBoxCellEditor(table, fAttributeNames);
		} else if ("width".equals(attrName)) { //$NON-NLS-1$
			IntegerCellEditor integerCellEditor = new IntegerCellEditor(table);
			integerCellEditor.setName(Messages._UI_ODC_TOOLS_ODCDataGridColumnTablePage_0);
			return integerCellEditor;
		} else if ("colHead".equals(attrName)) { //$NON-NLS-1$

		}
		return cellEditor;
	}

	public void updateData(AVEditorContextProvider provider) {
		super.updateData(provider);
		updateDataGridColumnsData();
	}

	public void updateControl() {
		super.updateControl();
		updateDataGridColumnsControls();
	}

	/**
	 * Reads the grid's value reference and collects attribute names for it with no reference name.
	 * It leaves fAttributeNames unchanged when no grid node is found.
	 */
	protected void updateDataGridColumnsData() {
		Node dataGridNode = getDataGridNode();
		if (dataGridNode == null)
			return;
		ODCDataGrid dataGrid = new ODCDataGrid(dataGridNode);
		String value = dataGrid.getValue();
		fAttributeNames = collectAttributeNames(value, null);
		if (fAttributeNames == null)
			fAttributeNames = new String[0];
	}

	/**
	 * Runs after super.updateControl, so the adapter's stored index is the last selection applied
	 * to the table.
	 */
	protected void updateDataGridColumnsControls() {
		Node dataGridNode = getDataGridNode();
		if (dataGridNode == null)
			return;

		ODCDataGridStateAdapter adapter = ODCDataGridStateAdapter.getAdapterFor(dataGridNode);
		if (adapter != null) {
			int selectRowIndex = adapter.getSelectColumnIndex();
			AVDirectTableEditorPart tablePart = (AVDirectTableEditorPart) fChildNodeTable.getPart();
			tablePart.setRowSelectionIndex(new int[] { selectRowIndex });
		}
	}

	protected Node getDataGridNode() {
		return getTargetNode(new String[] { ODC_PREFIX + "dataGrid" }); //$NON-NLS-1$
	}

	/**
	 * new int[1] is {0}, so the first row becomes selected. This happens only when the selection
	 * array is non-null and empty; a null selection is left alone.
	 */
	protected void showPage() {
		AVPart part = fChildNodeTable.getPart();
		if (!(part instanceof AVTableEditorPart))
			return;
		AVTableEditorPart tablePart = (AVTableEditorPart) part;
		int[] rowSelection = tablePart.getRowSelectionIndex();
		// Select the first row when nothing is selected
		if (rowSelection != null && 1 > rowSelection.length) {
			tablePart.setRowSelectionIndex(new int[1]);
			return;
		}
	}

	/**
	 * Moves the adapter's stored column index one step back, for example from 2 to 1, with no
	 * bounds check. This method does not touch the table's own selection.
	 */
	void upRowSelection() {
		Node dataGridNode = getDataGridNode();
		if (dataGridNode == null)
			return;
		ODCDataGridStateAdapter adapter = ODCDataGridStateAdapter.getAdapterFor(dataGridNode);
		if (adapter == null)
			return;
		int focusChild = adapter.getSelectColumnIndex();
		focusChild = focusChild - 1;
		adapter.setSelectColumnIndex(focusChild);

	}

	/**
	 * Moves the adapter's stored column index one step forward, for example from 1 to 2, with no
	 * bounds check.
	 */
	void downRowSelection() {
		Node dataGridNode = getDataGridNode();
		if (dataGridNode == null)
			return;

		ODCDataGridStateAdapter adapter = ODCDataGridStateAdapter.getAdapterFor(dataGridNode);
		if (adapter == null)
			return;
		int focusChild = adapter.getSelectColumnIndex();
		focusChild = focusChild + 1;
		adapter.setSelectColumnIndex(focusChild);
	}

	public String getHelpId() {
		return "datagrid";
	}
}
