/*
 * Edits the treeColumn child tags of a tree table in the attributes view, one row per tag, with
 * text-edited label and width columns. Adding a row finds the treeTable child of the selected tree
 * node and inserts a treeColumn tag under it with a unique id and any non-empty label and width.
 * It then restores a collapsed range at the tree node's start and refreshes the visualizer.
 * Editing a cell writes that attribute back through an EditNodeAttributesCommand and refreshes
 * from the node's grandparent, but an emptied label or width leaves the tag unchanged.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfTextCellEditor;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.parts.JsfTableEditorPart;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class TreeTableColumnPart extends JsfTableEditorPart {

	/**
	 * The column order here must match LABEL_COL, WIDTH_COL, the cell editor array and the column
	 * sizes.
	 */
	private static final String[] COLUMNS = new String[] { Messages.TreeBasicsPage_ColumnsLabel,
			Messages.TreeBasicsPage_ColumnsWidth };
	private static final int LABEL_COL = 0;
	private static final int WIDTH_COL = 1;
	private JsfTextCellEditor labelCellEditor;
	private JsfTextCellEditor widthCellEditor;

	public TreeTableColumnPart(AVData data, Composite parent, String title, boolean check, boolean multiple,
			boolean updown, String labelText) {
		super(data, parent, title, check, multiple, updown, labelText);
	}

	/**
	 * Overridden as a no-op, so this part adds no label of its own.
	 */
	protected void createLabel(Composite container) {

	}

	protected void createButtons() {

		GridData gridData = new GridData();
		// Each of the four buttons gets the same height hint, and alignWidth then equalizes their
		// widths.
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

		addButton.addSelectionListener(this);
		deleteButton.addSelectionListener(this);
		upButton.addSelectionListener(this);
		downButton.addSelectionListener(this);

		// Runs after all buttons exist and have listeners.
		enableButtons();
	}

	protected void createCellEditors() {
		labelCellEditor = new JsfTextCellEditor(table);
		// Each text editor is named after its column header.
		labelCellEditor.setName(COLUMNS[LABEL_COL]);

		widthCellEditor = new JsfTextCellEditor(table);
		widthCellEditor.setName(COLUMNS[WIDTH_COL]);
	}

	protected void addEntry(String[] values) {
		if (values == null)
			return;

		HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
		Document page = actionTarget.getActiveModel().getDocument();

		AVSelection selection = getPage().getSelection();
		Node treeNode = ((HTMLNodeSelection) selection).getNodeList().item(0);

		// Scans the tree node's children for the first one whose prefix plus ":" equals the ODC
		// prefix and whose local name is treeTable in any letter case; if none matches,
		// treeTableNode is still null when passed to addSubTag.
		Node n = treeNode.getFirstChild();
		Node treeTableNode = null;
		Node next = null;
		while (n != null) {
			next = n.getNextSibling();
			// A node with no prefix yields the string "null:" in this comparison.
			if (getJsfPage().getODC_PREFIX().equals(n.getPrefix() + ":") && "treeTable".equalsIgnoreCase(n.getLocalName())) {
				treeTableNode = n;
				break;
			}
			n = next;
		}

		Map attrs = new HashMap();
		// The id is made unique within the active document, based on "column".
		attrs.put("id", JsfComponentUtil.generateUniqueId(page, "column"));

		// Nulls and empty strings are skipped, so a new row with its empty initial width gets no
		// width attribute.
		if (values[WIDTH_COL] != null && !values[WIDTH_COL].equals(""))
			attrs.put("width", values[WIDTH_COL]);

		if (values[LABEL_COL] != null && !values[LABEL_COL].equals(""))
			attrs.put("label", values[LABEL_COL]);

		getJsfPage().addSubTag(getJsfPage().getODC_PREFIX() + "treeColumn", attrs, treeTableNode);
		// The cell editor closes before the range is restored and the row is added to the table.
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
		// Nothing is written unless the cell text actually changed.
		if (!StringUtil.compare(values[column], value)) {
			Node node = getNode(row);
			if (column == LABEL_COL) {
				editColumnLabel(node, value);
				((ODCPage) getJsfPage()).refreshVisualizer(node.getParentNode().getParentNode());
			} else if (column == WIDTH_COL) {
				editColumnWidth(node, value);
				((ODCPage) getJsfPage()).refreshVisualizer(node.getParentNode().getParentNode());
			}
		}
	}

	protected CellEditor[] getCellEditors() {
		return new CellEditor[] { labelCellEditor, widthCellEditor };
	}

	protected String[] getColumnNames() {
		return COLUMNS;
	}

	protected String[] getMenuColumnNames() {
		return COLUMNS;
	}

	protected int[] getColumnSizes() {
		// Initial sizes for the label and width columns, in that order.
		return new int[] { 80, 50 };
	}

	protected String[] createInitialValues() {
		String[] values = new String[2];
		// New rows are numbered from the current row count, so with two rows the default label
		// ends in " 3".
		int count = table.getItemCount();
		values[0] = Messages.TreeBasicsPage_ColumnLabel + " " + (count + 1);
		values[1] = "";
		return values;
	}

	protected void editColumnLabel(Node columnNode, String value) {
		// An emptied label is ignored, so the tag keeps its previous label attribute.
		if (value == null || value.equals(""))
			return;
		((HTMLPage) getPage()).launchCommand(new EditNodeAttributesCommand(columnNode, "label", value));
	}

	protected void editColumnWidth(Node columnNode, String value) {
		// Same rule for width: an empty or null value leaves the attribute as it was.
		if (value == null || value.equals(""))
			return;
		((HTMLPage) getPage()).launchCommand(new EditNodeAttributesCommand(columnNode, "width", value));
	}

	/**
	 * Unlike the label and width setters, this writes the value with no check for null or empty.
	 */
	protected void editColumnId(Node columnNode, String value) {
		((HTMLPage) getPage()).launchCommand(new EditNodeAttributesCommand(columnNode, "id", value));
	}
}
