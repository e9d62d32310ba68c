package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCGraphDraw extends AbstractODCControl implements ODCControl, ODCNames {

  private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCGraphDraw_Graph_1;

  private String fId, fWidth, fHeight, fTitle, fXAxisTitle, fYAxisTitle;
  /**
   * Held as Boolean objects rather than primitives so an attribute can stay unset. They start as
   * null, and the is-getters map them through getBooleanValue.
   */
  private Boolean fShowPie, fShowBar, fShowLine;
  private String fFirstChart, fYAxisDivisions;
  private Boolean fSplitYAxis, fShowLegend, fShowLabel;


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
   * @return Returns the width.
   */
  public String getWidth() {
    return fWidth;
  }

  /**
   * @param width The width to set.
   */
  public void setWidth(String width) throws ODCAttributeValueException {
    // Validation runs before the assignment, so a rejected value throws ODCAttributeValueException
    // and the previous width stays in place.
    validateNonNegativeIntegerOrPercentageAttrValue(width);
    fWidth = width;
  }

  /**
   * @return Returns the height.
   */
  public String getHeight() {
    return fHeight;
  }

  /**
   * @param height The height to set.
   */
  public void setHeight(String height) throws ODCAttributeValueException {
    // As with width, a rejected value throws before fHeight changes.
    validateNonNegativeIntegerOrPercentageAttrValue(height);
    fHeight = height;
  }

  /**
   * @return Returns the "title" attribute, which may be an L10N key.
   */
  public String getTitle() {
    return fTitle;
  }

  /**
   * @param title The key to set the title to.
   */
  public void setTitle(String title) {
    fTitle = title;
  }


  /**
   * @return Returns the "xaxisTitle" attribute, which may be an L10N key.
   */
  public String getXAxisTitle() {
    return fXAxisTitle;
  }

  /**
   * @param xaxisTitle The L10N key to set the title to.
   */
  public void setXAxisTitle(String xaxisTitle) {
    fXAxisTitle = xaxisTitle;
  }

  /**
   * @return Returns the "yaxisTitle" attribute, which may be an L10N key.
   */
  public String getYAxisTitle() {
    return fYAxisTitle;
  }

  /**
   * @param yaxisTitle The L10N key to set the title to.
   */
  public void setYAxisTitle(String yaxisTitle) {
    fYAxisTitle = yaxisTitle;
  }


  /**
   * @return Returns the "pie" attribute value.
   */
  public boolean isShowPie() {
    return getBooleanValue(fShowPie);
  }

  /**
   * @param showPie The value to set the "pie" attribute.
   */
  public void setShowPie(boolean showPie) {
    fShowPie = getBooleanObject(fShowPie, showPie);
  }


  /**
   * @return Returns the "bar" attribute value.
   */
  public boolean isShowBar() {
    return getBooleanValue(fShowBar);
  }

  /**
   * @param showBar The value to set the "bar" attribute.
   */
  public void setShowBar(boolean showBar) {
    fShowBar = getBooleanObject(fShowBar, showBar);
  }


  /**
   * @return Returns the "line" attribute value.
   */
  public boolean isShowLine() {
    return getBooleanValue(fShowLine);
  }

  /**
   * @param showLine The value to set the "line" attribute.
   */
  public void setShowLine(boolean showLine) {
    fShowLine = getBooleanObject(fShowLine, showLine);
  }


  /**
   * @return Returns the firstChart attribute.
   */
  public String getFirstChart() {
    return fFirstChart;
  }

  /**
   * @param firstChart The chart type value to set firstChart.
   */
  public void setFirstChart(String firstChart) {
    fFirstChart = firstChart;
  }


  /**
   * @return Returns the yAxisDivisions.
   */
  public String getYAxisDivisions() {
    return fYAxisDivisions;
  }

  /**
   * @param yAxisDivisions The value to set yAxisDivisions.
   */
  public void setYAxisDivisions(String yAxisDivisions) throws ODCAttributeValueException {
    // Uses the integer-only check, unlike width and height, which also accept a percentage. A
    // rejected value throws before the field changes.
    validateNonNegativeIntegerAttrValue(yAxisDivisions);
    fYAxisDivisions = yAxisDivisions;
  }


  /**
   * @return Returns the splitYAxis value.
   */
  public boolean isSplitYAxis() {
    return getBooleanValue(fSplitYAxis);
  }

  /**
   * @param splitYAxis The value to set splitYAxis.
   */
  public void setSplitYAxis(boolean splitYAxis) {
    fSplitYAxis = getBooleanObject(fSplitYAxis, splitYAxis);
  }


  /**
   * @return Returns the showLegend value.
   */
  public boolean isShowLegend() {
    return getBooleanValue(fShowLegend);
  }

  /**
   * @param showLegend The value to set showLegend.
   */
  public void setShowLegend(boolean showLegend) {
    fShowLegend = getBooleanObject(fShowLegend, showLegend);
  }


  /**
   * @return Returns the showLabel value.
   */
  public boolean isShowLabel() {
    return getBooleanValue(fShowLabel);
  }

  /**
   * @param showLabel The value to set showLabel.
   */
  public void setShowLabel(boolean showLabel) {
    fShowLabel = getBooleanObject(fShowLabel, showLabel);
  }


  protected HTMLCommand getInsertCommand(NodeFactory factory) {
    return new InsertODCSolidCommand(factory);
  }

  protected String getControlName() {
    return CONTROL_NAME;
  }

  protected String getLocalTagName() {
    return "graphDraw"; //$NON-NLS-1$
  }

  /* (non-Javadoc)
   * @see com.ibm.etools.jsf.client.vct.model.ODCControl#setNode(org.w3c.dom.Node)
   */
  public void setNode(Node node) {
    // Every attribute field below is reassigned from the node, overwriting any values set earlier
    // through the setters.
    super.setNode(node);
    fId = getAttribute("id"); //$NON-NLS-1$
    fTitle = getAttribute("title"); //$NON-NLS-1$
    fXAxisTitle = getAttribute("xaxisTitle"); //$NON-NLS-1$
    fYAxisTitle = getAttribute("yaxisTitle"); //$NON-NLS-1$
    fWidth = getAttribute("width"); //$NON-NLS-1$
    fHeight = getAttribute("height"); //$NON-NLS-1$
    fShowPie = getBooleanObjectAttribute("pie"); //$NON-NLS-1$
    fShowBar = getBooleanObjectAttribute("bar"); //$NON-NLS-1$
    fShowLine = getBooleanObjectAttribute("line"); //$NON-NLS-1$
    fFirstChart = getAttribute("firstChart"); //$NON-NLS-1$
    fYAxisDivisions = getAttribute("yaxisDivisions"); //$NON-NLS-1$
    fSplitYAxis = getBooleanObjectAttribute("splitYAxis"); //$NON-NLS-1$
    fShowLegend = getBooleanObjectAttribute("showLegend"); //$NON-NLS-1$
    fShowLabel = getBooleanObjectAttribute("showLabel"); //$NON-NLS-1$
    
    //collect children - all contained tags are themselves ODC tags
    String odcPrefix = node.getPrefix();
    // A null prefix becomes an empty string so equals cannot throw. Children whose getPrefix()
    // returns null then do not match and are skipped.
    if(odcPrefix == null)
      odcPrefix = ""; //$NON-NLS-1$
    Node next;
    // The next sibling is read before the child goes to setNode and addChild, so the walk
    // continues from the right node even if that work changes n's sibling links.
    for (Node n = node.getFirstChild(); n != null; n = next) {
      next = n.getNextSibling();
      // The prefix must equal this node's exactly, while the local name is matched ignoring case.
      // Labels and data children are added in document order, and any other child is ignored.
      if (odcPrefix.equals(n.getPrefix()) && "graphDrawLabels".equalsIgnoreCase(n.getLocalName())) { //$NON-NLS-1$
        ODCGraphDrawLabel labels = new ODCGraphDrawLabel();
        labels.setNode(n);
        addChild(labels);
      }
      if (odcPrefix.equals(n.getPrefix()) && "graphDrawData".equalsIgnoreCase(n.getLocalName())) { //$NON-NLS-1$
        ODCGraphDrawData data = new ODCGraphDrawData();
        data.setNode(n);
        addChild(data);
      }
    }
  }
  
  
  protected boolean useClientBinder() {
    return true;
  }
  
}
