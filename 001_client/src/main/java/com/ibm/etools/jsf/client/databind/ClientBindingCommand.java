/*
 * Binds data either onto a clientBinder child of the target tag, which is the default client mode,
 * or onto the tag itself in server mode after removing any clientBinder. A tree tag gets a
 * value-binding expression of the bean name written straight into the context's target attribute.
 * Every other tag is redirected and bound through the inherited SetValueCommand.doDataBind.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.databind.commands.SetValueCommand;
import com.ibm.etools.jsf.databind.commands.builder.BindingContext;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ClientBindingCommand extends SetValueCommand {

    /**
     * Variable indicating whether a reference value is a multi-valued reference.
     */
private boolean multiValuedReference;
	/**
	 * The no-arg constructor keeps this true, and false selects server binding.
	 */
	private boolean bClient = true;

	public ClientBindingCommand() {
	}

	public ClientBindingCommand(boolean bClient) {
		this.bClient = bClient;
	}
	
protected void doDataBind() {
	
	Node target = getTargetNode();	
	// The inherited resetModel flag is set false for dataGrid and graphDraw only.
	if ("dataGrid".equals(target.getLocalName()) || "graphDraw".equals(target.getLocalName())) //$NON-NLS-1$ //$NON-NLS-2$
		resetModel = false;
	Node setTarget = null;
	if (bClient) {
		Node clientBinder = null;
		Node child = target.getFirstChild(); 
		// An existing child named clientBinder, with any prefix, is reused so that a second binder
		// is not added.
		while (child != null) {
			if ("clientBinder".equals(child.getLocalName())) { //$NON-NLS-1$
				clientBinder = child;
				break;
			}
			child = child.getNextSibling();
		}
		
		if (clientBinder == null) {
		    
			   Document doc = target.getOwnerDocument();
			   // A new binder is named with the page's ODC prefix and created detached. It is
			   // appended below only if it has no parent yet.
			   String binderTagName = ODCTagUtil.getODCTagPrefix(target) + ':' + "clientBinder"; //$NON-NLS-1$
			   clientBinder = doc.createElement(binderTagName);
		}
		
		if (clientBinder == null) {
			return;
		}
		if (clientBinder.getParentNode() == null) {
			target.appendChild(clientBinder);
		}
		setTarget = clientBinder;
	} else {
		removeClientBinderTag(target);
		setTarget = target;
	}

	BindingContext context = getBindingContext();
	if (ODCTagUtil.requiresClassData(target) && context != null) {
		String attributeName = context.getTargetAttribute();
	    Element clientBinder = (Element) setTarget;
	    if (!allowsAttribute(clientBinder, attributeName)) {
		    return;
	    }
	    String ref = context.getBeanName();
		// For a multi-valued reference the last index reference is dropped before the expression
		// is built.
		if (ref != null && multiValuedReference) {
			ref = BindingUtil.removeLastIndexReference(ref);
		}
	    clientBinder.setAttribute(attributeName, BindingUtil.makeVbl(ref));
	} else {
		// bind the value on the client binder (or on the tag itself for server binding)
		setTargetNode(setTarget);
		// The target is swapped before the super call so the inherited binding writes to
		// setTarget.
		super.doDataBind();
	}
}
/**
 * Sets the multiValuedReference.
 * @param multiValuedReference The multiValuedReference to set
 */
public void setMultiValuedReference(boolean multiValuedReference) {
	this.multiValuedReference = multiValuedReference;
	// The flag is kept locally as well, because doDataBind reads it for tree tags.
	super.setMultiValuedReference(multiValuedReference);
}
}
