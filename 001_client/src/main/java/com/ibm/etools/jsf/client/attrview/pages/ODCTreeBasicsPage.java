/*
 * Builds the basics page for an odc:tree in three columns: id, bind-to and style on the left;
 * size, root visibility, selection and a QEV button in the middle; and a tree-table checkbox with
 * a column editor on the right. updateData caches the selected tree in treeNode and ticks the
 * checkbox when a treeTable child exists. handleTreeTableButton uses that cached node to add or
 * remove the child, then calls updateData again. updateControl enables the column editor only
 * while the checkbox is ticked. fireBindToValueChange extends bind-to handling for the value
 * attribute: it either runs a page-data binding command or strips treeNodeAttr children.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.BindToPair;
import com.ibm.etools.jsf.attrview.pairs.ClassPair;
import com.ibm.etools.jsf.attrview.pairs.IdPair;
import com.ibm.etools.jsf.attrview.pairs.PixelPercentPair;
import com.ibm.etools.jsf.client.attrview.pairs.TreeTableColumnPair;
import com.ibm.etools.jsf.client.events.ODCEventUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.TrueFalsePair;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ODCTreeBasicsPage extends ODCPage {

  /**
   * The static array is shared by every instance and refilled by each constructor. Each pair
   * receives it so that it targets odc:tree.
   */
  public final static String[] target_tag_names = new String[1];

  /**
   * Set only by updateData, so handleTreeTableButton relies on updateData having run for the
   * current selection.
   */
  private Node treeNode = null;
  private Composite container;
  private IdPair idPair;
  private BindToPair bindToPair;
  private ClassPair classPair;
  private PixelPercentPair widthPair;
  private PixelPercentPair heightPair;
  private TrueFalsePair showRootPair;
  private TrueFalsePair enableSelectPair;
  private Button treeTableButton;
  private TreeTableColumnPair tablePair = null;

  public ODCTreeBasicsPage() {
    super("");
    tagName = ODC_PREFIX + "tree";
    target_tag_names[0] = tagName;
  }

  protected void create() {
    container = createPageContainer(3);
    // All columns must be built before alignWidth, because the pairs it aligns are assigned inside
    // the column methods.
    createLeftColumn(createAreaComposite(container, 7));
    createMiddleColumn(createAreaComposite(container, 7));
    createRightColumn(createAreaComposite(container, 7));

    // Align Width
    alignWidth(new HTMLPair[] { idPair, bindToPair });
    alignWidth(new HTMLPair[] { widthPair, heightPair });
  }

  private void createLeftColumn(Composite parent) {

    // ID.
    idPair = new IdPair(this, target_tag_names, parent);

    // Bind To.
    bindToPair = createBindToPair(target_tag_names,
                                  null, 
                                  parent, 
                                  null, 
                                  new String[] {"Client Side", "Server Side", "Scripting"});
    
    WidgetUtil.createSeparator(getWidgetFactory(), parent);

    Composite twoCols = createAreaComposite(parent, 2, 7, false);

    // Style
    WidgetUtil.createCLabel(getWidgetFactory(), twoCols, Messages._UI_ODC_TOOLS_ODCTreeBasicsPage_1);
    classPair = new ClassPair(this, target_tag_names, twoCols);

    addPairComponent(idPair);
    addPairComponent(bindToPair);
    addPairComponent(classPair);

    resetPairContainer(idPair, 1, 3);
    resetPairContainer(bindToPair, 0, 1);
  }

  private void createMiddleColumn(Composite parent) {
    // Size
    Composite twoCols = createAreaComposite(parent, 2, 7, false);
    WidgetUtil.createCLabel(getWidgetFactory(), twoCols, Messages._UI_ODC_TOOLS_ATTRVIEW_Size_4);
    widthPair = new PixelPercentPair(this, target_tag_names, "width", twoCols, Messages._UI_ODC_TOOLS_ATTRVIEW_5);
    // An empty label fills the first grid cell, so the height pair lines up under the width pair.
    new Label(twoCols, SWT.NONE);
    heightPair = new PixelPercentPair(this, target_tag_names, "height", twoCols, Messages._UI_ODC_TOOLS_ATTRVIEW_6);
    WidgetUtil.createSeparator(getWidgetFactory(), parent);

    showRootPair = new TrueFalsePair(this,
                                     target_tag_names,
                                     "rootVisibleFlag",
                                     parent,
                                     Messages._UI_ODC_TOOLS_ODCTreeBasicsPage_3);
    enableSelectPair = new TrueFalsePair(this,
                                         target_tag_names,
                                         "enableSelect",
                                         parent,
                                         Messages._UI_ODC_TOOLS_ODCTreeBasicsPage_4);
    // The QEV helper returns a composite, so its children are searched for the actual button.
    Composite qevButton = JsfWidgetUtil.createQEVButton(getWidgetFactory(), parent,
                                                        Messages._UI_ODC_TOOLS_ODCTreeBasicsPage_5);
    Control[] children = qevButton.getChildren();
    // Only the first Button child gets the handler, because the loop breaks once it is attached.
    for (int idx = 0; idx < children.length; idx++) {
      if (children[idx] instanceof Button) {
        SelectionAdapter buttonHandler = new SelectionAdapter() {
          public void widgetSelected(SelectionEvent e) {
            Node treeNode = getTargetNode(target_tag_names);
            ODCTreeAdapter treeAdapter = ODCTreeAdapter.getAdapterFor(treeNode);
            if (treeAdapter != null) {
              // The tree's selection is cleared before the QEV focus is moved to the tree element.
              treeAdapter.setSelection(null);
              ODCEventUtil.setQEVFocus((Element) treeNode);
            }
          }
        };
        ((Button) children[idx]).addSelectionListener(buttonHandler);
        break;
      }
    }

    addPairComponent(widthPair);
    addPairComponent(heightPair);
    addPairComponent(showRootPair);
    addPairComponent(enableSelectPair);

    resetPairContainer(showRootPair, 0, 0);
    resetPairContainer(enableSelectPair, 0, 0);
  }

  private void createRightColumn(Composite parent) {

    treeTableButton = JsfWidgetUtil.createButton(getWidgetFactory(), 
                                                 parent, 
                                                 Messages.TreeBasicsPage_TreeTable, 
                                                 SWT.CHECK,
                                                 null);
    SelectionAdapter selectionAdapter = new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        handleTreeTableButton(e);
      }
    };
    treeTableButton.addSelectionListener(selectionAdapter);
    
    // Tree table column.
    String[] tagNames = new String[] { 
        ODC_PREFIX + "tree",
        ODC_PREFIX + "treeTable",
        ODC_PREFIX + "treeColumn" };
    tablePair =  new TreeTableColumnPair(this, parent, null, tagNames);
    tablePair.setName("TreeTable Column");
    
    addPairComponent(tablePair);
  }

  /**
   * Reacts only to the tree-table checkbox. A tick adds an odc:treeTable child, and an untick asks
   * for confirmation before removing it.
   */
  public void handleTreeTableButton(SelectionEvent e) {
    Button btn = (Button) e.widget;
    if (btn == treeTableButton) {
      if (btn.getSelection()) {
        // Turn on treeTable.
        HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
        Document page = actionTarget.getActiveModel().getDocument();
        HashMap attrs = new HashMap();
        // The new treeTable gets an id based on "treeTable" that is unique within the active
        // document.
        attrs.put("id", JsfComponentUtil.generateUniqueId(page, "treeTable"));
        addSubTag(ODC_PREFIX + "treeTable", attrs, treeNode);
      } else {
        // ask for confirmation
        MessageBox mb = new MessageBox(getPageContainer().getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
        mb.setMessage(Messages.TreeBasicsPage_RemoveTreeTable);
        int result = mb.open();
        if (result == SWT.YES) {
          // remove the treeTable
          Node treeTableNode = null;
          // The loop keeps the last child that matches, since it does not break. nextChild is read
          // before moving on, and treeTableNode stays null when nothing matches.
          for (Node child = treeNode.getFirstChild(); child != null; ) {
            Node nextChild = child.getNextSibling();
            if (ODC_PREFIX.equals(child.getPrefix() + ":") &&
                "treeTable".equalsIgnoreCase(child.getLocalName())) {
              treeTableNode = child;
            }
            child = nextChild;
          }
          removeSubTag(treeTableNode);
        }
      }
    }
    // Re-reading the DOM resets the checkbox. For example, answering No leaves the treeTable in
    // place, so the box is ticked again.
    updateData(getEditorContext());
  }

  // overriden methods
  public void updateData(AVEditorContextProvider editorContext) {
    super.updateData(editorContext);

    treeNode = getSelectedNode();
    if (treeNode == null) {
      return;
    }
    // see if any of the children are a treeTable
    boolean bSelected = false;
    String odcPrefix = treeNode.getPrefix();
	// A missing prefix becomes "", so the equals call below cannot throw.
	if (odcPrefix==null) odcPrefix = "";
    for (Node child = treeNode.getFirstChild(); child != null; ) {
      Node nextChild = child.getNextSibling();
      // A child counts as a tree table when it shares the tree's own prefix and its local name is
      // treeTable in any case.
      if ((odcPrefix.equals(child.getPrefix())) &&
          "treeTable".equalsIgnoreCase(child.getLocalName())) {
        bSelected = true;
        break;
      }
      child = nextChild;
    }
    treeTableButton.setSelection(bSelected);
  }

  /**
   * Each pair is disposed and then nulled before the superclass releases the rest of the page.
   */
  public void dispose() {
    dispose(idPair);
    idPair = null;
    dispose(bindToPair);
    bindToPair = null;
    dispose(classPair);
    classPair = null;
    dispose(widthPair);
    widthPair = null;
    dispose(heightPair);
    heightPair = null;
    dispose(showRootPair);
    showRootPair = null;
    dispose(enableSelectPair);
    enableSelectPair = null;
    dispose(tablePair);
    tablePair = null;
    super.dispose();
  }

  public String getHelpId() {
    return "tree";
  }

  public void updateControl() {
    super.updateControl();
    boolean bTreeTable = treeTableButton.getSelection();
    // The column editor is enabled only while the tree-table checkbox is ticked.
    tablePair.setEnabled(bTreeTable);
  }

  protected void fireBindToValueChange(Node parent, String attrName, String value) {
    super.fireBindToValueChange(parent, attrName, value);
    
    // Extra work is done only for the value attribute; other attributes get just the superclass
    // behaviour.
    if (attrName != null && attrName.equals("value")) {
      HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
      if (parent == null)
        parent = domain.getSelectionMediator().getRange().getEndContainer();
      if (parent == null)
        return;
      HTMLCommand cmd = null;
      
      IPageDataNode pnode = null;
      // Values starting with "@" resolve as client data after replaceClientExpWithVbl, and values
      // starting with "#" resolve as server data. Any other value leaves pnode null.
      if (value != null && (value.startsWith("#") || value.startsWith("@"))) {
        boolean bClient = value.startsWith("@");
        if (bClient)
          pnode = ClientDataUtil.resolveClientValue(replaceClientExpWithVbl(value), parent);
        else
          pnode = ClientDataUtil.resolveServerValue(value, parent, false);
      }
      if (pnode == null) {
        // remove childnodes like <c:treeNodeAttr name="foo">...</c:treeNodeAttr>
        for (Node child = parent.getFirstChild(); child != null; ) {
          Node nextChild = child.getNextSibling();
          String childName = child.getLocalName();
          if ("treeNodeAttr".equals(childName)) {
            parent.removeChild(child);
          }
          child = nextChild;
        }
      } else {
        // A resolved page-data node produces a binding command for the attribute, which runs only
        // if one is generated.
        cmd = BindingUtil.generateBindingCommand(parent, attrName, pnode, true);
        if (cmd != null) {
          domain.execCommand(cmd);
        }
      }
    }
  }
}
