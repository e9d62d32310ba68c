/*
 * Models a tabbed panel container. setNode loads the panel's attributes into fields, builds a
 * child control for each nested bfPanel tag, and keeps a nested buttonPanel tag as a separate
 * control that is not added to the child list. The focused tab and the starting panel are not
 * stored here but in the state adapter attached to the bound node, so those methods take effect
 * only once a node is set. The panel is inserted with a container command, unlike the solid
 * command used by single-tag controls.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCContainerCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCTabbedPanel extends AbstractODCControl
implements ODCControl, ODCNames {

	private final static String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCTabbedPanel_Tabbed_Panel_1;

	public ODCTabbedPanel() {
		super();
	}

	private String fId;
	public String	getId	()					{return fId;}
	public void		setId	(String	id)	{fId = id;}

	private String fWidth;
	public String	getWidth	()					{return fWidth;}
/**
 * 
 * @param width java.lang.String
 * @exception com.ibm.etools.jsf.client.vct.model.ODCAttributeValueException if the value is not a non-negative integer or percentage.
 */
	public void		setWidth	(
		String width) throws ODCAttributeValueException
	{
		validateNonNegativeIntegerOrPercentageAttrValue(width);
		fWidth = width;
	}
	
	private String fNumOfTabs;
	public String getNumOfTabs(){
		return fNumOfTabs;
	}
	public void setNumOfTabs(String number) throws ODCAttributeValueException {
		// Checked with the plain non-negative integer rule rather than the integer-or-percentage
		// rule used for width and height; a value that fails the check is not stored.
		validateNonNegativeIntegerAttrValue(number);
		fNumOfTabs = number;
	}
	
	private String fHeight;
	public String	getHeight	()					{return fHeight;}
/**
 * 
 * @param height java.lang.String
 * @exception com.ibm.etools.jsf.client.vct.model.ODCAttributeValueException if the value is not a non-negative integer or percentage.
 */

	public void		setHeight	(
		String height) throws ODCAttributeValueException
	{
		validateNonNegativeIntegerOrPercentageAttrValue(height);
		this.fHeight = height;
	}

	private Boolean fShowBackNextButton;
	public boolean	isShowBackNextButton	()							{return getBooleanValue	(this.fShowBackNextButton);}
	public void		setShowBackNextButton	(boolean b)						{this.fShowBackNextButton = getBooleanObject(this.fShowBackNextButton, b);}

	private Boolean fShowTabs;
	public boolean	isShowTabs	()							{return getBooleanValue		(this.fShowTabs);}
	public void		setShowTabs	(boolean b)						{this.fShowTabs	= getBooleanObject(this.fShowTabs, b);}
	
	private String fStyleClass;
	public String	getStyleClass	()							{return this.fStyleClass;}
	public void		setStyleClass	(String	string)					{this.fStyleClass = string;}
	
	private Boolean fUseFinishButtonOnSubmit;
	public boolean	isUseFinishButtonOnSubmit	()			{return getBooleanValue		(this.fUseFinishButtonOnSubmit);}
	public void		setUseFinishButtonOnSubmit	(boolean b)	{this.fUseFinishButtonOnSubmit	= getBooleanObject(this.fUseFinishButtonOnSubmit, b);}
	
	private Boolean fVariableTabLength;
	public boolean isVariableTabLength() {return getBooleanValue(this.fVariableTabLength);}
	public void setVariableTabLength(boolean b) {this.fVariableTabLength = getBooleanObject(this.fVariableTabLength, b);}
	
	private Boolean fLayoutNotebook;
	public boolean	isLayoutNotebook	()				{return getBooleanValue	(this.fLayoutNotebook);}
	public void		setLayoutNotebook	(boolean b)		{this.fLayoutNotebook = getBooleanObject(this.fLayoutNotebook, b);}


	/**
	 * Set only by setNode from a buttonPanel child and never cleared there, so it is null on a
	 * fresh control whose node has no such child. If there are several buttonPanel children, the
	 * last one wins.
	 */
	private ODCButtonPanel fButtonPanel;
	public ODCButtonPanel getButtonPanel(){
		return fButtonPanel;
	}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCContainerCommand(nodeFactory);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return "tabbedPanel";
	}

	/**
	 * Sets the node to the control, and construct & sets the child controls.
	 */
	public void setNode(Node node) {
		super.setNode(node);

		fId = getAttribute("id");

		fWidth = getAttribute("width");
		fHeight = getAttribute("height");
		fNumOfTabs = getAttribute("numOfTabs");
		fShowBackNextButton = getBooleanObjectAttribute("showBackNextButton");
		fShowTabs = getBooleanObjectAttribute("showTabs");
		fStyleClass = getAttribute("styleClass");
		fUseFinishButtonOnSubmit = getBooleanObjectAttribute("onFinishSubmit");
		fVariableTabLength = getBooleanObjectAttribute("variableTabLength");

		// Only the exact value "notebook" gives TRUE; a missing or different value, such as
		// "Notebook", gives FALSE. Unlike the other Boolean fields, this one is therefore always
		// assigned by setNode.
		String layout = getAttribute("layout");
		if("notebook".equals(layout)){
			fLayoutNotebook = Boolean.TRUE;
		} else {
			fLayoutNotebook = Boolean.FALSE;
		}

		// Nested panels are recognised only when they use the same prefix as this panel. A null
		// prefix becomes an empty string so the comparison below can call equals on it.
		String prefix = node.getPrefix();
		if(prefix == null) prefix = "";

		Node child = node.getFirstChild();
		Node nextChild;
		while (child != null) {
			nextChild = child.getNextSibling();
			// Local names are compared ignoring case, so bfPanel and BFPANEL both match. The
			// else-if means each child becomes at most one kind of control.
			if (prefix.equals(child.getPrefix()) &&
				"bfPanel".equalsIgnoreCase(child.getLocalName())) {
				ODCBFPanel control = new ODCBFPanel();
				control.setNode(child);
				addChild(control);
			}else if (prefix.equals(child.getPrefix()) &&
				"buttonPanel".equalsIgnoreCase(child.getLocalName())) {
				fButtonPanel = new ODCButtonPanel();
				fButtonPanel.setNode(child);
			}
			
			child = nextChild;
		}
	}

	/**
	 * Returns 0 when there is no node or no state adapter, so callers cannot tell that case apart
	 * from focus on the first tab.
	 */
	public int getFocusedChildIndex() {
		ODCTabbedPanelStateAdapter sa = getStateAdapter();
		if(sa == null) return 0;
		return sa.getFocusChild();
	}
	/**
	 * Without a node or an adapter, the request is dropped silently.
	 */
	public void setFocusToChild(int index) {
		ODCTabbedPanelStateAdapter sa = getStateAdapter();
		if(sa == null) return;
		sa.setFocusChild(index);
	}
	
	private ODCTabbedPanelStateAdapter getStateAdapter() {
		Node n = getNode();
		if(n == null) return null;
		// Callers treat a null result here as having no node or no adapter.
		return ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(n);
	}

	/**
	 * Like getFocusedChildIndex, this falls back to 0 without an adapter, and setStartPanelIndex
	 * likewise ignores the call.
	 */
	public int getStartPanelIndex() {
		ODCTabbedPanelStateAdapter sa = getStateAdapter();
		if(sa == null) return 0;
		return sa.getStartPanelIndex();
	}
	
	public void setStartPanelIndex(int index) {
		ODCTabbedPanelStateAdapter sa = getStateAdapter();
		if(sa == null) return;
		sa.setStartPanelIndex(index);
	}
	
}
