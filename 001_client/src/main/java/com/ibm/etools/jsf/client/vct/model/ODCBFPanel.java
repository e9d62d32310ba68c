/*
 * Models a panel control tied to a DOM element whose local tag name is bfPanel. setNode copies the
 * id, name and showFinishCancelButton attributes into fields, and the getters and setters read and
 * write only those fields. Insertion into a document is handed to an InsertODCContainerCommand,
 * and new ids use the bfpanel prefix.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCContainerCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCBFPanel
	extends AbstractODCControl
	implements ODCControl, ODCNames
{
	private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCPanel_Panel_1; 
	public static final String ID_PREFIX = "bfpanel"; 

	private String fId;
	private String fName;	
	private Boolean fShowFinishCancelButton;
	
	public ODCBFPanel() {
		super();
		// Starts the flag as false until setNode reads the attribute.
		setShowFinishCancelButton(false);
	}
	
	public String getId() {
		return fId;
	}

	public void setId(String id) {
		fId = id;
	}
	
	public String getName() {
		return fName;
	}
	
	public void setName(String string) {
		fName = string;
	}

	public boolean isShowFinishCancelButton() {
		return getBooleanValue(fShowFinishCancelButton);
	}

	public void setShowFinishCancelButton(boolean b) {
		fShowFinishCancelButton = getBooleanObject(fShowFinishCancelButton, b);
	}


	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCContainerCommand(nodeFactory);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}
	
	protected String getLocalTagName() {
		return "bfPanel"; 	
	}

	protected String getIdPrefix() {
		return ID_PREFIX;
	}

	
	/**
	 * Every field is refilled from the node after super.setNode, so values given earlier through
	 * the setters are replaced.
	 */
	public void setNode(Node node) {
		super.setNode(node);		
		fId = getAttribute("id");
		fName = getAttribute("name");
		fShowFinishCancelButton = getBooleanObjectAttribute("showFinishCancelButton");
	}
}
