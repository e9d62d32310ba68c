/*
 * Supplies the binding commands for tree and graphDraw tags when a taglib customizer is consulted.
 * The containing-node hook returns null, and any other tag gets an empty compound command. Tree
 * binding picks the bean and child nodes, may rename the context's bean and rebuild its code-gen
 * model, then appends a SetValueCommand and a BindTreeNodesCommand. Graph binding appends a
 * multi-valued SetValueCommand plus commands that clear the label attribute and remove label and
 * data children. Both paths change the passed BindingContext, which the SetValueCommand also
 * holds.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.databind.commands.SetValueCommand;
import com.ibm.etools.jsf.databind.commands.builder.BindingContext;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.databind.commands.builder.IBindingCustomizer;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.webedit.common.commands.AttributesCommand;
import com.ibm.etools.webedit.common.commands.CompoundHTMLCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;
import com.ibm.etools.webedit.common.commands.adapters.AttributeAdapter;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenModelFactory;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel;
import com.ibm.etools.webtools.pagedatamodel.databinding.exceptions.UserCancelledException;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Customizer for ODC binding commands.
 * 
 * Builds the binding commands for tree and graphDraw tags.
 */
public class ODCBindingCustomizer implements IBindingCustomizer
{
	public HTMLCommand getCommandForContainingNode(Node containingNode, Node targetNode, BindingContext context) {
		// Nothing is added for the containing node.
		return null;
	}
	
	public HTMLCommand getCommandForTargetNode(Node targetNode, BindingContext context) {
		CompoundHTMLCommand compoundCommand = new CompoundHTMLCommand("");
		String tagName = targetNode.getLocalName();
			
		if ("tree".equals(tagName)) {
			appendTreeBindingCommands(targetNode, context, compoundCommand);
		}
		else if ("graphDraw".equals(tagName)) {
			appendGraphBindingCommands(targetNode, context, compoundCommand);
		}

		// For tags other than tree and graphDraw this is empty, not null, so
		// ODCBindingCommandProvider does not fall back to its own SetValueCommand.
		return compoundCommand;
	}
	
	private void appendTreeBindingCommands(Node targetNode, BindingContext context, CompoundHTMLCommand cmd) {
		IPageDataNode beanNode = context.getBeanNode();
		SetValueCommand command = new SetValueCommand();		
		String attrName = null;
		IPageDataNode childNode = null;
		IPageDataNode[] props = context.getPropertyNodes();
		// A single property becomes the child node; its name is used as the tree attribute only
		// when it is not itself a list.
		if (props.length == 1) {
			if (!BindingUtil.isListNode(props[0])) {
				attrName = ClientDataUtil.getNodeName(props[0]);
			}
			childNode = props[0];
		}
		
		// A list bean whose parent has a non-empty reference is replaced by that parent, and the
		// bean name and model follow it.
		if (BindingUtil.isListNode(beanNode)) {
			childNode = beanNode;
			IPageDataNode parent = beanNode.getParent();
			if (parent != null) {
				IBindingAttribute ba = (IBindingAttribute)parent.getAdapter(IBindingAttribute.ADAPTER_KEY);
				if (ba != null && ba.getReferenceString(parent) != null && !ba.getReferenceString(parent).equals("")) {
					beanNode = beanNode.getParent();
					// if we need to adjust the beanNode, we also have to adjust
					// the bindingContext
					IBindingAttribute attr = (IBindingAttribute)beanNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
					// The context's bean name becomes the parent's reference string, so the
					// generated value refers to the parent.
					context.setBeanName(attr.getReferenceString(beanNode));
					
					// rebuild the code gen model for the adjusted bean node
					IPageDataNode[] nodes = new IPageDataNode[1];
					nodes[0] = beanNode;
					try {
						ICodeGenModel curModel = context.getModel();
						ICodeGenModel model = CodeGenModelFactory.createCodeGenModel(nodes, null, curModel.getTarget(), curModel.getPageType(), true);
						
						context.setModel(model);
					}
					catch (CoreException ce) {
						Debug.log(2, "ODCBindingCustomizer.appendTreeBindingCommands(): " + ce.getMessage());
						return;
					}
					catch (UserCancelledException ue) {
						Debug.log(2, "ODCBindingCustomizer.appendTreeBindingCommands(): " + ue.getMessage());
						return;
					}
				}
			}
		}
		
		// rebuild the code gen model for the bean node
		String[] names = context.getPropertyNames();
		// Runs whenever exactly one property name exists, even if the model was just rebuilt
		// above; a failure returns with nothing appended.
		if (names.length == 1) {
			IPageDataNode[] nodes = new IPageDataNode[1];
			nodes[0] = beanNode;
			try {
				ICodeGenModel curModel = context.getModel();
				ICodeGenModel model = CodeGenModelFactory.createCodeGenModel(nodes, null, curModel.getTarget(), curModel.getPageType(), true);
				
				context.setModel(model);
			}
			catch (CoreException ce) {
				Debug.log(2, "ODCBindingCustomizer.appendTreeBindingCommands(): " + ce.getMessage());
				return;
			}
			catch (UserCancelledException ue) {
				Debug.log(2, "ODCBindingCustomizer.appendTreeBindingCommands(): " + ue.getMessage());
				return;
			}
		}
		
		// Multi-valued when either the bean or the child is a list.
		if (BindingUtil.isListNode(beanNode) || (childNode != null && BindingUtil.isListNode(childNode))) {
			command.setMultiValuedReference(true);
		}
		
		command.setTargetNode(targetNode);
		command.setBindingContext(context);
		// Model reset is turned off on this command, since the context's model was set above.
		command.setResetModel(false);
		cmd.append(command);
		
		// With no child, the child defaults to the bean, which picks the shorter
		// BindTreeNodesCommand constructor below.
		if (childNode == null) {
			childNode = beanNode;
		}		
		// For example, a list bean moved to its parent leaves bean = parent and child = list, so
		// the form taking both nodes is used.
		if (beanNode != childNode) {
			cmd.append(new BindTreeNodesCommand(targetNode, beanNode, childNode, attrName, true));
		}
		else {
			cmd.append(new BindTreeNodesCommand(targetNode, childNode, attrName, true));
		}
	}
	
	private void appendGraphBindingCommands(Node targetNode, BindingContext context,
													CompoundHTMLCommand compoundCommand) {
		// Graph data is always bound as a multi-valued reference, with model reset turned off as
		// for trees.
		SetValueCommand cmd = new SetValueCommand();
		cmd.setMultiValuedReference(true);
		cmd.setResetModel(false);
		cmd.setTargetNode(targetNode);
		cmd.setBindingContext(context);
		compoundCommand.append(cmd);

		for (Node child = targetNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			String childName = child.getLocalName();
			if ("graphDrawLabels".equals(childName)) {
				AttributesCommand attrCmd = new AttributesCommand(null);
				attrCmd.setTargetElement((Element) child);
				
				// Accepts any non-null element and removes only its attributeName.
				AttributeAdapter adapter = new AttributeAdapter() {
					public boolean canUpdateAttribute(Element element) {
						if (element != null) {
							return true;
						}
						return false;
					}
					
					public void updateAttribute(Element element) {
						element.removeAttribute("attributeName");
					}
				};
				
				attrCmd.addAttributeChangeAdapter(adapter);
				compoundCommand.append(attrCmd);
			}
			
			if ("graphDrawLabels".equals(childName) || "graphDrawData".equals(childName)) {
    			// Queues a removal for every child node of labels and data, text nodes included.
    			for (Node node = child.getFirstChild(); node != null; node = node.getNextSibling()) {
    				HTMLCommand rmCmd = new RemoveNodeCommand(null, node);
    				compoundCommand.append(rmCmd);
                }
			}
		}
	}
}
