package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCGraphDrawData extends AbstractODCControl implements ODCControl, ODCNames {

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCGraphDrawData_Graph_Data_1;

  public static final String TAG_NAME = "graphDrawData"; //$NON-NLS-1$

  public static final String ID_PREFIX = "graphDrawData"; //$NON-NLS-1$
  
  private Boolean fGrouped;
  
  /**
   * Defaults to 0 and is stored with no range check against the child count.
   */
  private int fFocusedChildIndex;
  
  
  public boolean isGrouped() {
    return getBooleanValue(fGrouped);
  }
  
  public void setGrouped(boolean grouped) {
    fGrouped = getBooleanObject(fGrouped, grouped);
  }
  
  protected HTMLCommand getInsertCommand(NodeFactory factory) {
    return new InsertODCSolidCommand(factory);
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

  /* (non-Javadoc)
   * @see com.ibm.etools.jsf.client.vct.model.ODCControl#setNode(org.w3c.dom.Node)
   */
  public void setNode(Node node) {
    super.setNode(node);
    fGrouped = getBooleanObjectAttribute("grouped"); //$NON-NLS-1$
    
    //collect children - contained tags are themselves ODC tags
    String odcPrefix = node.getPrefix();
    if(odcPrefix == null)
      odcPrefix = ""; //$NON-NLS-1$
  	Node n;
  	Node next;
    // Two passes put every series child before every converter child, whatever the document order.
    // The index shift in addDataSeries and getDataSeries is computed against this layout.
    for (n = node.getFirstChild(); n != null; n = next) {
      next = n.getNextSibling();
      //collect series and add as a child directly to ODCGraphDrawData
      if (odcPrefix.equals(n.getPrefix()) && "graphDrawDataSeries".equalsIgnoreCase(n.getLocalName())) { //$NON-NLS-1$
        ODCGraphDrawDataSeries series = new ODCGraphDrawDataSeries();
        series.setNode(n);
        addChild(series);
	    }
    }
    for (n = node.getFirstChild(); n != null; n = next) {
      next = n.getNextSibling();
	    // Converters need the literal "f" prefix and an exact-case local name. Series instead
	    // follow this node's prefix and ignore case.
	    if ("f".equals(n.getPrefix()) //$NON-NLS-1$
	        && "convertDateTime".equals(n.getLocalName())) { //$NON-NLS-1$
	      ODCDateTimeConverter child = new ODCDateTimeConverter();
	      child.setNode(n);
	      addChild(child);
	    }
	    if ("f".equals(n.getPrefix()) //$NON-NLS-1$
	        && "convertNumber".equals(n.getLocalName())) { //$NON-NLS-1$
	      ODCNumberConverter child = new ODCNumberConverter();
	      child.setNode(n);
	      addChild(child);
	    }
    }
    
  }
  
  public int getFocusedChildIndex() {
    return fFocusedChildIndex;
  }
  public void setFocusToChild(int child) {
    fFocusedChildIndex = child;
  }

  /**
   * If there is no converter child before position <i>index</i>, inserts new DataSeries at position <i>index</i>. 
   * Otherwise inserts new DataSeries at position <i>index</i>+1.
   * @param index
   * @param series
   */
  public void addDataSeries(int index, ODCGraphDrawDataSeries series) {
    
    boolean hasConverter = false;
    // Any non-series child before index shifts the position by exactly one, however many such
    // children there are. Example: if child 0 is a converter, index 2 maps to position 3; if
    // children 0 and 1 are series, index 2 stays 2. Index 0 is never shifted.
    for(int i=0; i<index; i++){
      if (!(getChild(i) instanceof ODCGraphDrawDataSeries)){
        hasConverter = true;
        break;
      }
    }
    if(hasConverter){
      addChild(index+1, series);
    } else {
      addChild(index, series);
    }
    
  }
  
  /**
   * If there is no converter child before position <i>index</i>, gets DataSeries at position <i>index</i>. 
   * Otherwise gets DataSeries at position <i>index</i>+1.
   * @param index
   */
  public ODCControl getDataSeries(int index) {
    
    boolean hasConverter = false;
    // This uses the same index mapping as addDataSeries; change both together so lookups match
    // insertions.
    for(int i=0; i<index; i++){
      if (!(getChild(i) instanceof ODCGraphDrawDataSeries)){
        hasConverter = true;
        break;
      }
    }
    if(hasConverter){
      return getChild(index+1);
    } else {
      return getChild(index);
    }
    
  }
  
}
