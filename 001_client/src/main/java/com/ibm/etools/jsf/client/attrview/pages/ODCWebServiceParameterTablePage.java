/*
 * Builds the attribute-view table of parameter child tags under an ODC webService tag, and adds
 * client-side binding to its value column. createParameterTable registers three listeners on the
 * shared fChildNodeTable: cell-editor creation, cell edits and row additions. The value column
 * gets a dialog editor that picks page data and wraps "Client Side" references in @{...}. After
 * each updateData, each row's value cell is replaced by the client binder value read from that
 * row's node. Adding a row whose value holds client notation builds the child element with its
 * attributes and an id, nests a clientBinder element in it, and inserts it with one compound
 * command.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.jsf.client.attrview.datas.ChildNodeListAttributesTableData;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.attrview.ODCDialogCellEditor;
import com.ibm.etools.jsf.pagedataview.ui.JsfSelectPageDataDialog;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.palette.commands.RestoreRangeCommand;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.vct.dnd.ExistingNodeFactory;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.ui.internal.properties.StringComboBoxCellEditor;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.Range;

/**
 * <p>Abstract super class for client-side data widget parameter table works.</p>
 */
public abstract class ODCWebServiceParameterTablePage extends ODCChildNodeTablePage {
	/** table buttons */
	private static String[] BUTTON_NAMES = new String[] {
			Messages._UI_ODC_TOOLS_ODCWebServiceParameterTablePage_0,
			Messages._UI_ODC_TOOLS_ODCWebServiceParameterTablePage_1,
			Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_0,
			Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_1
	};

	/** bind-to attribute */
	private static String ATTR_VALUE = "value";//NON-NLS-1$
	
	/** page data categories to be displayed */
	private static String[] OPEN_CATEGORIES = new String[] {
			"Client Side" //$NON-NLS-1$
	};
	
	/**
	 * <p>Creates the parameter table under the web service tag.</p>
	 * 
	 */
	protected void createParameterTable(
			String[] childTagNames,
			String[] columnLabels,
			Composite parent, String title, String[] headerNames) {

		// The parent tag list passed to the base table holds only the ODC-prefixed webService tag.
		super.createChildNodeTable(new String[] { ODC_PREFIX + "webService" }, //$NON-NLS-1$
				childTagNames, columnLabels, parent, title, headerNames);
		// Replaces the base table's button labels with the four labels in BUTTON_NAMES.
		fChildNodeTable.renameButtonNames(BUTTON_NAMES);
		// Each column's editor comes from createParameterTableCellEditor, which gives custom
		// editors only to the value and attributeName columns.
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.CellEditorFactory() {
			public CellEditor createCellEditor(AVPart part, Table table, int col) {
				return createParameterTableCellEditor(table, col);
			}
		});
		
		// The boolean from handleTableEditEntry is passed straight back: true for edits outside
		// the value column, false once a value edit has been sent through fireBindToValueChange.
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.EditEntryAdapter() {
			public boolean editEntry(AVPart part, int row, int col, String value) {
				return handleTableEditEntry(part, row, col, value);
			}
		});

		// handleTableAddEntry returns true when the row carries no client notation, and false
		// after it has inserted the element itself.
		fChildNodeTable.addListener(new DirectNodeListTableEditorPart.Listeners.AddEntryAdapter() {
			public boolean addEntry(AVPart part, String[] row) {
				return handleTableAddEntry(part, row);
			}
		});
	}

	/**
	 * Create the cell editor for the given column.
	 */
	protected CellEditor createParameterTableCellEditor(Table table, int col) {
		TableFindAttributesData data = (TableFindAttributesData) fChildNodeTable.getData();
		String[] attrs = data.getAttributeNames();
		// The column index maps directly into the data's attribute names, so col must be below
		// their count or the array access throws.
		String attr = attrs[col];
		CellEditor editor = null;
		// A column named "value" gets the page-data dialog editor, one named "attributeName" gets
		// a combo, and every other column gets null.
		if(ATTR_VALUE.equals(attr)) {
			editor = createBindToCellEditor(table, col);
		} else if("attributeName".equals(attr)) { //$NON-NLS-1$
			editor = createAttributeNameCellEditor(table, col);
		}
		return editor;
	}
	
	/**
	 * Create bind-to cell editor.
	 *
	 */
	protected CellEditor createBindToCellEditor(Table table, int col) {
		return new ODCDialogCellEditor(table) {
			protected Object openDialogBox(Control cellEditorWindow) {
				// The cell's current value is passed along so that a cancelled or unusable dialog
				// returns it unchanged.
				Object defaultValue = getValue();
				return openBindToDialogBox(defaultValue, cellEditorWindow);
			}
		};
	}
	
	/**
	 * Action of ODCDialogCellEditor's browse button.
	 *
	 */
	protected Object openBindToDialogBox(Object defaultValue, Control cellEditorWindow) {
		Shell shell = cellEditorWindow.getShell();
		AVSelection sel = getSelection();
		// A selection that is not a node selection keeps the current value, while a document that
		// is not an IDOMNode below yields null.
		if(!(sel instanceof NodeSelection)) return defaultValue;
		NodeSelection nsel = (NodeSelection) sel;
		Document doc = nsel.getDocument();
		if(!(doc instanceof IDOMNode)) return null;
		IDOMNode xmlNode = (IDOMNode) doc;
		IPageDataModel pageDataModel = PageDataModelUtil.getPageDataModel(xmlNode);
		// Only the "Client Side" page-data category is opened in the dialog.
		SelectPageDataDialog dialog = new JsfSelectPageDataDialog(shell,
				pageDataModel, OPEN_CATEGORIES);
		int ret = dialog.open();
		// Any result other than CANCEL is taken as a choice, and the selected node is read.
		if(ret == Window.CANCEL) {
			//no change
			return defaultValue;
		}
		IPageDataNode pdn = dialog.getSelectedNode();
		String vblStr = ClientDataUtil.generateValueRef(pdn);
		// For a "Client Side" node, whatever stripVbl leaves, say S, becomes "@{S}"; nodes in
		// other categories keep the generated reference as is.
		if("Client Side".equals(pdn.getDataCategory())) { //$NON-NLS-1$
			// If this is in an ODC binder page data category
			// Strip off extraneous characters
			vblStr = ClientDataUtil.stripVbl(vblStr);
			// Surround with VBL symbols
			vblStr = "@{" + vblStr + "}"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return vblStr;
	}

	/**
	 * Create attribute name cell editor.
	 */
	protected CellEditor createAttributeNameCellEditor(Table table, int col) {
		// ComboBox.
		TableFindAttributesData data = (TableFindAttributesData) fChildNodeTable.getData();
		String[] names = data.getAttributeNames();
		// Locates the value column, because the combo's choices depend on the value bound in that
		// row.
		int valuePos = -1;
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			if("value".equals(name)) { //$NON-NLS-1$
				valuePos = i;
				break;
			}
		}
		// With no value column there is nothing to derive names from, so no editor is made.
		if(valuePos == -1) return null;
		
		// The combo items are built from the currently selected row, so each new editor reflects
		// that row's bound value.
		int row = table.getSelectionIndex();
		AVValueItem item = getItem(row, valuePos);
		if(item == null) return null;
		String value = item.getValue();
		String[] valueList = collectAttributeNames(value, null);
		return new StringComboBoxCellEditor(table, valueList);
	}
	
	/**
	 * Returns a item at row and column.
	 *
	 */
	protected AVValueItem getItem(int row, int col) {
		TableFindAttributesData data = (TableFindAttributesData) fChildNodeTable.getData();
		AVValueItem[] rowItems = data.getRowItems(row);
		// Returns null for a row with no items or a column past the row's end.
		if(rowItems == null || rowItems.length <= col) return null;
		return rowItems[col];
	}

	/**
	 * Update values to the controls.
	 * 
	 */
	public void updateData(AVEditorContextProvider provider) {
		// The base class reloads the table first, and only then is the value column overwritten;
		// in the other order the reload would discard the binder values.
		super.updateData(provider);
		updateTableColumn();
	}


	/**
	 * Replace value with client-binded value
	 * 
	 */
	protected void updateTableColumn() {
		TableFindAttributesData data = (TableFindAttributesData) fChildNodeTable.getData();
		Object[] items = data.getItems();
		// An empty table has no rows to rewrite.
		if(items == null || items.length <= 0) return;
		
		DirectNodeListTableEditorPart part = (DirectNodeListTableEditorPart) fChildNodeTable.getPart();
		int column = getColumnNumberFromAttrName(ATTR_VALUE);
		if(column == -1) return;
		for (int ii = 0; ii < items.length; ii++) {
			// Row index ii is used as the node index, so the items and the part's nodes must be in
			// the same order.
			Node node = part.getNode(ii);
			String clientValue = getClientBinderValue(node);
			// Rows whose node has no binder value keep the value the base class loaded.
			if(clientValue == null) continue;
			AVValueItem[] rowItem = (AVValueItem[]) items[ii];
			// The binder value serves as both display and value text, and the node is kept on the
			// item.
			rowItem[column] = new TableNodeItem(clientValue, clientValue, node);
		}
		// The changed rows are stored back and the part is redrawn so the new values show.
		data.setItems(items);
		part.updateContents();
	}

	protected boolean handleTableEditEntry(AVPart part, int row, int col, String value) {
		int column = getColumnNumberFromAttrName(ATTR_VALUE);
		// Edits to columns other than value are left to the default handling.
		if(column != col) return true;
		
		DirectNodeListTableEditorPart tablePart = (DirectNodeListTableEditorPart) part;
		Node node = tablePart.getNode(row);
		// A row with no node is reported as handled without any change.
		if(node == null) return false;
		fireBindToValueChange(node, ATTR_VALUE, value);
		return false;
	}
	
	protected boolean handleTableAddEntry(AVPart part, String[] row) {
		int ix = getColumnNumberFromAttrName(ATTR_VALUE);
		if(ix == -1) return true;
		String value = row[ix];
		String clientValue = replaceClientExpWithVbl(value);
		// If replaceClientExpWithVbl returns the value unchanged, the row has no client notation
		// and is added the ordinary way.
		if(StringUtil.compare(value, clientValue)) {
			//vbl notation is not contained.
			return true;
		}
		//Create client binder tag and child tag.
		String childTagName = getChildTagName();
		if(childTagName == null) return true;
		
		Document doc = getDocument();
		Element child = doc.createElement(childTagName);
		// Attributes are set before normalizeJsfTag, so an id supplied in the row is kept instead
		// of a generated one.
		setupChildElementAttributes(child, row);
		// Add id attribute if missing
		normalizeJsfTag(child);
		
		// The value goes into a nested clientBinder element rather than onto the child, which
		// setupChildElementAttributes skips it for.
		Element clientBinder = createClientBinderTag(clientValue);
		child.appendChild(clientBinder);

		//prepare to insertion
		ExistingNodeFactory factory = new ExistingNodeFactory(child);
		Node parentNode = getParentNode();
		JsfCompoundCommand ccommand = new JsfCompoundCommand(Messages.ODCWebServiceParameterTablePage_InsertChildTag);
		// The built child is inserted under the parent that getParentNode picks from the
		// selection.
		RangeCommand rckCommand = new InsertAsChildCommand(factory, parentNode);
		ccommand.append(rckCommand);
		
		/** selection mediator */
		HTMLEditDomain editDomain = ActionUtil.getActiveHTMLEditDomain();
		HTMLSelectionMediator selectionMediator = editDomain.getSelectionMediator();
		Range currentRange = selectionMediator.getRange();
		// The current range is cloned now, before the insert runs, so RestoreRangeCommand gets a
		// separate copy rather than the mediator's live range.
		RestoreRangeCommand rngCmd = new RestoreRangeCommand(currentRange.cloneRange());
		ccommand.append(rngCmd);

		//Insert into DOM
		launchCommand(ccommand);
		// False tells the table the row was added here.
		return false;
	}

	/**
	 * Returns the first child tag name.
	 *
	 */
	protected String getChildTagName() {
		AVData data = fChildNodeTable.getData();
		ChildNodeListAttributesTableData childListData = (ChildNodeListAttributesTableData) data;
		String[] tags = childListData.getChildTagNames();
		// Only the first configured child tag is used; null means none are configured.
		if(tags != null && tags.length > 0) return tags[0];
		return null;
	}
	

	/**
	 * Sets the table values other than the bind-to value as attributes of the child.
	 *
	 */
	private void setupChildElementAttributes(Element child, String[] row) {
		String[] childAttributeNames = getTableAttributeNames();
		if(childAttributeNames == null) return;

		// Loops over the shorter of the row and the attribute names; a row of 3 cells with 4 names
		// sets at most 3 attributes.
		int len = (row.length < childAttributeNames.length)? row.length: childAttributeNames.length;
		for(int ii = 0; ii < len; ii++) {
			String attr = childAttributeNames[ii];
			// Blank attribute names, the value column and empty cells are skipped, so an empty
			// cell adds no attribute.
			if(attr == null || attr.length() == 0) continue;
			if(ATTR_VALUE.equals(attr)) continue;
			String value = row[ii];
			if(value == null || value.length() == 0) continue;
			child.setAttribute(attr, value);
		}
	}

	/**
	 * <p>Create client binder tag.</p>
	 * <example><odc:clientBinder ></example>
	 *
	 */
	private Element createClientBinderTag(String bindTo) {
		// The qualified name is the document's prefix for the BrowserFramework taglib plus
		// ":clientBinder", for example "odc:clientBinder" when the prefix is odc.
		String qualifiedName = createFullName("http://www.ibm.com/jsf/BrowserFramework", "odc", "clientBinder"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Document doc = getDocument();
		Element element = doc.createElement(qualifiedName);
		// bindTo is the value already converted by replaceClientExpWithVbl.
		element.setAttribute(ATTR_VALUE, bindTo);
		normalizeJsfTag(element);
		return element;
	}
	
	
	/**
	 * <p>Add id attribute if id is missing.</p>
	 *
	 */
	private void normalizeJsfTag(Element element) {
		Attr idAttr = element.getAttributeNode("id"); //$NON-NLS-1$
		// An element that already has an id is left as it is.
		if(idAttr != null) return;
		
		Document doc = element.getOwnerDocument();
		String principal = element.getLocalName();
		// The element's local name is the base from which JsfComponentUtil builds an id unique in
		// the document.
		String id = JsfComponentUtil.generateUniqueId(doc, principal);
		element.setAttribute("id", id); //$NON-NLS-1$
	}
	
	
	/**
	 * <p>Compose a full name with the ODC prefix and specified local name.</p>
	 *
	 */
	private String createFullName(final String taglibURI, String defaultPrefix, String localName) {
		Document doc = getDocument();
		String qPrefix = getFirstPrefix("http://www.ibm.com/jsf/BrowserFramework", "odc", doc); //$NON-NLS-1$ //$NON-NLS-2$
		// The result is the prefix found for the taglib, a colon, then localName.
		return qPrefix + ":" + localName; //$NON-NLS-1$
	}


	/**
	 * Returns the parent node with the tag names.
	 *
	 */
	private Node getParentNode() {
		ChildNodeListAttributesTableData childListData = (ChildNodeListAttributesTableData) fChildNodeTable.getData();
		String[] picks = childListData.getParentTagNames();
		NodeListPicker picker = getNodeListPicker(picks);
		// Looks for parent-tag nodes in the current node selection and falls back to getNodeList
		// when none match; the first node found becomes the parent.
		NodeList list = picker.pickup(getNodeSelection());
		if(list == null || list.getLength() <= 0) list = getNodeList();
		return list.item(0);
	}

}
