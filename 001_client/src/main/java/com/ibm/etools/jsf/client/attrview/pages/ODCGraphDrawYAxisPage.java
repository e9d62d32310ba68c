/*
 * Builds an attribute-view page for editing the series children of a graph data element, with a
 * table of series rows beside a format column from the superclass. create fills in the prefixed
 * tag names, lays out both areas and routes the table's cell-editor, initial-value, add and edit
 * callbacks to this page's methods. Adds and grouping edits become commands launched against the
 * document. The markup stores "None" while the table shows a localized label, and the code maps
 * between them on read and write. The bClient flag set by getClientValue decides which lookup
 * collectAttributeNames uses, so getClientValue must run before it.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.jsf.client.attrview.commands.UpdateGraphGroupingCommand;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.ChildNodeAttributesTablePairNS;
import com.ibm.etools.jsf.client.attrview.parts.DirectChildNodeListHeaderTableEditorPart;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.attrview.parts.ODCDirectChildNodeListTablePart;
import com.ibm.etools.jsf.client.attrview.pickers.ChildNodeListPicker;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.attrview.ODCDialogCellEditor;
import com.ibm.etools.jsf.client.vct.command.ODCNodeFilter;
import com.ibm.etools.jsf.pagedataview.ui.JsfSelectPageDataDialog;
import com.ibm.etools.jsf.palette.commands.ChangeRangeCommand;
import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.utils.FindNodeUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.ui.internal.properties.StringComboBoxCellEditor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.Range;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Attribute page for the Y axis series of a graph.
 */
public class ODCGraphDrawYAxisPage extends ODCFormatColumnPage {
	
	/**
	 * Filled in create because they depend on ODC_PREFIX; they stay null until then, so
	 * getNodeListPicker and the cell editor factory rely on create having run.
	 */
	private String[] GRAPH_TAG_QFY_NAMES ;
	private String[] DATA_TAG_QFY_NAMES ;
	
	private static String[] OPEN_CATEGORIES = { 
		"Client Side", 
		"Server Side" 
	};
	
	private static final String[] HEADER_TITLES = {
		Messages._UI_ODC_TOOLS_ATTRVIEW_9,
		Messages._UI_ODC_TOOLS_ODCGraphDrawSeriesAttrPage_Series_Name_14,
		Messages._UI_ODC_TOOLS_ODCGraphDrawSeriesAttrPage_Group_Operation_16
	};

	/**
	 * Position i names the attribute written for values[i] in addSeriesEntry and matches the row
	 * cells: 0 attribute, 1 series name, 2 group operation, 3 id. checkForDuplicate reads cells 1
	 * and 3 by these positions.
	 */
	private static final String[] ATTR_NAMES = {
		"attributeName",
		"seriesName",
		"groupOperation",
		"id"
	}; //$NON-NLS-1$

	private static final String[] BUTTON_NAME = {
		Messages._UI_ODC_TOOLS_ODCGraphDrawYAxisPage_1,
		Messages._UI_ODC_TOOLS_ODCGraphDrawYAxisPage_2,
		Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_0,
		Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_1,
	}; //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

	/**
	 * These match the positions in HEADER_TITLES; the series name column is handled as the literal
	 * case 1 in createSeriesTableCellEditor.
	 */
	private static final int ATTRIBUTE_COLINDEX = 0;
	private static final int GROUPING_COLINDEX = 2;

	private static final String GROUPING_NONE = Messages._UI_ODC_TOOLS_ODCGraphDrawSeriesAttrPage_None_2;
	/**
	 * The first entry is the localized label, which addSeriesEntry and editSeriesEntry replace
	 * with the literal "None" before writing to the markup.
	 */
	private static final String[] GROUPING_OPERATIONS = {
		GROUPING_NONE,
		"SUM", //$NON-NLS-1$
		"AVG", //$NON-NLS-1$
		"COUNT", //$NON-NLS-1$
		"MIN", //$NON-NLS-1$
		"MAX", //$NON-NLS-1$
		"FIRST", //$NON-NLS-1$
		"LAST", //$NON-NLS-1$
	};

	private Composite fContainer;

	private ChildNodeAttributesTablePairNS fSeriesTable;
	
	/**
	 * Set by getClientValue and read by collectAttributeNames; it becomes false only when the
	 * graph element has a value attribute and no clientBinder child.
	 */
	private boolean bClient = true;
	
	/**
	 * Constructor
	 */
	public ODCGraphDrawYAxisPage() {
        super(Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_5);
    }
    

	/**
	 * Creates the top composites for the dialog Page
	 */
	protected void create() {
		// init values that need ODC prefix
		GRAPH_TAG_QFY_NAMES = new String[] { ODC_PREFIX + "graphDraw"};
		DATA_TAG_QFY_NAMES = new String[] { ODC_PREFIX + "graphDrawData"};
		
		// Three grid columns: the table area spans two and the format area takes the third.
		fContainer = createPageContainer(3);	
		Composite tableColumn = createAreaComposite(fContainer, 0);
		Composite formatColumn = createAreaComposite(fContainer, 7);

		GridData gridData = (GridData) tableColumn.getLayoutData();
		gridData.horizontalSpan = 2;
		tableColumn.setLayoutData(gridData);

		createTableColumn(tableColumn);
        // createFormatColumn info from superclass
		createFormatColumn(formatColumn);


	}

	/**
	 * Create the table column
	 */
	protected void createTableColumn(Composite parent) {
		
		// Pairs the graphDrawData parent with its graphDrawDataSeries children, one row per child,
		// with cells taken from the attributes in ATTR_NAMES.
		fSeriesTable = new ChildNodeAttributesTablePairNS(
				this,
				new String[] { ODC_PREFIX + "graphDrawData"},
				new String[] { ODC_PREFIX + "graphDrawDataSeries"},
				ATTR_NAMES,
				parent,
				Messages._UI_ODC_TOOLS_ODCGraphDrawYAxisPage_5,
				HEADER_TITLES, false, true, true);
		fSeriesTable.renameButtonNames(BUTTON_NAME);

		// Add the listeners to the table

		fSeriesTable.addListener(new DirectNodeListTableEditorPart.Listeners.CellEditorFactory() {
			public CellEditor createCellEditor(AVPart part, Table table, int column) {
				return createSeriesTableCellEditor(table, column);
			}
		});

		fSeriesTable.addListener(new DirectNodeListTableEditorPart.Listeners.InitialValuesProvider() {
			public String[] provideInitialValues(AVPart part) {
				return handleProviderPanelInitialValues(part);
			}
		});

		fSeriesTable.addListener(new DirectNodeListTableEditorPart.Listeners.AddEntryAdapter() {
			public boolean addEntry(AVPart part, String[] values) {
				return addSeriesEntry(part, values);
			}
		});
		
		fSeriesTable.addListener(new DirectNodeListTableEditorPart.Listeners.EditEntryAdapter() {
			public boolean editEntry(AVPart part, int row, int column, String value) {
				return editSeriesEntry(part, row, column, value);
			}
		});

		addPairComponent(fSeriesTable);
	}


	  /**
	   * Each item is one row as an AVValueItem array; a match on either the series name cell or
	   * the id cell counts, ignoring case, so "ID2" blocks "id2".
	   */
	  private boolean checkForDuplicate(Object[] items, String value) {
		  for (int i = 0; i < items.length; i++) {
				AVValueItem[] currItem = (AVValueItem[]) items[i];
				String seriesName = currItem[1].getDisplayString();
				if(seriesName.compareToIgnoreCase(value) == 0) 
					return true;
				String idName = currItem[3].getDisplayString();
				if(idName.compareToIgnoreCase(value) == 0) 
					return true;
			}		 
		 return false;
	 }
	/**
	 * Counter used for the default series name; addSeriesEntry raises it and
	 * handleProviderPanelInitialValues resets it from the row count.
	 */
	private int m_count = 0;

	/**
	 * Handles initial values for provider panel
	 */
	protected String[] handleProviderPanelInitialValues(AVPart part) {
		ODCDirectChildNodeListTablePart tablePart = (ODCDirectChildNodeListTablePart) part;
		String groupOp;
		// A new row copies the first row's group operation so all series share one grouping; an
		// empty table or a stored "None" gives the localized label.
		if (tablePart.getItemCount() == 0) {
			groupOp = GROUPING_NONE;
		} else {
			Node node = tablePart.getNode(0);
			groupOp = TagUtil.getAttribute(node, "groupOperation"); //$NON-NLS-1$
			if ("None".equals(groupOp)) { //$NON-NLS-1$
				groupOp = GROUPING_NONE;
			}
		}

		int count = ((DirectChildNodeListHeaderTableEditorPart) part).getRowCount();
		// Together these two lines leave m_count equal to count whatever it held: with m_count 5
		// and count 3, the first keeps 5 and the second sets 3.
		m_count = count > m_count ? count : m_count;
		m_count = count < m_count ? count : m_count;
		// find the first series name that is not already in use
		if(count > 0) {
			// Starting at count, each taken name moves currCount up and copies it into m_count.
			// With two rows, if prefix+"2" is taken and prefix+"3" is free, m_count ends at 3.
			// With an empty table m_count stays 0.
			for (int currCount=count; checkForDuplicate(((DirectChildNodeListHeaderTableEditorPart) part).getItems(), Messages._UI_ODC_TOOLS_ODCGraphDrawYAxisPage_6 + currCount);
				currCount++, m_count = currCount );
		}
		
		int id_count = 0;
		if(count > 0){
			// Takes the lowest n from 0 to count for which "id"+n matches no name or id. With ids
			// id0 and id1 and two rows it tries id0 and id1, then settles on id2. If every
			// candidate is taken, id_count stays 0.
			for (int currCount=0; currCount <=count; currCount++) {
				if(!checkForDuplicate(((DirectChildNodeListHeaderTableEditorPart) part).getItems(), "id" + currCount )) {
					id_count = currCount;
					break;
				}
			}
		}

		// Order follows ATTR_NAMES: placeholder attribute label, series name, group operation, id.
		String[] initialValue = new String[] { Messages._UI_ODC_TOOLS_ATTRVIEW_NewAttribute_1, Messages._UI_ODC_TOOLS_ODCGraphDrawYAxisPage_6 + m_count, groupOp, "id" + id_count };
		
		return initialValue;

	}

	/**
	 * Creates cell editors.
	 *
	 * @param column the column index
	 * @return the cell editor
	 */
	protected CellEditor createSeriesTableCellEditor(final Table table, int column) {
		switch (column) {
			case ATTRIBUTE_COLINDEX :
				// getClientValue must run before collectAttributeNames, because it sets the
				// bClient flag that chooses between the client and server lookup.
				Node graphNode = getTargetNode(GRAPH_TAG_QFY_NAMES);
				
				String value = getClientValue(graphNode);
				String[] attrNames = collectAttributeNames(value, null);
				StringComboBoxCellEditor attrNameEditor =
					new StringComboBoxCellEditor(
						table,
						attrNames,
						SWT.READ_ONLY);
				return attrNameEditor;
			case 1 :
				// Opens the page data selection dialog and returns null when the selection is not
				// a node selection, when the document is not an IDOMNode or when the dialog is
				// cancelled. A client-side pick is stripped and wrapped as @{...}; other picks
				// keep the generated value reference.
				CellEditor labelEditor = new ODCDialogCellEditor() {
					protected Object openDialogBox(Control cellEditorWindow) {

						Shell shell = cellEditorWindow.getShell();
						
						AVSelection selection = ODCGraphDrawYAxisPage.this.getSelection();
						if (!(selection instanceof NodeSelection)) {
							return null;
						}
						NodeSelection nodeSelection = (NodeSelection) selection;
						Document document = nodeSelection.getDocument();
						if (!(document instanceof IDOMNode)) {
							return null;
						}
						IDOMNode xmlNode = (IDOMNode) document;
						IPageDataModel model = PageDataModelUtil.getPageDataModel(xmlNode);
						SelectPageDataDialog dialog = new JsfSelectPageDataDialog(shell, model, OPEN_CATEGORIES);

						if (dialog.open() == Window.CANCEL) {
							return null;
						}

						IPageDataNode node = dialog.getSelectedNode();
						String value = ClientDataUtil.generateValueRef(node);
						if ("Client Side".equals(node.getDataCategory())) {
							value = ClientDataUtil.stripVbl(value);
							value = "@{" + value + "}";
						}
						return value;
					}
				};
				labelEditor.create(table);
				return labelEditor;
			case GROUPING_COLINDEX :
				StringComboBoxCellEditor groupOpEditor =
					new StringComboBoxCellEditor(
						table,
						GROUPING_OPERATIONS,
						SWT.READ_ONLY);
				return groupOpEditor;
		}
		// Any other column, such as the id, gets no editor and so cannot be edited in place.
		return null;
	}
	
	/**
	 * Writes one graphDrawDataSeries child under the graphDrawData element. The localized none
	 * label is stored as "None", and the attribute cell is left out while it still holds the
	 * placeholder label. When the table was empty, the same compound command also sets
	 * grouped="false" on the data element.
	 */
	boolean addSeriesEntry(AVPart part, String[] values) {
		if (values == null) {
			return false;
		}
		if (values.length > GROUPING_COLINDEX && GROUPING_NONE.equals(values[GROUPING_COLINDEX])) {
			values[GROUPING_COLINDEX] = "None"; //$NON-NLS-1$
		}
		m_count++;
		Node dataNode = getTargetNode(DATA_TAG_QFY_NAMES);
		CustomTagFactory factory = new CustomTagFactory(ODC_PREFIX + "graphDrawDataSeries");
		// values[i] becomes attribute ATTR_NAMES[i], so the two arrays must keep the same column
		// order.
		int vcnt = values.length;
		for (int i = 0; i < vcnt; i++) {
			if (i == ATTRIBUTE_COLINDEX) {
				if (values[i].equals(Messages._UI_ODC_TOOLS_ATTRVIEW_NewAttribute_1)) {
					continue;
				}
			}
			factory.pushAttribute(ATTR_NAMES[i], values[i]);
		}

		ODCDirectChildNodeListTablePart tablePart = (ODCDirectChildNodeListTablePart) part;
		boolean isFirstSeries = (tablePart.getItemCount() == 0);
		JsfCompoundCommand command = new JsfCompoundCommand("Insert graph series");
		command.append(new InsertAsChildCommand(factory, dataNode));
		command.append(new ChangeRangeCommand(2, Range.START_TO_END));
		if (isFirstSeries) {
			command.append(new EditNodeAttributesCommand(dataNode, "grouped", "false"));
		}
		launchCommand(command);

		return false;
	}
	
	/**
	 * Only the grouping column is handled here; any other column returns true at once. A null
	 * value, "None" or the localized label resets every row's grouping; any other operation goes
	 * to createSetGroupingCommand.
	 */
	boolean editSeriesEntry(AVPart part, int row, int column, String value) {
		if (column != GROUPING_COLINDEX){
		return true;
		}
		ODCDirectChildNodeListTablePart tablePart = (ODCDirectChildNodeListTablePart) part;
		RangeCommand command;
		if (column == GROUPING_COLINDEX) {
			if (value != null && value.equals(GROUPING_NONE)) {
				value = "None"; // //$NON-NLS-1$
			}
		}
		if (value == null || value.equals("None")) { //$NON-NLS-1$
			command = createResetGroupingCommand(tablePart);
		} else {
			command = createSetGroupingCommand(tablePart, row, value);
		}
		launchCommand(command);
		return false;
	}
	
	/**
	 * Collects every row whose group operation is "None", plus the edited row when its operation
	 * differs from the new one. Example: rows [None, SUM, None] with row 1 set to AVG collects all
	 * three; setting row 1 to SUM collects rows 0 and 2. Rows holding some other operation at
	 * other indexes are left out.
	 */
	private RangeCommand createSetGroupingCommand(ODCDirectChildNodeListTablePart tablePart, int row, String operation) {

		ArrayList nodeList = new ArrayList();
		int rowCount = tablePart.getItemCount();
		for (int i = 0; i < rowCount; i++) {
			Node node = tablePart.getNode(i);
			String value = TagUtil.getAttribute(node, "groupOperation"); //$NON-NLS-1$
			if (value.equals("None")) { //$NON-NLS-1$
				nodeList.add(node);
			} else if (i == row && !value.equals(operation)) {
				nodeList.add(node);
			}
		}
		return new UpdateGraphGroupingCommand(nodeList, operation);
	}

	/**
	 * Collects only the rows not already at "None", so rows already reset are not rewritten.
	 */
	private RangeCommand createResetGroupingCommand(ODCDirectChildNodeListTablePart tablePart) {

		ArrayList nodeList = new ArrayList();
		int rowCount = tablePart.getItemCount();
		for (int i = 0; i < rowCount; i++) {
			Node node = tablePart.getNode(i);
			String value = TagUtil.getAttribute(node, "groupOperation"); //$NON-NLS-1$
			if (!value.equals("None")) { //$NON-NLS-1$
				nodeList.add(node);
			}
		}
		return new UpdateGraphGroupingCommand(nodeList, "None");
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.jsf.client.attrview.pages.ODCPage#updateData(com.ibm.etools.attrview.AVEditorContextProvider)
	 */
	public void updateData(AVEditorContextProvider editorContext) {
		// Initialize the table
		super.updateData(editorContext);	
		
		// Runs after the superclass has filled the table data, then swaps in the display labels.
		updateTableItems();		
	}
	/* (non-Javadoc)
	 * @see com.ibm.etools.attrview.ISelectionProvider#getNodeListPicker()
	 */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		// A child picker gets a graphDrawData parent picker. A request whose first tag is the data
		// element gets this page's picker directly; any other request keeps the superclass picker.
		NodeListPicker picker = super.getNodeListPicker(tagNames);
		if (picker instanceof ChildNodeListPicker) {
			ChildNodeListPicker childPicker = (ChildNodeListPicker) picker;
			childPicker.setParentNodeListPicker(new GraphDrawDataNodeListPicker(this));
		} else if (tagNames != null && tagNames.length != 0 && DATA_TAG_QFY_NAMES[0].equals(tagNames[0])) {
			picker = new GraphDrawDataNodeListPicker(this);
		}
		return picker;
	}


	/**
	 * Keeps the page only to read its ODC prefix. For a non-element node, pickup first moves to
	 * the nearest graphDraw ancestor, then returns the graphDrawData elements found from there.
	 */
	static class GraphDrawDataNodeListPicker extends NodeListPicker {
		
		JsfPage page = null;
		/**
		 * Constructor.
		 */
		public GraphDrawDataNodeListPicker(JsfPage page) {
			super();
			this.page = page;
		}
		/* (non-Javadoc)
		 * @see com.ibm.etools.webedit.common.attrview.picker.NodeListPicker#pickup(org.w3c.dom.Node)
		 */
		public NodeList pickup(Node node) {
			if (node == null) {
				return null;
			}
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				node = FindNodeUtil.findAncestor(node, new String[] { page.getODC_PREFIX() + "graphDraw" }, new String[] { page.getODC_PREFIX() + "graphDraw" });
			}
			return collectODCNodes(node, "graphDrawData");
		}
	}

	/**
	 * Collects the ODC elements with the given tag name below the start node.
	 */
	static NodeList collectODCNodes(Node startNode, String tagName) {
		// The prefix is read from the start node itself, so nodes are matched by the prefix used
		// in that node's document.
		String qfyName = ODCTagUtil.getODCTagPrefix(startNode) + ":" +tagName;
		DocumentTraversal doc;
		// A Document is its own traversal source, and any other node uses its owner document; both
		// casts assume the DOM implements DocumentTraversal.
		if (startNode instanceof Document) {
			doc = (DocumentTraversal) startNode;
		} else {
			doc = (DocumentTraversal) startNode.getOwnerDocument();
		}
		// Per DOM Traversal, the iterator visits the start node and its descendants in document
		// order, and the filter keeps elements with the qualified name.
		NodeIterator it = doc.createNodeIterator(startNode, NodeFilter.SHOW_ELEMENT, new ODCNodeFilter(qfyName) , false);
		HTMLNodeList list = new HTMLNodeList();
		Node node;
		while ((node = it.nextNode()) != null) {
			list.add(node);
		}
		// Detaching releases the iterator once the list is built, since later DOM changes need not
		// update it.
		it.detach();
		return list;
	}
	
	/**
	 * The first element child named clientBinder supplies the value and leaves bClient true.
	 * Otherwise a graphDraw element with a value attribute supplies it and sets bClient false. If
	 * neither applies, the result is "" with bClient true.
	 */
	private String getClientValue (Node node){
		bClient = true;
		if (node != null) {
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE &&
					child.getLocalName().equals("clientBinder")) {
					return TagUtil.getAttribute (child, "value");
				}
			}	
		}	
		if(node != null && node.getLocalName().equals("graphDraw")){
			String value = TagUtil.getAttribute (node, "value");
			if(value !=null){
				bClient = false;
				return value;
			}
		}
		return "";

	}
	
	/**
	 * Shows the placeholder label for empty attribute cells and the localized label for "None"
	 * grouping cells. The stored value and node are kept, so later writes still see the real
	 * value.
	 */
	private void updateTableItems (){
		TableFindAttributesData data = (TableFindAttributesData) fSeriesTable.getData();
		Object[] items = data.getItems();
		if ((items == null) || (items.length == 0)) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			AVValueItem[] rowItems = (AVValueItem[]) items[i];			
			TableNodeItem attributeItem = (TableNodeItem) rowItems[ATTRIBUTE_COLINDEX];	
			TableNodeItem groupingItem = (TableNodeItem) rowItems[GROUPING_COLINDEX];						
			if (attributeItem == null || groupingItem == null) {
				continue;
			}
			String attrValue = attributeItem.getValue();
			if (attrValue == null || attrValue.equals("")) {
				Node node = attributeItem.getNode();
				rowItems[ATTRIBUTE_COLINDEX] = new TableNodeItem(Messages._UI_ODC_TOOLS_ATTRVIEW_NewAttribute_1,attrValue,node);
			}
			String value = groupingItem.getValue();
			if ("None".equals(value)) { //$NON-NLS-1$
				Node node = groupingItem.getNode();
				rowItems[GROUPING_COLINDEX] = new TableNodeItem(Messages._UI_ODC_TOOLS_ODCGraphDrawSeriesAttrPage_None_2,value,node);
			}
		}
		data.setItems(items);
		return;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.etools.jsf.client.attrview.pages.ODCPage#collectAttributeNames(java.lang.String, java.lang.String)
	 */
	public String[] collectAttributeNames(String valueRef, String referenceName) {
		// When bClient is false, the server-side lookup uses the selected document. It returns an
		// empty array when the selection is not a node selection or the lookup gives null.
		if (bClient)
			return super.collectAttributeNames(valueRef, referenceName);
		
		AVSelection selection = getSelection();
		String[] attributeNames = null;
		if (selection instanceof NodeSelection) {
			NodeSelection nodeSelection = (NodeSelection) selection;
			Document document = nodeSelection.getDocument();
			attributeNames = ODCTagUtil.collectAttributeNames(valueRef, referenceName, document, false /*server*/);
		}
		if (attributeNames == null) {
			attributeNames = new String[0];			
		}
		return attributeNames;
	}    
	/**
	 * @see com.ibm.etools.attrview.INavigable#getHelpId()
	 */
	public String getHelpId (){
		// Help id shared with the graphDraw tag name.
		return "graphDraw";
	}

}
