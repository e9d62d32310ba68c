/*
 * Models a button panel control tied to a DOM element whose local tag name is buttonPanel, holding
 * its id and alignContent attribute values. setNode loads both values from the node. Insertion
 * uses an InsertODCContainerCommand, and new ids use the prefix bp.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCContainerCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCButtonPanel
	extends AbstractODCControl
	implements ODCControl, ODCNames
{
	private static final String CONTROL_NAME = Messages.ODCButtonPanel_ButtonPanel; 
	public static final String ID_PREFIX = "bp"; 

	private String fId;
	private String fAlignContent;

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCContainerCommand(nodeFactory);
	}
	
	protected String getLocalTagName() {
		return "buttonPanel"; 	
	}

	protected String getIdPrefix() {
		return ID_PREFIX;
	}
	
	public String getId() {
		return fId;
	}

	public void setId(String id) {
		fId = id;
	}
	
	public String getAlignContent() {
		return fAlignContent;
	}

	public void setAlignContent(String align) {
		fAlignContent = align;
	}

	/**
	 * Both fields are overwritten from the node's attributes once super.setNode has run, so values
	 * set earlier through the setters are discarded.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		fId = getAttribute("id");
		fAlignContent = getAttribute("alignContent");
 	}
}
