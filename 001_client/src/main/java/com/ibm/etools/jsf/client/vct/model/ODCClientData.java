/*
 * Models a client data control tied to a DOM element whose local tag name is clientData, holding
 * its id, value and modelName attributes. setNode reloads all three values from the node.
 * Insertion is handled by an InsertClientDataCommand.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertClientDataCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCClientData
	extends AbstractODCControl
	implements ODCControl, ODCNames
{
	private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCClientData_Client_Data_1;

	private String fId;
	private String fValue;
	private String fModelName;

	public String getId() {
		return fId;
	}

	public void setId(String id) {
		fId = id;
	}
	
	public String getValue() {
		return fValue;
	}

	public void setValue(String value) {
		fValue = value;
	}

	public String getModelName() {
		return fModelName;
	}

	public void setModelName(String name) {
		fModelName = name;
	}
	
	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertClientDataCommand(nodeFactory);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}
	
	protected String getLocalTagName() {
		return "clientData";	 //$NON-NLS-1$
	}
	
	/**
	 * All three fields are refilled from the node after super.setNode, so any values set through
	 * the setters before a new node is attached are lost.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		fId = getAttribute("id");
		fValue = getAttribute("value");
		fModelName = getAttribute("modelName");
	}
}
