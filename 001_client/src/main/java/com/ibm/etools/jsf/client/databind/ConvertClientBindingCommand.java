/*
 * Moves the "value" attribute of a JSF tag onto an ODC clientBinder child. An existing binder is
 * reused, or a new one is created with the ODC prefix and appended. The command runs only when a
 * target element was supplied.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class ConvertClientBindingCommand converts jsf tag backwards compatable with old way of specifying
 * client binders, namely by "value" property on JSF tags.
 */
public class ConvertClientBindingCommand extends EditRangeCommand {

	private Element targetNode;
	/**
	 * Constructor for ConvertClientBindingCommand
	 */
	public ConvertClientBindingCommand(Element domNode) {
		super(null);
		targetNode = domNode;
	}

	protected boolean canDoExecute() {
		if (targetNode != null)
			return true;
		return false;
	}

	protected void doExecute() {
		
		Node clientBinder = null;
		Node child = targetNode.getFirstChild(); 
		while (child != null) {
			// The match is stricter here: an element node with local name clientBinder whose
			// prefix is the page's ODC prefix.
			if (child.getNodeType() == Node.ELEMENT_NODE && "clientBinder".equals(child.getLocalName()) && ODCTagUtil.isODCTag(child)) { //$NON-NLS-1$
				clientBinder = child;
				break;
			}
			child = child.getNextSibling();
		}
		
		if (clientBinder == null) {
		    
			   Document doc = targetNode.getOwnerDocument();
			   String binderTagName = ODCTagUtil.getODCTagPrefix(targetNode) + ':' + "clientBinder"; //$NON-NLS-1$
			   clientBinder = doc.createElement(binderTagName);
		}
		
		if (clientBinder == null) {
			return;
		}
		if (clientBinder.getParentNode() == null) {
			targetNode.appendChild(clientBinder);
		}
		
		// The value is read before it is removed from the tag, and only then copied to the binder.
		String value = targetNode.getAttribute("value"); //$NON-NLS-1$
		targetNode.removeAttribute("value"); //$NON-NLS-1$
		((Element) clientBinder).setAttribute("value", value); //$NON-NLS-1$
	}

}
