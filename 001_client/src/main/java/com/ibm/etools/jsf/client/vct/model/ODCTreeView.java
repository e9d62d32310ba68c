/*
 * Models a tree-view element. setNode first reads its scalar attributes and then scans its direct
 * children. A child with the tree's own prefix and local name treeNodeAttr becomes an
 * ODCTreeNodeAttr model added as a child. A treeTable child is searched one level down for
 * treeColumn elements, which are stored as raw DOM nodes in columns. isTreeTable reports whether
 * any were found. Width and height setters validate before storing. The two flags are held as
 * Boolean objects and converted through inherited helpers.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class ODCTreeView extends AbstractODCControl
  implements ODCControl, ODCNames {

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCTreeView_Tree_View_1;

  private String fId;
  private String fWidth;
  private String fHeight;
  /**
   * These are Boolean objects, not primitives. They are read and written through getBooleanValue
   * and getBooleanObject rather than directly.
   */
  private Boolean rootVisibleFlag;
  private Boolean enableSelect;
  private boolean isTreeTable;

  /**
   * Holds DOM Node objects for treeColumn elements, not model objects.
   */
  private ArrayList columns = new ArrayList();

  private String fSystemIconStyle;

  public ODCTreeView() {
    super();
  }

  public String getId() {
    return fId;
  }

  public void setId(String id) {
    this.fId = id;
  }

  public String getSystemIconStyle() {
    return fSystemIconStyle;
  }

  public void setSystemIconStyle(String iconStyle) {
    this.fSystemIconStyle = iconStyle;
  }

  protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
    return new InsertODCSolidCommand(nodeFactory);
  }

  protected String getControlName() {
    return CONTROL_NAME;
  }

  protected String getLocalTagName() {
    return "tree";
  }

  public void setNode(Node node) {
    super.setNode(node);

    fId               = getAttribute("id");
    fSystemIconStyle  = getAttribute("systemIconStyle");
    fWidth            = getAttribute("width");
    fHeight           = getAttribute("height");
    rootVisibleFlag   = getBooleanObjectAttribute("rootVisibleFlag");
    enableSelect      = getBooleanObjectAttribute("enableSelect");

    // Cleared before the scan, so a tree without treeColumn elements reports false.
    isTreeTable                  = false;

    // A missing prefix becomes "" so that equals can be called on it. Children are matched only
    // when their prefix equals the tree's. For example, with prefix "odc", a child named
    // odc:TreeNodeAttr matches, because the local name is compared ignoring case.
    String odcPrefix = node.getPrefix();
    if (odcPrefix == null)
      odcPrefix = "";

    for (Node child = node.getFirstChild(); child != null; ) {
      // The next sibling is saved before the child is handled, and the loop advances from that
      // saved reference.
      Node nextChild = child.getNextSibling();
      if (odcPrefix.equals(child.getPrefix()) && "treeNodeAttr".equalsIgnoreCase(child.getLocalName())) {
        ODCTreeNodeAttr nodeAttr = new ODCTreeNodeAttr();
        nodeAttr.setNode(child);

        addChild(nodeAttr);
      }
      else if (odcPrefix.equals(child.getPrefix()) && "treeTable".equalsIgnoreCase(child.getLocalName())) {
        // Only the direct children of treeTable are examined. treeColumn elements nested deeper
        // are not collected.
        for (Node grandchild = child.getFirstChild(); grandchild != null; ) {
          Node nextGrandchild = grandchild.getNextSibling();
          if (odcPrefix.equals(grandchild.getPrefix()) && "treeColumn".equalsIgnoreCase(grandchild.getLocalName())) {
            columns.add(grandchild);
          }
          grandchild = nextGrandchild;
        }
        // For example, a treeTable with two treeColumn children leaves columns at size 2, and
        // isTreeTable becomes true.
        if (columns.size() > 0) {
          isTreeTable = true;
        }
      }
      child = nextChild;
    }
  }

  public String getHeight() {
    return fHeight;
  }

  public String getWidth() {
    return fWidth;
  }

  /**
   * Validation runs before assignment. An invalid value throws ODCAttributeValueException and
   * leaves fHeight unchanged. setWidth follows the same order.
   */
  public void setHeight(String height) throws ODCAttributeValueException {
    this.validateNonNegativeIntegerOrPercentageAttrValue(height);
    this.fHeight = height;
  }

  public void setWidth(String width) throws ODCAttributeValueException {
    this.validateNonNegativeIntegerOrPercentageAttrValue(width);
    this.fWidth = width;
  }

  public boolean isEnableSelect() {
    return getBooleanValue(enableSelect);
  }

  public boolean isRootVisibleFlag() {
    return getBooleanValue(rootVisibleFlag);
  }

  public void setEnableSelect(boolean value) {
    enableSelect = getBooleanObject(enableSelect, value);
  }

  public void setRootVisibleFlag(boolean value) {
    rootVisibleFlag = getBooleanObject(rootVisibleFlag, value);
  }

  protected boolean useClientBinder() {
    return true;
  }

  public boolean isTreeTable() {
    return isTreeTable;
  }

  /**
   * Returns the field itself, so changes a caller makes to the list change this model.
   */
  public ArrayList getColumns() {
    return columns;
  }
    
}
