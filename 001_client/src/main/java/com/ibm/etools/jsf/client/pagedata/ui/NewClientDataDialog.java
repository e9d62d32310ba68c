/*
 * Modal dialog that lets the user pick a page data node as client data and enter a tag id and a
 * model name. createDialogArea builds the instruction labels, a single-selection tree, the id text
 * field and an editable model name combo, then fills the tree from the document's page data model.
 * okPressed copies the selection and field texts into fields before the base class closes the
 * dialog, so the getters stay usable after the widgets are gone.
 */
package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.action.dialog.AbstractODCPageDataDialog;
import com.ibm.etools.jsf.client.pagedata.action.dialog.ODCWidgetConsts;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;

public class NewClientDataDialog extends AbstractODCPageDataDialog {
  private static final String TITLE_NEWCLIENTDATA = 
      Messages._UI_ODC_TOOLS_NewClientDataDialog_Add_Client_Data_1; 
  private static final String LABEL_ID = Messages._UI_ODC_TOOLS_NewClientDataDialog__Id__2; 
  private static final String LABEL_TREE = Messages._UI_ODC_TOOLS_NewClientDataDialog__Server_Data_Model__3; 
  private static final String LABEL_INSTRUCTION = Messages._UI_ODC_TOOLS_NEWCLIENTDATA_Select_existing_Page_Data_to_use_as_Client_Data_1; 
  private static final String LABEL_MODELNAME = 
      Messages._UI_ODC_TOOLS_NEWCLIENTDATA__Model_Name__2; 
  
  private IDOMDocument doc;
  private Tree modelTree;
  private Text idField;
  private Combo modelNameField;
  /**
   * Results read by the caller after open returns; id starts as the proposed default, and pdNode
   * stays null unless a tree item was selected when OK was pressed.
   */
  private IPageDataNode pdNode;
  private String id;
    private String modelName;
    private List modelNames;

  public NewClientDataDialog(Shell shell, IDOMDocument doc, String id, List modelNames) {
      super(shell, 2);
      this.doc = doc;
      this.id = id;
      this.modelNames = modelNames;
  }

  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(TITLE_NEWCLIENTDATA);
  }
  
  /**
   * Labels and the tree span all numBaseCols columns; the id and model name rows put a label in
   * one column and stretch the field over the remaining numBaseCols - 1.
   */
  protected Control createDialogArea(Composite parent) {
    Composite composite = (Composite)super.createDialogArea(parent);
    // create instructions label
    Label label = new Label(composite, SWT.NONE);
    label.setText(LABEL_INSTRUCTION);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols;
    label.setLayoutData(gridData);
    
    // create horizontal rule to separate
    label = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols;
    label.setLayoutData(gridData);
    
    // create tree selection label
    label = new Label(composite, SWT.NONE);
    label.setText(LABEL_TREE);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols;
    label.setLayoutData(gridData);
    
    // create model tree
    modelTree = new Tree(composite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols;
    gridData.heightHint = ODCWidgetConsts.LIST_STANDARD_HEIGHT;
    modelTree.setLayoutData(gridData);

    // create id label and text field
    label = new Label(composite, SWT.NONE);
    label.setText(LABEL_ID);
    idField = new Text(composite, SWT.BORDER);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols - 1;
    idField.setLayoutData(gridData);
    if (id != null) {
        idField.setText(id);    
    }

    // create model name label and combo
    label = new Label(composite, SWT.NONE);
    label.setText(LABEL_MODELNAME);
    modelNameField = new Combo(composite, SWT.DROP_DOWN);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = numBaseCols - 1;
    modelNameField.setLayoutData(gridData);
    // A null list of cached names just leaves the combo empty; the user can still type a new name
    // because the combo is DROP_DOWN rather than READ_ONLY.
    int numModelNames = modelNames != null ? modelNames.size() : 0;
    for (int idx = 0; idx < numModelNames; idx++) {
        modelNameField.add( (String)modelNames.get(idx) );
    }

      // The tree is filled only after modelTree exists, since buildModelTreeLoop adds items to it
      // directly.
      buildModelTree();
      IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
      whs.setHelp( composite, "com.ibm.etools.jsf.client.odct0420");      
    return composite;
  }

  protected void okPressed() {
    TreeItem[] selection = modelTree.getSelection();
    // The tree is SWT.SINGLE, so at most one item is selected; with none, pdNode keeps its
    // previous value, which is null on first use.
    if (selection.length == 1) {
      pdNode = (IPageDataNode)selection[0].getData();
    }
    id = idField.getText();
    modelName = modelNameField.getText();
    // Field values must be read before super.okPressed, which closes the dialog and disposes these
    // widgets.
    super.okPressed();
  }
  
  /**
   * With no document or no page data model the tree stays empty, so OK can only yield a null
   * pdNode.
   */
  private void buildModelTree() {
    if (doc == null) {
      return;
    }
    IPageDataModel pdModel = PageDataModelUtil.getPageDataModel(doc);
    if (pdModel == null) return;
    List children = pdModel.getRoot().getChildren();
    buildModelTreeLoop(children);
  }
  
  /**
   * Walks the page data nodes depth-first and adds matching ones as top-level items, flattening
   * the hierarchy. A node with an adapter but no value reference is treated as a grouping, and
   * only its children are searched. A node with a value reference is listed if it is a supported
   * data node with a non-null label. For a root child with an empty reference holding a child with
   * a reference, only that child appears. Nodes without an adapter are skipped along with their
   * children.
   */
  private void buildModelTreeLoop(List nodeList) {
    int numNodes = nodeList != null ? nodeList.size() : 0;
    // load children
    Class key = IPageDataNodeUIAttribute.ADAPTER_KEY;
    for (int nodeIdx = 0; nodeIdx < numNodes; nodeIdx++) {
      IPageDataNode node = (IPageDataNode)nodeList.get(nodeIdx);
      String val = ClientDataUtil.generateArrayValueRef(node);
      // strip #{...}
      val = ClientDataUtil.stripVbl(val);
      IPageDataNodeUIAttribute adapter = (IPageDataNodeUIAttribute) node.getAdapter(key);
      // If the adapter is null, it is possible the node is bogus at which
      // time it should be filtered
      if ((adapter != null) && (val == null || val.length() == 0)) {
        List children = node.getChildren();
        buildModelTreeLoop(children);
      }
      else if (ClientDataUtil.isSupportedDataNode(node) && (adapter != null)) {
          // Filter out components with no label
          String label = adapter.getLabel(node);
          if (label != null) {
              // Each item stores its node as data, which okPressed casts back to IPageDataNode.
              TreeItem item = new TreeItem(modelTree, SWT.NONE);
              item.setImage(adapter.getIcon(node));
              item.setText(label);
              item.setData(node);
          }
      }
    }
  }
  
  /**
   * Returns the default id passed to the constructor until OK is pressed, then the id field's
   * text.
   */
  public String getId() {
    return id;
  }
  
  public IPageDataNode getPdNode() {
    return pdNode;
  }
  
    public String getModelName() {
        return modelName;
    }
  
}
