package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCGraphDrawDataSeries extends AbstractODCControl implements ODCControl, ODCNames {

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCGraphDrawDataSeries_Graph_Data_Series_1;

  public static final String TAG_NAME = "graphDrawDataSeries"; //$NON-NLS-1$
  
  public static final String ID_PREFIX = "graphDrawDataSeries"; //$NON-NLS-1$
  
  private String fId, fAttributeName, fGroupingOperation, fSeriesName;
  
  /**
   * @return Returns the id.
   */
  public String getId() {
    return fId;
  }
  /**
   * @param id The id to set.
   */
  public void setId(String id) {
    fId = id;
  }
  
  /**
   * @return Returns the attributeName.
   */
  public String getAttributeName() {
    return fAttributeName;
  }
  /**
   * @param attributeName The attributeNameValue to set.
   */
  public void setAttributeName(String attributeName) {
    fAttributeName = attributeName;
  }
  
  /**
   * @return Returns the groupingOperation.
   */
  public String getGroupingOperation() {
    return fGroupingOperation;
  }
  /**
   * @param groupingOperation The value to set groupingOperation.
   */
  public void setGroupingOperation(String groupingOperation) {
    fGroupingOperation = groupingOperation;
  }
  
  /**
   * @return Returns the seriesName.
   */
  public String getSeriesName() {
    return fSeriesName;
  }
  /**
   * @param seriesName The value to set seriesName.
   */
  public void setSeriesName(String seriesName) {
    fSeriesName = seriesName;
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
    fId = getAttribute("id"); //$NON-NLS-1$
    fAttributeName = getAttribute("attributeName"); //$NON-NLS-1$
    fGroupingOperation = getAttribute("groupOperation"); //$NON-NLS-1$
    fSeriesName = getAttribute("seriesName"); //$NON-NLS-1$
  }
  
}
