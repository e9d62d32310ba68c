/*
 * Abstract base for the wsInput and wsOutput models. Its setNode reads the id and attributeName
 * attributes after super.setNode. Subclasses call it first and then read their own attribute.
 * Every parameter uses the solid insert command and answers true to useClientBinder.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public abstract class
ODCWebServiceParameter extends AbstractODCControl {
	public static final String	ATTR_NAME_ID            = "id";
	private   String			fID;
	public static final String	ATTR_NAME_ATTRIBUTENAME = "attributeName";
	private   String			fAttributeName;
	
	public ODCWebServiceParameter() {
		super();
	}

	/**
	 * Protected, so only subclasses can build a parameter directly from a node. Both node
	 * constructors forward their arguments to AbstractODCControl.
	 */
	protected ODCWebServiceParameter(Node node) {
		super(node);
	}

	protected ODCWebServiceParameter(Node node, boolean collectChild) {
		super(node, collectChild);
	}

	public String getID() {
		return fID;
	}

	public void setID(String id) {
		fID = id;
	}

	public String getAttributeName() {
		return fAttributeName;
	}

	public void setAttributeName(String name) {
		fAttributeName = name;
	}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCSolidCommand(nodeFactory);
	}

	/**
	 * Subclasses must call this before reading their own attributes, so that id and attributeName
	 * are loaded from the same node.
	 */
	public void setNode(Node node) {
		super.setNode(node);
		
		fID            = getAttribute(ATTR_NAME_ID);
		fAttributeName = getAttribute(ATTR_NAME_ATTRIBUTENAME);
	}

	/**
	 * Returns true for both subclasses, since neither overrides it.
	 */
	protected boolean useClientBinder() {
		return true;
	}
}
