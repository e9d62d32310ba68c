/*
 * Models a client binder control tied to a DOM element whose local tag name is clientBinder,
 * holding its id and value attributes. setNode reloads both values from the node. Insertion goes
 * through an InsertODCSolidCommand rather than a container command.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCClientBinder
	extends AbstractODCControl
	implements ODCControl, ODCNames
{
	private static final String CONTROL_NAME = Messages._UI_ODC_TOOLS_ODCBinder_Binder_1;
		
	private String fId;
	private String fValue;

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
	
	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCSolidCommand(nodeFactory);
	}
	
	protected String getControlName() {
		return CONTROL_NAME;
	}
	
	protected String getLocalTagName() {
		return "clientBinder";	 //$NON-NLS-1$
	}
	
	/**
	 * Values set earlier through setId or setValue are replaced here by the node's attributes.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		fId = getAttribute("id");
		fValue = getAttribute("value");
	}
}
