/*
 * Models one dataGridCol element. Typed getters read its column attributes from the DOM node, and
 * collectChildren scans the node's direct children and adds a converter model for each recognised
 * converter tag. Three tags are recognised: JSF core convertDateTime and convertNumber, and the
 * html_extended tag named by ODCMaskConverter.TAG_NAME; other children are skipped. ODCDataGrid
 * builds each column and calls its collectChildren before adding it to the grid.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCDataGridCol extends AbstractODCControl {

  //NOTE: no getInsertDataGridCol command at this point

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCDataGridCol_Data_Grid_Column_1;

  public static String TAGLIB_URI = "http://www.ibm.com/jsf/BrowserFramework";
  
  public static String TAG_NAME = "dataGridCol";
  
  public static String ATTR_NAME_ID = "id";
  public static String ATTR_NAME_ATTRIBUTENAME = "attributeName";
  public static String ATTR_NAME_COLHEAD = "colHead";
  public static String ATTR_NAME_READONLY = "readOnly";
  public static String ATTR_NAME_ALIGNMENT = "alignment";
  public static String ATTR_NAME_WIDTH = "width";
  public static String ATTR_NAME_UNDERLINE = "underline";

  public static final String ID_PREFIX = "datagridcol"; //$NON-NLS-1$

  
  public ODCDataGridCol(Node node, boolean doChildren) {
    super(node, doChildren);
  }


  public String getId() { return getAttribute(ATTR_NAME_ID); }

  public String getAttributeName() { return getAttribute(ATTR_NAME_ATTRIBUTENAME); }

  public String getColHead() { return getAttribute(ATTR_NAME_COLHEAD); }

  public boolean isReadOnly() { return getBooleanAttribute(ATTR_NAME_READONLY); }

  public String getAlignment() { return getAttribute(ATTR_NAME_ALIGNMENT); }

  public String getWidth() { return getAttribute(ATTR_NAME_WIDTH); }

  public boolean isUnderlined() { return getBooleanAttribute(ATTR_NAME_UNDERLINE); }

  protected HTMLCommand getInsertCommand(NodeFactory factory) {
    return null;
  }

  protected String getControlName() {
    return CONTROL_NAME;
  }

  protected String getLocalTagName() {
    return TAG_NAME;
  }

  protected String getIdPrefix() {
    return ID_PREFIX;
  }
  
  /**
   * Matching uses the resolved namespace URI and exact, case-sensitive local names, unlike the
   * grid's case-insensitive test for column tags.
   */
  public void collectChildren() {
    Node domThis = getNode();
    Node child;
    // Following propagates parent namespaces down to the child.
    TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(domThis));

    for (child = domThis.getFirstChild(); child != null; child = child.getNextSibling()) {
      // The prefix is resolved through the document's taglib map, so a child matches under
      // whatever prefix the page binds to the namespace.
      String nsUri = mapper.getUriForPrefix(child.getPrefix());
      String name = child.getLocalName();
      if ("http://java.sun.com/jsf/core".equals(nsUri)) { //$NON-NLS-1$
        if ("convertDateTime".equals(name)) { //$NON-NLS-1$
          // Each converter is created without a node and attached through setNode before it
          // becomes a child.
          ODCDateTimeConverter dtConverter = new ODCDateTimeConverter();
          dtConverter.setNode(child);
          addChild(dtConverter);
        } else if ("convertNumber".equals(name)) { //$NON-NLS-1$
          ODCNumberConverter numConverter = new ODCNumberConverter();
          numConverter.setNode(child);
          addChild(numConverter);
        }
      }else if("http://www.ibm.com/jsf/html_extended".equals(nsUri)) { //$NON-NLS-1$
        // The mask converter's tag name comes from ODCMaskConverter itself, not from a literal
        // here.
        if(ODCMaskConverter.TAG_NAME.equals(name)) { 
          ODCMaskConverter maskConverter = new ODCMaskConverter();
          maskConverter.setNode(child);
          addChild(maskConverter);
        }
      }
    }
  }
}
