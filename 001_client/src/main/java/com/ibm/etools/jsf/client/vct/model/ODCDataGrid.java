/*
 * Models a browser-framework dataGrid element as a tree of control objects. Typed getters read its
 * attributes from the wrapped DOM node, and collectChildren builds one ODCDataGridCol per matching
 * column element. The child list can hold entries that are not columns, so fColList records each
 * column's child position in column order, and convertColumnIndexToChildIndex translates between
 * the two numberings. Focus is kept in two places: the column index sits in the node's
 * ODCDataGridStateAdapter when one is attached, and the matching child index sits in
 * fFocusedChild. Column lookups need collectChildren to have run first, because fColList stays
 * null, and the column count zero, until a column is added.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.attrview.adapters.ODCDataGridStateAdapter;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class ODCDataGrid extends AbstractODCControl {

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCDataGrid_Data_Grid_1;

  public static String TAGLIB_URI = "http://www.ibm.com/jsf/BrowserFramework";
  
  public static String TAG_NAME = "dataGrid";
  
  public static String ATTR_NAME_ID = "id";
  public static String ATTR_NAME_ALLOWROWADDANDDELETE = "allowRowAddAndDelete";
  public static String ATTR_NAME_PAGESIZE = "pageSize";
  public static String ATTR_NAME_SHOWSELECTIONCOLUMN = "showSelectionColumn";
  public static String ATTR_NAME_SELECTIONCOLNAME = "selectionColName";
  public static String ATTR_NAME_MULTISELECTION = "multiSelection";
  public static String ATTR_NAME_SELECTIONCOLALIGNMENT = "selectionColAlignment";
  public static String ATTR_NAME_SELECTIONCOLWIDTH = "selectionColWidth";
  public static String ATTR_NAME_ROWFILTER = "rowFilter";
  public static String ATTR_NAME_STYLECLASS = "styleClass";
  public static String ATTR_NAME_NAVBARPOSITION = "navBarPosition";
  public static String ATTR_NAME_SHOWROWINDEX = "showRowIndex";
  
  /**
   * Navigation bar placements run from -1 for none up to 2 for both edges, typed short to match
   * what getNavBarPosition returns.
   */
  public static final short NAVBAR_BOTTOM = 0;
  public static final short NAVBAR_TOP = 1;
  public static final short NAVBAR_BOTH = 2;
  public static final short NAVBAR_NONE = -1;
  
  private static final int DEFAULT_PAGE_SIZE = 1;

  //column indices are different from child indices because of the column management
  private ArrayList fColList;
  /**
   * Holds a child index, not a column index; setFocusToColumn converts before storing here.
   */
  private int fFocusedChild;
  
  public ODCDataGrid(Node node) {
    super(node);
  }

  public ODCDataGrid(Node node, boolean doChildren) {
    super(node, doChildren);
  }

  public String getId() { return getAttribute(ATTR_NAME_ID); }

  public boolean isAllowRowAddAndDelete() { return getBooleanAttribute(ATTR_NAME_ALLOWROWADDANDDELETE); }

  /**
   * Passes DEFAULT_PAGE_SIZE, which is 1, to getIntAttribute as the fallback value.
   */
  public int getPageSize() { return getIntAttribute(ATTR_NAME_PAGESIZE, DEFAULT_PAGE_SIZE); }

  public boolean isShowSelectionColumn() { return getBooleanAttribute(ATTR_NAME_SHOWSELECTIONCOLUMN); }

  public String getSelectionColName() { return getAttribute(ATTR_NAME_SELECTIONCOLNAME); }

  public boolean isMultiSelection() { return getBooleanAttribute(ATTR_NAME_MULTISELECTION); }

  public String getSelectionColAlignment() { return getAttribute(ATTR_NAME_SELECTIONCOLALIGNMENT); }

  public String getSelectionColWidth() { return getAttribute(ATTR_NAME_SELECTIONCOLWIDTH); }

  public String getRowFilter() { return getAttribute(ATTR_NAME_ROWFILTER); }

  public String getStyleClass() { return getAttribute(ATTR_NAME_STYLECLASS); }
  
  public short getNavBarPosition() { return getShortAttribute(ATTR_NAME_NAVBARPOSITION); }

  public boolean isShowRowIndex() { return getBooleanAttribute(ATTR_NAME_SHOWROWINDEX); }
  
  /**
   * Appends the column as the newest child and records the slot it landed in, so column order
   * follows the order of calls; the list is created on the first column.
   */
  private void addColumn(ODCDataGridCol col) {
    if (fColList == null) {
      fColList = new ArrayList();
    }
    addChild(col);
    // The new child is last, so its index is the child count minus one; with three earlier
    // children the column lands at index 3.
    int index = getNumberOfChildren() -1;
    fColList.add(new Integer(index));
  }


  public int getNumberOfColumns() {
    // Counts only recorded columns and gives 0 before any column has been added.
    return fColList == null ? 0 : fColList.size();
  }

  /**
   * Converts the column position to a child position before fetching, since the two can differ.
   */
  public ODCDataGridCol getColumn(int index) {
    int childIndex = convertColumnIndexToChildIndex(index);
    return (ODCDataGridCol) getChild(childIndex);
  }

  /**
   * Reads the selected column from the state adapter on the DOM node and defaults to the first
   * column, 0, when no adapter is attached.
   */
  public int getFocusedColumnIndex() {
    ODCDataGridStateAdapter odcDataGridStateAdapter = ODCDataGridStateAdapter.getAdapterFor(getNode());
    if(odcDataGridStateAdapter == null) {
        return 0;
    }
    return odcDataGridStateAdapter.getSelectColumnIndex();
  }
  
  /**
   * The adapter is updated only when present, but fFocusedChild is updated either way, with the
   * converted child index.
   */
  public void setFocusToColumn(int focusedColumnIndex) {
    ODCDataGridStateAdapter odcDataGridStateAdapter = ODCDataGridStateAdapter.getAdapterFor(getNode());
    if (odcDataGridStateAdapter != null) {
      odcDataGridStateAdapter.setSelectColumnIndex(focusedColumnIndex);
    }
    int index = convertColumnIndexToChildIndex(focusedColumnIndex);
    setFocusToChild(index);
  }
  
  //column may or may not be the child number because there can be !odc children
  public int convertColumnIndexToChildIndex(int colIndex) {
    int colTotal = getNumberOfColumns();
    // A count of zero, or an index equal to the count (one past the last column), maps to the
    // child count, the slot just after the last child; with 2 columns and 5 children, index 2
    // gives 5.
    if (colTotal == 0 || colTotal == colIndex)
      return getNumberOfChildren();
    // Any other index is read straight from fColList, so it must lie in 0..count-1; if the columns
    // sit at child slots [1, 3], column 1 gives 3.
    Integer num = (Integer) fColList.get(colIndex);
    return num.intValue();
  }

  protected HTMLCommand getInsertCommand(NodeFactory factory) {
    return null;
  }

  protected String getControlName() {
    return CONTROL_NAME;
  }

  protected String getLocalTagName() {
    return TAG_NAME;
  }
  
  /**
   * Rebuilds the column map from the DOM: each direct child in the taglib namespace named
   * dataGridCol, in any letter case, becomes a column model whose own children are collected
   * before it is added.
   */
  public void collectChildren() {
    // Empties the map so positions from an earlier pass don't survive; the same list object is
    // reused.
    if (fColList != null)
      fColList.clear();
    
    Node child = null;
    Node domThis = getNode();
    // Following propagates parent namespaces down to the child.
    TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(domThis));

    for (child = domThis.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Columns match on the namespace URI the prefix resolves to, not on the prefix text, so any
      // prefix the document binds to TAGLIB_URI works.
      String nsUri = mapper.getUriForPrefix(child.getPrefix());
      // Text and comment nodes have a null local name in DOM, so they fail the name test below.
      String name = child.getLocalName();
      if (TAGLIB_URI.equals(nsUri) && "dataGridCol".equalsIgnoreCase(name)) { //$NON-NLS-1$
        ODCDataGridCol column = new ODCDataGridCol(child, true);
        // The column's converters are collected first, so it is complete when it enters the child
        // list.
        column.collectChildren();
        addColumn(column);
      }
    }
    
  }
  
  public int getFocusedChildIndex() {
    return fFocusedChild;
  }
  /**
   * Sets the child index directly, leaving the state adapter's column index as it was.
   */
  public void setFocusToChild(int child) {
    fFocusedChild = child;
  }
  
  protected boolean useClientBinder() {
    return true;
  }
}
