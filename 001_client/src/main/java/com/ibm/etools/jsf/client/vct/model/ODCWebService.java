/*
 * Models a webService container element. setNode reads the id, WSDL URL, alias and operation
 * attributes, then passes every direct child node to ODCWebServiceModelFactory. Each non-null
 * model the factory returns is added as a child, in document order. A focused-child index is kept
 * alongside, set by setFocusToChild and read by getFocusedChildIndex. The setters change only the
 * fields.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCContainerCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class
ODCWebService extends AbstractODCControl {
	private static final String	CONTROL_NAME	= Messages._UI_ODC_TOOLS_ODCWebService_Web_Service_1;
	/**
	 * The public constants let other code build or find the element and its attributes by the same
	 * names that setNode reads.
	 */
	public static final String 	TAG_NAME = "webService";
	public static final String	ATTR_NAME_ID                  = "id";
	public static final String	ATTR_NAME_MODELNAME           = "modelName";
	public static final String	ATTR_NAME_WSDLURL             = "wsdlURL";
	public static final String	ATTR_NAME_WSALIAS             = "wsAlias";
	public static final String	ATTR_NAME_WEBSERVICEOPERATION = "webServiceOperation";
	/**
	 * An int field, so it starts at 0. setFocusToChild stores any value without checking it
	 * against the number of children.
	 */
	private int fFocusedChildIndex;
	private String fId;
	private String fWsdlURL;
	private String fWsAlias;
	private String fWebServiceOperation;

	public ODCWebService() {
		super();
	}

	public String getId() {
		return fId;
	}

	public void setId(String id) {
		fId = id;
	}

	public String getWsdlURL() {
		return fWsdlURL;
	}

	public void setWsdlURL(String url) {
		fWsdlURL = url;
	}

	public String getWsAlias() {
		return fWsAlias;
	}

	public void setWsAlias(String alias) {
		fWsAlias = alias;
	}

	public String getWebServiceOperation() {
		return fWebServiceOperation;
	}

	public void setWebServiceOperation(String operation) {
		fWebServiceOperation = operation;
	}

	/**
	 * A web service holds child elements, so it uses the container insert command, unlike the
	 * solid command its parameters use.
	 */
	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCContainerCommand(nodeFactory);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return TAG_NAME;
	}

	public void setNode(Node node) {
		super.setNode(node);
		
		fId                  = getAttribute(ATTR_NAME_ID);
		fWsdlURL             = getAttribute(ATTR_NAME_WSDLURL);
		fWsAlias             = getAttribute(ATTR_NAME_WSALIAS);
		fWebServiceOperation = getAttribute(ATTR_NAME_WEBSERVICEOPERATION);

		// The factory comes from ODCWebServiceModelFactory.getInstance, the same accessor on every
		// call.
		ODCWebServiceModelFactory factory = ODCWebServiceModelFactory.getInstance();
		// Every child node of any type goes to the factory. Nodes for which it returns null are
		// skipped rather than added.
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			ODCControl childCtl = factory.attachNewModel(child);
			if (childCtl != null) addChild(childCtl);
		}
	}
	
	public int getFocusedChildIndex() {
		return fFocusedChildIndex;
	}
	
	public void setFocusToChild(int index) {
		this.fFocusedChildIndex = index;
	}
}
