/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.databind.commands.SetValueCommand: binds a tag to page data:
 * writes the bean's reference as a value binding expression into the context's target attribute of the tag (a
 * multi-valued reference without its last index). With resetModel the context's code generation model is dropped
 * after the binding, so that the next binding makes its own.
 */
package com.ibm.etools.jsf.databind.commands;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.etools.jsf.databind.commands.builder.BindingContext;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;

public class SetValueCommand extends EditRangeCommand {
	protected boolean resetModel = true;
	private Node targetNode;
	private BindingContext bindingContext;
	private boolean multiValuedReference;

	public SetValueCommand() {
		super(null);
	}

	public Node getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(Node targetNode) {
		this.targetNode = targetNode;
	}

	public BindingContext getBindingContext() {
		return bindingContext;
	}

	public void setBindingContext(BindingContext bindingContext) {
		this.bindingContext = bindingContext;
	}

	public void setMultiValuedReference(boolean multiValuedReference) {
		this.multiValuedReference = multiValuedReference;
	}

	public void setResetModel(boolean resetModel) {
		this.resetModel = resetModel;
	}

	protected boolean canDoExecute() {
		return targetNode instanceof Element && bindingContext != null;
	}

	protected void doExecute() {
		doDataBind();
		if (resetModel && bindingContext != null)
			bindingContext.setModel(null);
	}

	protected void doDataBind() {
		if (!(targetNode instanceof Element) || bindingContext == null)
			return;
		String ref = bindingContext.getBeanName();
		if (ref == null)
			return;
		if (multiValuedReference)
			ref = BindingUtil.removeLastIndexReference(ref);
		String attribute = bindingContext.getTargetAttribute();
		if (allowsAttribute((Element) targetNode, attribute))
			((Element) targetNode).setAttribute(attribute, BindingUtil.makeVbl(ref));
	}

	/** Removes the clientBinder child tags of the tag. */
	protected void removeClientBinderTag(Node target) {
		if (target == null)
			return;
		for (Node child = target.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.ELEMENT_NODE && "clientBinder".equals(localName(child)))
				target.removeChild(child);
			child = next;
		}
	}

	/**
	 * Whether the tag may get the attribute. The stand-in reads no tag library descriptor: any well-formed attribute
	 * name is allowed.
	 */
	protected boolean allowsAttribute(Element element, String name) {
		if (element == null || name == null || name.length() == 0 || !Character.isLetter(name.charAt(0)) && name.charAt(0) != '_')
			return false;
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && "_-.:".indexOf(c) < 0)
				return false;
		}
		return true;
	}

	private static String localName(Node node) {
		String name = node.getLocalName();
		if (name == null) {
			name = node.getNodeName();
			name = name.substring(name.indexOf(':') + 1);
		}
		return name;
	}
}
