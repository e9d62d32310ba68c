/*
 * A node-list table part that gives each newly added tag a generated unique id, lays out a
 * single-selection table with optional headers, and rescales its columns in proportion to the
 * configured sizes whenever the table is resized. Adding a row sends the initial values through
 * the inherited add flow, and applying a cell edit passes valid, checked text to editEntry for
 * existing rows.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.commands.utils.AttributeValue;
import com.ibm.etools.webedit.editor.internal.attrview.TagValue;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;

public class ODCDirectChildNodeListTablePart extends DirectChildNodeListHeaderTableEditorPart {

	/**
	 * Usable width from the last resize; lets handleTableResized skip work when the width is
	 * unchanged.
	 */
	private int nCurrentTableWidth = 0;
	
	public ODCDirectChildNodeListTablePart(AVData dataComponent, Composite parent, String title, String[] titles, boolean multi) {
		super(dataComponent, parent, title, titles, multi);
	}
	public ODCDirectChildNodeListTablePart(AVData dataComponent, Composite parent, String title, String[] titles, boolean multi,boolean updown) {
		super(dataComponent, parent, title, titles, multi,updown);
	}
	public ODCDirectChildNodeListTablePart(AVData dataComponent, Composite parent, String title, String[] titles, boolean check,boolean multi,boolean updown) {
		super(dataComponent, parent, title, titles, check, multi,updown);
	}

	/**
	 * A tag that already has an id is returned as is; otherwise an id unique in the selection's
	 * document is generated from the tag's local name.
	 */
	TagValue createTagValue(String[] columnData) {
		TagValue tv = super.createTagValue(columnData);
		String id = tv.getAttribute("id");
		if(id!=null)
			return tv;
		
		// add generated ID
		AVData input = getDataComponent();
		AVSelection as = input.getSelection();
		// Without a node selection there is no document for the uniqueness check, so no id is
		// added.
		if(!(as instanceof NodeSelection))
			return tv;
		NodeSelection ns = (NodeSelection) as;
		Document document = ns.getDocument();
		String name = tv.getName();
		String localName = getLocalName(name);
		id = JsfComponentUtil.generateUniqueId(document, localName);
		AttributeValue av = new AttributeValue("id", id, false);
        Vector v = tv.getAttributes();
        // When the tag has no attribute vector, a new TagValue with the same name and string is
        // built around a fresh vector so the id can be added.
        if(v==null) {
			v = new Vector();
			tv = new TagValue(name, tv.getString(), v);
			}
        v.add(av);
		return tv;
		}
	/**
	 * Strips the prefix up to the first colon: a:b:c gives b:c, and a name without a colon is
	 * returned whole.
	 */
	private String getLocalName(String s) {
		int i = s.indexOf(':');
		if(i==-1) return s;
		return s.substring(i+1);
	}
	protected void createContents() {
		int sz = getRowsSize();
		// A non-positive row size means default sizing with zero hints instead of a fixed height.
		boolean defaultSize = sz <= 0;
		initializeContainer(2, defaultSize);
		if (getTitle() != null) {
			createLabel();
			WidgetUtil.setHorizontalSpan(getAccLabel(), 2);
		}
		Composite container = JsfWidgetUtil.createAreaComposite(getWidgetFactory(), getContainer(), 1, false, 0, 0);
		table = getWidgetFactory().createTable(container, SWT.SINGLE | SWT.FULL_SELECTION);
		GridData gridData = null;
		if (defaultSize) {
			WidgetUtil.setHeightHint(table, 0);
			WidgetUtil.setWidthHint(table, 0);
		} else {
			gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
			gridData.heightHint = sz;
			gridData.widthHint = 0;
			table.setLayoutData(gridData);
		}
		if (isHeaderVisible()) {
			String[] names = getColumnNames();
			int[] colSizes = getColumnSizes();
			int cc = getColumnCountDef();
			table.setHeaderVisible(true);
			tableColumns = new TableColumn[cc];
			// When names or sizes are shorter than the column count, the remaining columns stay
			// unlabelled or at default width.
			for (int i = 0; i < cc; i++) {
				tableColumns[i] = WidgetUtil.createTableColumn(getWidgetFactory(), table, SWT.NONE);
				if (i < names.length) tableColumns[i].setText(names[i]);
				if (i < colSizes.length) tableColumns[i].setWidth(colSizes[i]);
			}
		}
		else {
			table.setHeaderVisible(false);
		}
		table.setLinesVisible(isLinesVisible());
		addListeners();
		
		table.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				handleTableResized();
			}
		});

		createButtons();
		prepareDirectEditing();
	}
	
	protected void handleTableResized() {
		if(table == null) return;
		// Holds back 20 pixels, then gives each column its share by configured size with a floor
		// of 50: a width of 420 and sizes 100 and 300 give 100 and 300.
		int nNewWidth = table.getSize().x - 20;
		if(nNewWidth == nCurrentTableWidth) {
			return;
		}
		nCurrentTableWidth = nNewWidth;
		int nTotal = 0;
		for(int i=0; i<getColumnSizes().length; i++) {
			nTotal+=getColumnSizes()[i];
		}
		// Sizes summing to zero would divide by zero, so scaling is skipped.
		if(nTotal == 0) {
			return;
		}
		// Redraw is suspended so the table is not repainted once per column change.
		table.setRedraw(false);
		for(int i=0; i<getColumnSizes().length; i++) {
			int nNewTableWidth = (nNewWidth*getColumnSizes()[i])/nTotal; // To scale the columns
			if(nNewTableWidth < 50) {
				nNewTableWidth = 50;
			}
			table.getColumn(i).setWidth(nNewTableWidth);
		}
		table.setRedraw(true);
		return;
	}

	public void doAdd() {
		super.doAdd();
		// The initial values go through addEntry, so add adapters can still veto the row.
		addEntry(createInitialValues());
	}
	/**
	 * A negative column or invalid value commits nothing, and edits reach editEntry only when the
	 * add flag is clear; the editor is deactivated in every case.
	 */
	public void applyEditorValue() {
		if (currentCellEditor != null) {
			int column = tableEditor.getColumn();
			if (column < 0) return;
			if (currentCellEditor.isValueValid()) {
				String text = (String)currentCellEditor.getValue();
				if (checkCellValue(text, column)) {
					if (!add) {
						editEntry(currentSelection, column, text);
					}
				}
			}
		}
		deactivateCellEditor();
	}
}
