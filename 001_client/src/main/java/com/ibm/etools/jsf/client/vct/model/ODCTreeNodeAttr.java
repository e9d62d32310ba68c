/*
 * Models a tree-node-attribute element of a tree control as plain string fields. After
 * super.setNode receives the DOM node, setNode loads all seven fields from that node's attributes
 * of the same names. The setters only change the in-memory fields. ODCTreeView creates one of
 * these for each matching child element it finds.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCTreeNodeAttr extends AbstractODCControl
  implements ODCControl, ODCNames {

  /**
   * The display name comes from the localized message bundle and is returned by getControlName.
   */
  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCTreeNodeAttr_Tree_Node_Attribute_1;
  /**
   * Public so other code can use the same prefix; getIdPrefix returns it.
   */
  public  static final String ID_PREFIX = "treenodeattr";

  private String fId;
  private String fClassName;
  private String fAttributeName;
  private String fReferenceName;
  private String fOpenIcon;
  private String fCloseIcon;
  private String fNodeLabel;

  public ODCTreeNodeAttr() {
    super();
  }

  public String getId() {
    return fId;
  }

  public String getClassName() {
    return fClassName;
  }

  public String getAttributeName() {
    return fAttributeName;
  }

  public String getReferenceName() {
    return fReferenceName;
  }

  public String getOpenIcon() {
    return fOpenIcon;
  }

  public String getCloseIcon() {
    return fCloseIcon;
  }

  public String getNodeLabel() {
    return fNodeLabel;
  }

  public void setId(String id) {
    this.fId = id;
  }

  public void setClassName(String className) {
    this.fClassName = className;
  }

  public void setAttributeName(String attributeName) {
    this.fAttributeName = attributeName;
  }

  public void setReferenceName(String referenceName) {
    this.fReferenceName = referenceName;
  }

  public void setOpenIcon(String openIcon) {
    this.fOpenIcon = openIcon;
  }

  public void setCloseIcon(String closeIcon) {
    this.fCloseIcon = closeIcon;
  }

  public void setNodeLabel(String nodeLabel) {
    this.fNodeLabel = nodeLabel;
  }

  /**
   * A node-attribute element is inserted with the solid insert command, as are the tree view and
   * the web-service parameters.
   */
  protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
    return new InsertODCSolidCommand(nodeFactory);
  }

  protected String getControlName() {
    return CONTROL_NAME;
  }

  /**
   * ODCTreeView matches children against this same name, but ignores case and requires the
   * parent's prefix.
   */
  protected String getLocalTagName() {
    return "treeNodeAttr";
  }
  
  protected String getIdPrefix() {
    return ID_PREFIX;
  }

  /**
   * Calling setNode again reloads every field from the node. Any value stored earlier through a
   * setter is replaced by the attribute value.
   */
  public void setNode(Node node) {
    super.setNode(node);

    // The attribute names here must match the element's own attribute names exactly. A typo leaves
    // the field holding whatever getAttribute returns for an absent attribute.
    fId            = getAttribute("id");
    fClassName     = getAttribute("className");
    fAttributeName = getAttribute("attributeName");
    fReferenceName = getAttribute("referenceName");
    fOpenIcon      = getAttribute("openIcon");
    fCloseIcon     = getAttribute("closeIcon");
    fNodeLabel     = getAttribute("nodeLabel");
  }

}
