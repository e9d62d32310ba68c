/*
 * Edits the treeColumnData child tags of a tree table in the attributes view, one table row per
 * tag, with a single attribute-name column chosen from a read-only combo. Adding a row writes a
 * new treeColumnData tag under the data component's target node, restores a collapsed range at the
 * start of the selected tree node, and refreshes the visualizer. Editing a row rewrites the tag's
 * attributeName, or deletes the tag when the name is cleared. The combo's choices are supplied
 * from outside through updateCellEditor, and setAddButtonEnabled limits how many rows can be
 * added.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.parts.JsfTableEditorPart;
import com.ibm.etools.jsf.client.attrview.datas.TreeTableColumnDataData;
import com.ibm.etools.jsf.client.attrview.pages.ODCPage;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.jsf.palette.commands.RestoreRangeCommand;
import com.ibm.etools.jsf.support.StringUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeSelection;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class TreeTableColumnDataPart extends JsfTableEditorPart {

	private static final String[] COLUMNS = new String[] { Messages.TreeNodeListPage_TreeTable_Attribute };
	private static final int ATTRNAME_COL = 0;
	private ComboBoxCellEditor comboCellEditor;

	public TreeTableColumnDataPart(AVData data, Composite parent, String title, boolean check, boolean multiple, boolean updown, String labelText) {
		super(data, parent, title, check, multiple, updown, labelText);
	}

	/**
	 * Overridden as a no-op, so this part adds no label of its own.
	 */
	protected void createLabel(Composite container) {

	}

	protected void createButtons() {

		GridData gridData = new GridData();
		// Each button gets the same height hint, derived from a base of 19 by getButtonHeight, and
		// alignWidth then gives all four the same width.
		gridData.heightHint = JsfWidgetUtil.getButtonHeight(19);
		addButton = WidgetUtil.createButton(getWidgetFactory(), buttonContainer, Messages.TreeBasicsPage_ColumnsAddButton, SWT.PUSH, gridData);

		gridData = new GridData();
		gridData.heightHint = JsfWidgetUtil.getButtonHeight(19);
		deleteButton = WidgetUtil.createButton(getWidgetFactory(), buttonContainer, Messages.TreeBasicsPage_ColumnsRemoveButton, SWT.PUSH, gridData);

		gridData = new GridData();
		gridData.heightHint = JsfWidgetUtil.getButtonHeight(19);
		upButton = WidgetUtil.createButton(getWidgetFactory(), buttonContainer, Messages.TreeBasicsPage_ColumnsUpButton, SWT.PUSH, gridData);
		gridData = new GridData();
		gridData.heightHint = JsfWidgetUtil.getButtonHeight(19);
		downButton = WidgetUtil.createButton(getWidgetFactory(), buttonContainer, Messages.TreeBasicsPage_ColumnsDownButton, SWT.PUSH, gridData);

		WidgetUtil.alignWidth(new Control[] { addButton, deleteButton, upButton, downButton });

		// The part itself handles clicks on all four buttons; enableButtons runs last, once every
		// button exists.
		addButton.addSelectionListener(this);
		deleteButton.addSelectionListener(this);
		upButton.addSelectionListener(this);
		downButton.addSelectionListener(this);

		enableButtons();
	}

	protected void createCellEditors() {
		// The combo starts with no items and is read-only; its items arrive later through
		// updateCellEditor.
		comboCellEditor = new ComboBoxCellEditor(table, new String[] {}, SWT.READ_ONLY) {
			protected Object doGetValue() {
				CCombo comboBox = (CCombo) getControl();
				// Both branches write into the first selected table item, so a row must be
				// selected when the value is read.
				int index = comboBox.getSelectionIndex();
				// When no item is picked, column 1 of the selected row is blanked and the combo's
				// raw text is returned.
				if (index == -1) {
					table.getSelection()[0].setText(1, "");
					return comboBox.getText();
				}
				table.getSelection()[0].setText(1, comboCellEditor.getItems()[index]);
				return comboBox.getItem(comboBox.getSelectionIndex());
			}

			protected void doSetValue(Object value) {
				if (value instanceof String) {
					CCombo comboBox = (CCombo) getControl();
					int index = comboBox.indexOf(value.toString());
					String v = value.toString();
					// A non-empty value not among the items, such as "foo", is shown as plain
					// text; a listed value, or an empty one (index -1), is handed to the
					// superclass as an index.
					if (index < 0 && v.length() > 0) {
						comboBox.setText(v);
					} else {
						super.doSetValue(new Integer(index));
					}
				} else {
					super.doSetValue(value);
				}
			}

			protected Control createControl(Composite parent) {
				CCombo comboBox = (CCombo) super.createControl(parent);
				return comboBox;
			}
		};
	}

	protected void addEntry(String[] values) {
		if (values == null)
			return;
		// The new tag goes under the data component's target node, while the range and the refresh
		// use the first node of the current selection.
		Node targetNode = ((TreeTableColumnDataData) getDataComponent()).getTargetNode();

		HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
		Document page = actionTarget.getActiveModel().getDocument();

		AVSelection selection = getPage().getSelection();
		Node treeNode = ((HTMLNodeSelection) selection).getNodeList().item(0);

		Map attrs = new HashMap();
		// The id is made unique within the active document, based on "columnData".
		attrs.put("id", JsfComponentUtil.generateUniqueId(page, "columnData"));

		// A row created with the empty initial value produces a tag with no attributeName.
		if (values[0] != null && !values[0].equals(""))
			attrs.put("attributeName", values[0]);

		getJsfPage().addSubTag(getJsfPage().getODC_PREFIX() + "treeColumnData", attrs, targetNode);
		// The cell editor is closed before the range is restored and the row is added to the
		// table.
		deactivateCellEditor();

		// A range collapsed at offset 0 of the tree node is restored after the insert.
		Range newRange = ((DocumentRange) page).createRange();
		newRange.setStart(treeNode, 0);
		newRange.setEnd(treeNode, 0);
		(new RestoreRangeCommand(newRange)).execute();

		super.addEntry(values);
		((ODCPage) getJsfPage()).refreshVisualizer(treeNode);
	}

	protected void editEntry(int row, int column, String value) {
		String[] values = extractDisplayStrings(row);
		if (values == null)
			return;
		// Only an actual change writes to the document; the refresh then starts at the edited
		// node's grandparent.
		if (!StringUtil.compare(values[column], value)) {
			Node node = getNode(row);
			if (column == ATTRNAME_COL) {
				editColumnAttributeName(node, value);
				((ODCPage) getJsfPage()).refreshVisualizer(node.getParentNode().getParentNode());
			}
		}
	}

	protected CellEditor[] getCellEditors() {
		return new CellEditor[] { comboCellEditor };
	}

	protected String[] getColumnNames() {
		return COLUMNS;
	}

	protected String[] getMenuColumnNames() {
		return COLUMNS;
	}

	protected int[] getColumnSizes() {
		return new int[] { 120 };
	}

	protected String[] createInitialValues() {
		String[] values = new String[1];
		values[0] = "";
		return values;
	}

	protected void editColumnAttributeName(Node columnDataNode, String value) {
		// Clearing the name, to null or "", removes the whole treeColumnData tag rather than
		// leaving it without an attribute.
		if (value == null || value.equals("")) {
			getJsfPage().removeSubTag(columnDataNode);
		} else {
			((HTMLPage) getPage()).launchCommand(new EditNodeAttributesCommand(columnDataNode, "attributeName", value));
		}
	}

	public void setEnabled(boolean enabled) {
		// Disabling turns off all four buttons and the table and empties its rows; enabling turns
		// on only the table and the Add button itself, leaving the rest to the superclass.
		if (!enabled) {
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
			table.setEnabled(false);
			table.clearAll();
		} else {
			table.setEnabled(true);
			addButton.setEnabled(true);
			super.setEnabled(enabled);
		}
	}

	public void updateCellEditor(String[] items) {
		comboCellEditor.setItems(items);
	}

	public void setAddButtonEnabled(int numColumns) {
		// Add stays enabled only while the row count is below numColumns minus one; with
		// numColumns 3, one row allows Add and two rows disable it.
		int num = table.getItemCount();
		addButton.setEnabled(num < (numColumns -1));

	}
}
