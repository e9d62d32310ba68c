/*
 * Builds the property page for the panels of an odc:tabbedPanel. A table lists each odc:bfPanel
 * child, with one column per attribute, and the table's events are routed back into this page. Row
 * selection and the up/down buttons write the focus child kept by the tabbed panel's state adapter
 * and then redraw the visualizer. updateControl pushes that focus child back into the table
 * selection, so the table and the visualizer stay in step. getTargetNode resolves the
 * odc:tabbedPanel ancestor of the current selection, and the focus handlers return early when
 * there is none.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.sdk.AVDirectTableEditorPart;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.ChildNodeAttributesTablePairNS;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.attrview.pickers.AncestorNodeListPicker;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.attrview.ODCDialogCellEditor;
import com.ibm.etools.jsf.client.vct.attrview.ODCFileSelectionDialogCellEditor;
import com.ibm.etools.jsf.client.vct.model.ODCTabbedPanelStateAdapter;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.TableData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wst.xml.ui.internal.properties.StringComboBoxCellEditor;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODCTabbedPanelPanelPage extends ODCPage {

  private static final String[] FULL_TARGET_TAG_NAMES = new String[] { "odc:tabbedPanel" };
  private static final String[] HEADER_TITLES = new String[] { Messages._UI_ODC_TOOLS_ATTRVIEW_Id_1,
      Messages._UI_ODC_TOOLS_ATTRVIEW_10, Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_5,
      Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_6, Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_7,
      Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_8 };
  /**
   * Holds one attribute per table column, in the same order as HEADER_TITLES.
   * createPanelListTableCellEditor switches on these column indexes, so reordering either array
   * changes which editor each column gets.
   */
  private static final String[] ATTR_NAMES = new String[] { "id", "name", "showFinishCancelButton", "disableTab", "tabIcon",
      "parentPane" };
  /**
   * These labels replace the table's default button captions through renameButtonNames.
   */
  private static final String[] BUTTON_NAME = new String[] { Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_0,
      Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_1, Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_0,
      Messages._UI_ODC_TOOLS_ATTRVIEW_BUTTON_1 };

  ChildNodeAttributesTablePairNS fPanelTable;

  protected void create() {

    Composite fBackground = createPageContainer(2, false);

    Composite tableBackground = createAreaComposite(fBackground, 0);
    // The table pairs odc:tabbedPanel parents with their odc:bfPanel children and shows ATTR_NAMES
    // as its columns.
    fPanelTable = new ChildNodeAttributesTablePairNS(this, new String[] { ODC_PREFIX + "tabbedPanel" },
        new String[] { ODC_PREFIX + "bfPanel" }, ATTR_NAMES, tableBackground,
        Messages._UI_ODC_TOOLS_ODCTabbedPanelPanelPage_4, HEADER_TITLES, false, true, true);
    fPanelTable.renameButtonNames(BUTTON_NAME);
    fPanelTable.setColumnAddIndex(1);
    // Each listener below only forwards to a page method, so cell editing, new-row values,
    // selection and reordering are all handled by this page.
    fPanelTable.addListener(new DirectNodeListTableEditorPart.Listeners.CellEditorFactory() {
      public CellEditor createCellEditor(final AVPart part, final Table table, final int index) {
        return createPanelListTableCellEditor(table, index);
      }
    });
    fPanelTable.addListener(new DirectNodeListTableEditorPart.Listeners.InitialValuesProvider() {
      public String[] provideInitialValues(final AVPart part) {
        return handleProviderPanelInitialValues(part);
      }
    });
    fPanelTable.addListener(new DirectNodeListTableEditorPart.Listeners.RowSelectionListener() {
      public void selectionChanged(AVPart part) {
        handleRowSelectionChanged(part);
      }
    });
    fPanelTable.addListener(new DirectNodeListTableEditorPart.Listeners.DoUpListener() {
      public void upSelectedRow(AVPart part) {
        upRowSelection();
      }
    });
    fPanelTable.addListener(new DirectNodeListTableEditorPart.Listeners.DoDownListener() {
      public void downSelectedRow(AVPart part) {
        downRowSelection();
      }
    });

    addPairComponent(fPanelTable);
  }

  public void updateData(AVEditorContextProvider editorContext) {

    super.updateData(editorContext);
  }

  /**
   * Selects the focused panel in the table, then updates all the controls.
   */
  public void updateControl() {
	  
    Node node = getTargetNode();
    if (node != null) {
      ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
      // The single focus index is wrapped in an array because setRowSelectionIndex takes a list of
      // rows.
      int[] focusPanel = { adapter.getFocusChild() };
      DirectNodeListTableEditorPart tablePart = (DirectNodeListTableEditorPart) fPanelTable.getPart();
      tablePart.setRowSelectionIndex(focusPanel);
    }
    super.updateControl();
  }

 
  protected String[] handleProviderPanelInitialValues(final AVPart part) {
    NodeSelection selection = (NodeSelection) getSelection();
    
    // Makes an id based on "bfpanel" that is unique within the selected document.
    String id = JsfComponentUtil.generateUniqueId(selection.getDocument(), "bfpanel");

    // Supplies values for the leading columns of a new row: the generated id, the default new-tab
    // label and "false".
    return new String[] { id, Messages._UI_ODC_TOOLS_ATTRVIEW_NewTab_1, "false" };
  }

  protected CellEditor createPanelListTableCellEditor(final Table table, int index) {
    switch (index) {
      case 1: { // Tab Label
        CellEditor labelEditor = new ODCDialogCellEditor() {
          protected Object openDialogBox(final Control cellEditorWindow) {
            Node node = getTargetNode();
            String newValue = openBindStringDataDialog(node, false);
            Object obj = getValue();
            // An empty dialog result keeps the cell's existing string value instead of clearing
            // the label.
            if ((obj instanceof String) && (newValue.length() == 0)) {
              return obj;
            } else {
              return newValue;
            }
          }

          // Redraws the visualizer once editing ends, so the tab shows the new label.
          public void deactivate() {
            super.deactivate();
            Node node = getTargetNode();
            if (node != null) {
              refreshVisualizer(node);
            }
          }
        };
        labelEditor.create(table);
        return labelEditor;
      }
      case 2: // Show Finish/Cancel Button
      case 3: { // Disable Tab
        // The read-only combo limits both boolean columns to exactly "true" or "false".
        String[] items = new String[] { "true", "false" };
        return new StringComboBoxCellEditor(table, items, SWT.READ_ONLY);
      }
      case 4: { // Tab Icon Button
        CellEditor labelEditor = new ODCFileSelectionDialogCellEditor(getWidgetFactory(), 2) {
          protected String openDialogBoxForBind(final Control cellEditorWindow) {
            Node node = getTargetNode();
            String newValue = openBindStringDataDialog(node, false);
            Object obj = getValue();
            if ((obj instanceof String) && (newValue.length() == 0)) {
              return (String) obj;
            } else {
              return newValue;
            }
          }
        };
        labelEditor.create(table);
        return labelEditor;
      }
      case 5: { // Panel Parent
        // Parent choices come from the id column (column 0). When that column has no items, the
        // method falls through and returns null.
        AVValueItem ids[] = ((TableData) fPanelTable.getData()).getColumnItems(0);
        if (ids != null) {
          int sel = table.getSelectionIndex();
          String items[] = new String[ids.length];
          // blank first entry, then every other panel id except the selected row's own
          for (int i = 0, j = 0; i < items.length; i++) {
            if (i == 0) {
              items[i++] = "";
            }
            if (j == sel) {
              j++;
            }
            if ((i >= items.length) || (j >= items.length)) {
              break;
            }
            items[i] = ids[j].getValue();
            j++;
          }
          return new StringComboBoxCellEditor(table, items, SWT.READ_ONLY);
        }
        break;
      }
    }
    // Returns null for the id column, for any unmatched index, and for column 5 when there are no
    // ids.
    return null;
  }

  void handleRowSelectionChanged(AVPart part) {
    Node node = getTargetNode();
    if (node == null)
      return;
    ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
    AVDirectTableEditorPart tablePart = (AVDirectTableEditorPart) part;
    int[] rows = tablePart.getRowSelectionIndex();
    if ((rows == null) || (rows.length == 0))
      return;

    // Only a real change is written, which avoids redrawing when the table reports the focused row
    // again.
    if (adapter.getFocusChild() != rows[0]) {
      adapter.setFocusChild(rows[0]);
      refreshVisualizer(node);
    }
  }

  /**
   * Mirrors an up move by lowering the stored focus child by one, then redraws. It returns early
   * without a tabbed panel.
   */
  void upRowSelection() {
    Node node = getTargetNode();
    if (node == null) {
      return;
    }
    ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
    int focusChild = adapter.getFocusChild();
    focusChild--;
    adapter.setFocusChild(focusChild);
    refreshVisualizer(node);
  }

  /**
   * Mirrors a down move by raising the stored focus child by one, then redraws.
   */
  void downRowSelection() {
    Node node = getTargetNode();
    if (node == null) {
      return;
    }
    ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
    int focusChild = adapter.getFocusChild();
    focusChild++;
    adapter.setFocusChild(focusChild);
    refreshVisualizer(node);
  }

  public Node getTargetNode() {
    NodeSelection selection = (NodeSelection) getSelection();
    // The picker looks for odc:tabbedPanel among the ancestors of the selection.
    NodeListPicker picker = getNodeListPicker(FULL_TARGET_TAG_NAMES);
    if (selection == null)
      return null;
    NodeList list = picker.pickup(selection);
    if (list == null || list.getLength() == 0)
      return null;
    // When several matches are picked up, only the first is used.
    return list.item(0);
  }

  public NodeListPicker getNodeListPicker(String[] tagNames) {
    return new AncestorNodeListPicker(tagNames);
  }

  public String getHelpId() {
    return "tabbedPanel";
  }
}
