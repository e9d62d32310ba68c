/*
 * Builds a design-time HTML TABLE preview of a data grid tag from an ODCDataGrid model on the
 * context's self node. The table has a header row, pageSize sample rows, an optional add-row row
 * and optional navigator rows. Data-column cells and inputs carry their column index as id, while
 * selection, row-index, add/delete and navigator parts carry fixed marker ids. handleEvent reads
 * these ids back: a click in a data column passes its index to setFocusedColumn, which writes it
 * to a model on the original node. getTableColumnCount keeps the colspan of full-width rows equal
 * to the header's cell count.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCDataGrid;
import com.ibm.etools.jsf.client.vct.model.ODCDataGridCol;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.Range;

public class ODCDataGridVisualizer extends ODCTagVisualizer {
	
	public static final String DEFAULT_COLHEAD_COLOR = "#d6e4e9"; //$NON-NLS-1$
	public static final String DELETE_COLHEAD_COLOR = "#eaeaea"; //$NON-NLS-1$

	private static final String EVEN_ROW_COLOR = "#eaeaea"; //$NON-NLS-1$
	private static final String ODD_ROW_COLOR = "#ffffff"; //$NON-NLS-1$

	private static final String ADD_ROW_COLOR = "#eaeaea"; //$NON-NLS-1$

	// Navigator-related properties
	private static final String NAVI_COLOR = "#eaeaea"; //$NON-NLS-1$

	private static final String DEFAULT_COL_ALIGN = "center"; //$NON-NLS-1$

	private static final String DATAGRID_IMAGE_FOLDER = "datagrid"; //$NON-NLS-1$

	private static final String NAVI_STYLE = "font-family:sans-serif;font-size:x-small"; //$NON-NLS-1$
	private static final String NAVI_IMG_START = "start.gif"; //$NON-NLS-1$
	private static final String NAVI_IMG_PREV = "previous.gif"; //$NON-NLS-1$
	private static final String NAVI_IMG_NEXT = "next.gif"; //$NON-NLS-1$
	private static final String NAVI_IMG_END = "end.gif"; //$NON-NLS-1$
	private static final String NAVI_IMG_GOTO = "go_navi.gif"; //$NON-NLS-1$
	private static final String NAVI_MSG_PAGENUM = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Page__0__of__1__13;

	/**
	 * handleEvent ignores clicks whose enclosing element has any other tag name.
	 */
	private static final String[] INCLUDED_TAG_NAMES = { "TD", "TH", "INPUT", "SPAN", "A" }; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$ //$NON-NLS-5$

	private static final String NAVI_ID = "NAVI"; //$NON-NLS-1$

	/**
	 * These fixed sample page numbers fill the navigator's "page x of y" text.
	 */
	private static int CURRENT_PAGE = 1;
	private static int TOTAL_PAGE = 2;

	private static final String NAVI_MSG_JUMPTO = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Jump_to_page__14;

	// Add/Delete-related properties
	private static final String ADD_NEW_ROW_LABEL = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Add_new_row____1;
	private static final String DELETE_ROW_LABEL = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Delete_2;
	private static final String ADD_DEL_STYLE = "font-family:sans-serif;font-size:x-small"; //$NON-NLS-1$
	private static final String ADD_DEL_ID = "ADDDEL"; //$NON-NLS-1$

	// column-related properties
	private static final String DEFAULT_SELECT_COL_HEADER = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Select_3;//$NON-NLS-1$
	private static final String DEFAULT_SELECT_COL_ALIGN = "center"; //$NON-NLS-1$

	private static final String SEL_COL_ID = "SELCOL"; //$NON-NLS-1$

	private static final String ROW_INDEX_COL_ALIGN = "center"; //$NON-NLS-1$
	private static final String DEFAULT_ROW_INDEX_COL_HEADER = Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Row____3;//$NON-NLS-1$

	private static final String ROW_INDEX_COL_ID = "ROWINDEXCOL"; //$NON-NLS-1$

	/**
	 * The build order matters. setNavigator runs last so that a top bar goes before the header row
	 * and a bottom bar follows the add row.
	 */
	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK)
			return rc;

		Node node = vctContext.getSelf();
		ODCDataGrid model = new ODCDataGrid(node, true);

		List<Node> visualNodes = new ArrayList<Node>();

		Element table = createTableElement(node);
		Element header = createColumnHeader(model);
		table.appendChild(header);

		setContentRows(model, table);
		setAddCommandRow(model, table);
		setNavigator(model, table);

		visualNodes.add(table);
		vctContext.putVisual(visualNodes);
		return VisualizerReturnCode.OK;
	}

	public VisualizerReturnCode handleEvent(Context context) {
		Range range = context.getRange();
		Node node = range.getStartContainer();
		
		// Climbs from the range start, which may be a text node, to the nearest enclosing element.
		for (; node.getNodeType() != Node.ELEMENT_NODE; node = node
				.getParentNode())
			;
		String nodeName = node.getNodeName();
		if (StringUtil.containsIgnoreCase(nodeName, INCLUDED_TAG_NAMES)) {
			String id = TagUtil.getAttribute(node, "id"); //$NON-NLS-1$
			
			// Only data-column elements pass this check, because the marker ids and empty ids are
			// excluded. A TD with id "2" focuses column 2.
			if (!id.equals(SEL_COL_ID) && !id.equals(ROW_INDEX_COL_ID) &&
					!id.equals(NAVI_ID) && !id.equals(ADD_DEL_ID) && id.length() > 0) {
				
				int index = getChildIndexFromTD(node);
				setFocusedColumn(index);
			}
		}
		return VisualizerReturnCode.OK;
	}

	/**
	 * Header TH, body TD and text INPUT all carry the same column id, so any of them maps to one
	 * column index.
	 */
	private int getChildIndexFromTD(Node node) {
		String id = TagUtil.getAttribute(node, "id"); //$NON-NLS-1$
		int i = 0;
		
		if (id.length() > 0) {
			try {
				i = Integer.parseInt(id);
			}
			catch (NumberFormatException e) {
				// A non-numeric id leaves the index at 0
			}
		}
		return i;
	}

	public void createCustomAttributeView(Composite parent) {
	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	/*
	 * Create Element objects
	 */

	// The datagrid tag will be converted to <table>
	private Element createTableElement(Node node) {
		Document document = getDocument();
		Element table = document.createElement("TABLE"); //$NON-NLS-1$
		table.setAttribute("border", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		table.setAttribute("width", TagUtil.getAttribute(node, "width")); //$NON-NLS-1$ //$NON-NLS-2$
		return table;
	}

	// <tr> row with <td> or <th> will be created
	private Element createColumnHeader(ODCDataGrid model) {
		Document document = getDocument();
		Element tr = document.createElement("TR"); //$NON-NLS-1$

		Element selectionColumnHeader = createSelectionColumnHeader(model);
		if (selectionColumnHeader != null)
			tr.appendChild(selectionColumnHeader);

		Element rowIndexHeader = createRowIndexHeader(model);
		if (rowIndexHeader != null)
			tr.appendChild(rowIndexHeader);

		Node contentsHeaders = createContentsHeaders(model);
		tr.appendChild(contentsHeaders);

		Element deleteCommandHeader = createDeleteCommandHeader(model);
		if (deleteCommandHeader != null)
			tr.appendChild(deleteCommandHeader);

		return tr;
	}

	// <th> element depends on the value of showSelectionColumn property
	private Element createSelectionColumnHeader(ODCDataGrid model) {
		boolean showSelectionColumn = model.isShowSelectionColumn();
		if (!showSelectionColumn)
			return null;

		String colHeader = model.getSelectionColName();
		Document document = getDocument();

		Element th = document.createElement("TH"); //$NON-NLS-1$
		th.setAttribute("id", SEL_COL_ID); //$NON-NLS-1$

		TagUtil.setAttribute(th, "width", model.getSelectionColWidth()); //$NON-NLS-1$

		String selectionColAlign = model.getSelectionColAlignment();
		if (selectionColAlign.length() == 0)
			selectionColAlign = DEFAULT_SELECT_COL_ALIGN;
		th.setAttribute("align", selectionColAlign); //$NON-NLS-1$
		th.setAttribute("bgcolor", DEFAULT_COLHEAD_COLOR); //$NON-NLS-1$

		// An empty selection column name falls back to the localized default header.
		if (colHeader.length() == 0)
			colHeader = DEFAULT_SELECT_COL_HEADER;
		// We support variable binding.
		TagUtil.setText(th, getLastPartFromVBL(colHeader));

		return th;
	}

	private Element createRowIndexHeader(ODCDataGrid model) {
		boolean showRowIndex = model.isShowRowIndex();
		if (!showRowIndex)
			return null;

		String colHeader = ""; // the row index column has no header name of its own
		Document document = getDocument();

		Element th = document.createElement("TH"); //$NON-NLS-1$
		th.setAttribute("id", ROW_INDEX_COL_ID); //$NON-NLS-1$

		// Row index column has no width attribute
		th.setAttribute("align", ROW_INDEX_COL_ALIGN); //$NON-NLS-1$
		th.setAttribute("bgcolor", DEFAULT_COLHEAD_COLOR); //$NON-NLS-1$
		if (colHeader.length() == 0)
			colHeader = DEFAULT_ROW_INDEX_COL_HEADER;
		TagUtil.setText(th, colHeader);
		
		return th;
	}

	// If the number of columns is greater than 0,
	// this method returns DocumentFragment that consists of <th>s.
	// If the number of columns is 0, a <td> indicating "not bound to data" is returned.
	private Node createContentsHeaders(ODCDataGrid model) {
		int columnCount = model.getNumberOfColumns();
		if (columnCount == 0) {
			Document document = getDocument();
			Element td = document.createElement("TD"); //$NON-NLS-1$
			Text text = document.createTextNode(Messages._UI_ODC_TOOLS_ODCDataGridVisualizer_Not_bound_to_data_4);//$NON-NLS-1$
			td.appendChild(text);
			td.setAttribute("align", "center"); //$NON-NLS-1$ //$NON-NLS-2$
			// The placeholder spans the header row plus every sample row, so pageSize 5 gives
			// rowspan 6. Body rows then add no data cells because the column count is 0.
			int pageSize = model.getPageSize() + 1; // Header inclusive
			td.setAttribute("rowspan", Integer.toString(pageSize)); //$NON-NLS-1$

			return td;
		}
		
		Document document = getDocument();
		DocumentFragment contents = document.createDocumentFragment();
		for (int i = 0; i < columnCount; i++) {
			ODCDataGridCol gridCol = model.getColumn(i);

			Element th = document.createElement("TH"); //$NON-NLS-1$
			// Each header id is the column index, matching the body cells' ids so that handleEvent
			// focuses the same column from either.
			TagUtil.setAttribute(th, "id", String.valueOf(i)); //$NON-NLS-1$

			TagUtil.setAttribute(th, "width", gridCol.getWidth()); //$NON-NLS-1$
			
			TagUtil.setAttribute(th, "align", gridCol.getAlignment()); //$NON-NLS-1$
			th.setAttribute("bgcolor", DEFAULT_COLHEAD_COLOR); //$NON-NLS-1$
			String colHeader = gridCol.getColHead();
			// An empty heading falls back to the column's attribute name.
			if (colHeader.length() == 0)
				colHeader = gridCol.getAttributeName();
			// We support variable binding.
			TagUtil.setText(th, getLastPartFromVBL(colHeader));

			contents.appendChild(th);
		}
		return contents;
	}

	// An element depends on the value of allowRowAddAndDelete property
	private Element createDeleteCommandHeader(ODCDataGrid model) {
		boolean allowRowAddAndDelete = model.isAllowRowAddAndDelete();
		if (!allowRowAddAndDelete)
			return null;
		Document document = getDocument();

		// The delete header has no text. Its add/delete marker id makes handleEvent ignore clicks
		// on it.
		Element th = document.createElement("TH"); //$NON-NLS-1$
		th.setAttribute("bgcolor", DELETE_COLHEAD_COLOR); //$NON-NLS-1$
		th.setAttribute("id", ADD_DEL_ID); //$NON-NLS-1$

		return th;
	}

	// <tr> row with <td> (or <input type="radio||checkbox"> will be appended to the table node
	// Column elements depends on pageSize and setting of column property
	private void setContentRows(ODCDataGrid model, Node tableNode) {

		// The selection alignment is resolved once, outside the loop, and then reused for every
		// row's selection cell.
		String selectionColAlign = model.getSelectionColAlignment();
		if (selectionColAlign.length() == 0)
			selectionColAlign = DEFAULT_SELECT_COL_ALIGN; //$NON-NLS-1$

		Document document = getDocument();
		int pageSize = model.getPageSize();
		String rowColor = ODD_ROW_COLOR;
		for (int i = 0; i < pageSize; i++) {

			Element tr = document.createElement("TR"); //$NON-NLS-1$
			tr.setAttribute("bgcolor", rowColor); //$NON-NLS-1$

			// Colors alternate starting with the odd color, so rows 0, 1, 2 get odd, even, odd.
			// The == comparison works because rowColor only ever holds one of the two constants.
			rowColor = (rowColor == ODD_ROW_COLOR) ? EVEN_ROW_COLOR
					: ODD_ROW_COLOR;

			tableNode.appendChild(tr);

			boolean showSelectionColumn = model.isShowSelectionColumn();
			if (showSelectionColumn) {
				Element td = document.createElement("TD"); //$NON-NLS-1$
				td.setAttribute("id", SEL_COL_ID); //$NON-NLS-1$
				td.setAttribute("align", selectionColAlign); //$NON-NLS-1$
				Element button = document.createElement("INPUT"); //$NON-NLS-1$
				// The INPUT gets the marker id as well, since INPUT is an included tag name and
				// would otherwise be read as a column index.
				button.setAttribute("id", SEL_COL_ID); //$NON-NLS-1$
				if (model.isMultiSelection())
					button.setAttribute("type", "checkbox"); //$NON-NLS-1$ //$NON-NLS-2$
				else
					button.setAttribute("type", "radio"); //$NON-NLS-1$ //$NON-NLS-2$
				
				td.appendChild(button);
				tr.appendChild(td);

			}

			// This 1-based row number is both the row-index text and the sample value in every
			// data cell, so row i=0 shows "1".
			String s = String.valueOf(i + 1);
			boolean showRowIndex = model.isShowRowIndex();

			if (showRowIndex) {
				Element td = document.createElement("TD"); //$NON-NLS-1$
				td.setAttribute("id", ROW_INDEX_COL_ID); //$NON-NLS-1$
				td.setAttribute("align", ROW_INDEX_COL_ALIGN); //$NON-NLS-1$
				TagUtil.setText(td, s);
				tr.appendChild(td);
			}

			int columnCount = model.getNumberOfColumns();
			for (int j = 0; j < columnCount; j++) {
				ODCDataGridCol gridCol = model.getColumn(j);

				Element td = document.createElement("TD"); //$NON-NLS-1$

				String colId = String.valueOf(j);
				td.setAttribute("id", colId); //$NON-NLS-1$

				String align = gridCol.getAlignment();
				// If the value of the alignment property is empty,
				// "center" will be set as default.
				if (align.length() == 0)
					align = DEFAULT_COL_ALIGN;

				td.setAttribute("align", align); //$NON-NLS-1$

				// Read-only columns show plain text. Editable ones get a text INPUT with the same
				// id as its cell.
				if (gridCol.isReadOnly()) {
					TagUtil.setText(td, s);
				} else {
					Element input = document.createElement("INPUT"); //$NON-NLS-1$
					input.setAttribute("id", colId); //$NON-NLS-1$
					input.setAttribute("type", "text"); //$NON-NLS-1$ //$NON-NLS-2$
					input.setAttribute("value", s); //$NON-NLS-1$
					String style = ""; //$NON-NLS-1$
					
					// align is never empty at this point, so the style always starts with
					// text-align. Align "left" with width "80" gives "text-align:left;width:80px".
					if (align.length() > 0) {
						style = new StringBuffer().append("text-align:").append(align).toString(); //$NON-NLS-1$
					}
					
					String width = gridCol.getWidth();
					if (width.length() > 0 ) {
						style = new StringBuffer().append(style).append(";width:").append(width).append("px").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					}
					
					input.setAttribute("style", style); //$NON-NLS-1$
					td.appendChild(input);
				}
				tr.appendChild(td);
			}

			boolean allowRowAddAndDelete = model.isAllowRowAddAndDelete();
			if (allowRowAddAndDelete) {
				Element td = document.createElement("TD"); //$NON-NLS-1$

				// ToDo : what is desirable "align" of the <td> element ?
				td.setAttribute("align", "center"); //$NON-NLS-1$ //$NON-NLS-2$
				td.setAttribute("id", ADD_DEL_ID); //$NON-NLS-1$

				Element span = document.createElement("SPAN"); //$NON-NLS-1$
				span.setAttribute("style", ADD_DEL_STYLE); //$NON-NLS-1$
				td.appendChild(span);

				// Unlike the add-row link, this delete link gets no id attribute.
				Element link = document.createElement("A"); //$NON-NLS-1$
				link.setAttribute("href", ""); //$NON-NLS-1$ //$NON-NLS-2$
				TagUtil.setText(link, DELETE_ROW_LABEL);
				span.appendChild(link);

				tr.appendChild(td);
			}
		}

	}

	// <tr> for adding a new child row will be created
	// <td colspan="the number of columns"> will be appended depending on showSelectionColumn property,
	// showRowIndex property, and allowRowAddAndDelete property
	private void setAddCommandRow(ODCDataGrid model, Node tableNode) {
		boolean allowRowAddAndDelete = model.isAllowRowAddAndDelete();
		if (!allowRowAddAndDelete)
			return;

		Document document = getDocument();

		// The add row is appended after the content rows. Its single cell spans the whole table.
		Element tr = document.createElement("TR"); //$NON-NLS-1$
		tableNode.appendChild(tr);

		Element td = document.createElement("TD"); //$NON-NLS-1$

		tr.appendChild(td);

		// The colspan matches the header's cell count. For example, 3 columns plus selection and
		// delete give 5.
		int tableColumnCount = getTableColumnCount(model);
		td.setAttribute("colspan", Integer.toString(tableColumnCount)); //$NON-NLS-1$
		td.setAttribute("bgcolor", ADD_ROW_COLOR); //$NON-NLS-1$
		td.setAttribute("id", ADD_DEL_ID); //$NON-NLS-1$

		Element span = document.createElement("SPAN"); //$NON-NLS-1$
		span.setAttribute("style", ADD_DEL_STYLE); //$NON-NLS-1$
		td.appendChild(span);

		Element link = document.createElement("A"); //$NON-NLS-1$
		link.setAttribute("href", ""); //$NON-NLS-1$ //$NON-NLS-2$
		link.setAttribute("id", ADD_DEL_ID); //$NON-NLS-1$
		TagUtil.setText(link, ADD_NEW_ROW_LABEL);
		span.appendChild(link);

	}

	// <tr> for navigator will be created
	// <td colspan="the number of columns"> will be appended depending on showSelectionColumn property,
	// showRowIndex property, and allowRowAddAndDelete property
	private void setNavigator(ODCDataGrid model, Node tableNode) {
		// -1 means no navigator, 0 bottom, 1 top and 2 both. Any other value is treated as bottom
		// only.
		short navBarPos = model.getNavBarPosition();

		// -1: no navigator
		if (navBarPos == -1)
			return;

		Document document = getDocument();

		Element tr = document.createElement("TR"); //$NON-NLS-1$
		tr.setAttribute("align", "right"); //$NON-NLS-1$ //$NON-NLS-2$

		Element td = document.createElement("TD"); //$NON-NLS-1$

		tr.appendChild(td);

		int tableColumnCount = getTableColumnCount(model);
		td.setAttribute("colspan", Integer.toString(tableColumnCount)); //$NON-NLS-1$
		td.setAttribute("bgcolor", NAVI_COLOR); //$NON-NLS-1$
		td.setAttribute("id", NAVI_ID); //$NON-NLS-1$

		Element span = document.createElement("SPAN"); //$NON-NLS-1$
		span.setAttribute("style", NAVI_STYLE); //$NON-NLS-1$
		span.setAttribute("id", NAVI_ID); //$NON-NLS-1$
		td.appendChild(span);

		Element elem = createImageNode(document, NAVI_IMG_START);
		span.appendChild(elem);

		elem = createImageNode(document, NAVI_IMG_PREV);
		span.appendChild(elem);

		// The two fixed page numbers are passed as the message's arguments {0} and {1}.
		String s = MessageFormat.format(NAVI_MSG_PAGENUM, new Integer(CURRENT_PAGE),
				new Integer(TOTAL_PAGE));
		
		Text text = document.createTextNode(s);
		span.appendChild(text);
		
		elem = createImageNode(document, NAVI_IMG_NEXT);
		span.appendChild(elem);

		elem = createImageNode(document, NAVI_IMG_END);
		span.appendChild(elem);

		text = document.createTextNode(NAVI_MSG_JUMPTO);
		span.appendChild(text);

		elem = document.createElement("INPUT"); //$NON-NLS-1$
		elem.setAttribute("size", "4"); //$NON-NLS-1$ //$NON-NLS-2$
		elem.setAttribute("id", NAVI_ID); //$NON-NLS-1$ 
		span.appendChild(elem);
		
		elem = createImageNode(document, NAVI_IMG_GOTO);
		span.appendChild(elem);

		// 0: bottom, 1: top, 2: top and bottom
		boolean isTop, isBottom;
		switch (navBarPos) {
		case 0:
			isTop = false;
			isBottom = true;
			break;
		case 1:
			isTop = true;
			isBottom = false;
			break;
		case 2:
			isTop = true;
			isBottom = true;
			break;
		default:
			isTop = false;
			isBottom = true;
			break;
		}

		if (isTop) {
			// doStart calls this method last, so the first child is the header row and a top bar
			// lands above it. An empty table simply receives the row.
			Node fc = tableNode.getFirstChild();
			if (fc == null)
				tableNode.appendChild(tr);
			else
				tableNode.insertBefore(tr, fc);
		}

		if (isBottom) {
			// A DOM node can have only one parent, so reusing tr would move it away from the top.
			// The bottom bar therefore gets a deep copy.
			if (isTop)
				tr = (Element) tr.cloneNode(true);
			tableNode.appendChild(tr);
		}

	}

	/**
	 * The IMG's src is the string form of the URL that getImageURL returns for datagrid/ plus the
	 * image name.
	 */
	private Element createImageNode(Document doc, String imgName) {
		Element imgNode = getDocument().createElement("IMG"); //$NON-NLS-1$
		URL url = getImageURL(DATAGRID_IMAGE_FOLDER + "/" + imgName); //$NON-NLS-1$
		imgNode.setAttribute("src", url.toString()); //$NON-NLS-1$

		return imgNode;
	}

	/**
	 * Builds a fresh model on the original node rather than on the visual copy, so the focused
	 * column is stored there. refreshAttributeView is then called.
	 */
	public void setFocusedColumn(int index) {
		Node node = getOriginalNode();
		ODCDataGrid model = new ODCDataGrid(node);
		model.setFocusToColumn(index);
		refreshAttributeView();
	}

	/**
	 * No focus state is kept in the visualizer. It is read back from a fresh model on the original
	 * node.
	 */
	public int getFocusedColumn() {
		Node node = getOriginalNode();
		ODCDataGrid model = new ODCDataGrid(node);
		return model.getFocusedColumnIndex();
	}

	public int getTableColumnCount(ODCDataGrid model) {
		int columnCount = model.getNumberOfColumns();
		// With no columns, the "not bound" placeholder still takes one column. Each optional
		// column then adds one, so 4 columns with selection and row index give 6.
		int tableColCount = (columnCount > 0) ? columnCount : 1;
		
		boolean showSelectionColumn = model.isShowSelectionColumn();
		if (showSelectionColumn)
			tableColCount++;
		boolean showRowIndex = model.isShowRowIndex();
		if (showRowIndex)
			tableColCount++;
		boolean allowRowAddAndDelete = model.isAllowRowAddAndDelete();
		if (allowRowAddAndDelete)
			tableColCount++;
	
		return tableColCount;
	}

	protected ODCControl createModel(Node node) {
		return new ODCDataGrid(node);
	}

	/**
	 * This visualizer's models can only come from the Node form of createModel, because this
	 * no-argument form always throws.
	 */
	protected ODCControl createModel() {
		throw new IllegalArgumentException();
	}
	
}
