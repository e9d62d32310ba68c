/*
 * Builds the editor commands that bind a page-data bean to a tag on the page. getBindingIntent
 * returns 1 only when the context's bean is an ODC page-data node and the target is an ODC tag or
 * a JSF tag that allows client binding. determineBindingCommand then builds a compound command.
 * For ODC tags it chains a client binding command with tag-specific fixups and ends with a
 * DummySetRangeCommand. For other client-bindable tags it uses a taglib customizer or a
 * SetValueCommand, then a ConvertClientBindingCommand. Tree binding may swap the context's
 * code-gen model for one built around a different bean node, which changes the caller's context.
 */
package com.ibm.etools.jsf.client.databind;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.action.command.FixupDataGridColCommand;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.databind.commands.SetValueCommand;
import com.ibm.etools.jsf.databind.commands.builder.BindingContext;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.databind.commands.builder.IBindingCommandProvider;
import com.ibm.etools.jsf.databind.commands.builder.IBindingCustomizer;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.registry.ExtensionRegistry;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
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
 * Binding command provider for ODC tags.
 *
 * Used to generate the commands for a binding action on ODC target nodes and on
 * JSF tags that allow client binding.
 */
public class ODCBindingCommandProvider implements IBindingCommandProvider
{
	/**
	 * Returns the binding intent (@see IBindingCommandProvider#getBindingIntent) for
	 * ODC page data nodes.
	 */
	public int getBindingIntent(Node node, BindingContext context) {
		IPageDataNode beanNode = context.getBeanNode();
		if (!(beanNode instanceof IODCPageDataNode)) {
			// Non-ODC beans get intent 0 before the tag is even looked at.
			return 0;
		}
		
		// Since && binds tighter than ||, an ODC tag qualifies whether or not it is a JSF tag.
		if (JsfComponentUtil.isJsfTag(node) && ODCTagUtil.allowsClientBinding(node) || ODCTagUtil.isODCTag(node)) {
			return 1;
		}

		return 0;
		
	}
	
	/**
	 * @see IBindingCommandProvider#determineBindingCommand
	 */
	public HTMLCommand determineBindingCommand(Node targetNode, BindingContext context) {
		// Stays null when the target is neither an ODC tag nor client-bindable, so the caller
		// receives null.
		HTMLCommand command = null;
		
		if (ODCTagUtil.isODCTag(targetNode)) {
			CompoundHTMLCommand cmd = new CompoundHTMLCommand(null);
			String tagName = targetNode.getLocalName();
			
			if ("tree".equals(tagName)) {
				appendTreeBindingCommand(targetNode, context, cmd);
			}
			else {
				// Only an ODC bean node makes this a client binding, and that choice is passed to
				// the ClientBindingCommand constructor.
				boolean bClient = false;
				IPageDataNode beanNode = context.getBeanNode();
				if (beanNode instanceof IODCPageDataNode) {
					bClient = true;
				}
				ClientBindingCommand cbCmd = new ClientBindingCommand(bClient);
				// Tags that need list data get a multi-valued reference.
				if (ODCTagUtil.requiresListData(targetNode)) {
					cbCmd.setMultiValuedReference(true);
				}
				
				cbCmd.setTargetNode(targetNode);
				cbCmd.setBindingContext(context);
				cmd.append(cbCmd);
			}
			
			// the dataGrid needs its columns fixed up for the bound data
			if ("dataGrid".equals(tagName)) {
				HTMLCommand dgCmd = new FixupDataGridColCommand((Element) targetNode, context.getBeanNode());
				cmd.append(dgCmd);
			}
			else if ("wsInput".equals(tagName) || "wsOutput".equals(tagName)) {
				// we want a DummySetRangeCommand on the containing node
				targetNode = targetNode.getParentNode();
			}
			else if ("graphDraw".equals(tagName)) {
				appendCommandsForGraph(cmd, targetNode);
			}
			
			// targetNode may have been reassigned to the parent for wsInput/wsOutput, so the cast
			// requires that parent to be an Element.
			cmd.append(new DummySetRangeCommand((Element) targetNode));
			
			command = cmd;
		}
		else if (ODCTagUtil.allowsClientBinding(targetNode)) {
			// Any customizer registered for this tag's taglib gets the first chance; a null result
			// from it, or no customizer, falls back to a plain SetValueCommand.
			IBindingCustomizer customizer = getCustomizer(targetNode);
			if (customizer != null) {
				command = customizer.getCommandForTargetNode(targetNode, context);
			}
			if (command == null) {
				SetValueCommand cmd = new SetValueCommand();
				cmd.setTargetNode(targetNode);
				cmd.setBindingContext(context);
				command = cmd;
			}
			
			CompoundHTMLCommand cmd = new CompoundHTMLCommand(null);
			cmd.append(command);
			// In this branch the conversion command always follows the value-binding command
			// inside one compound command.
			cmd.append(new ConvertClientBindingCommand((Element) targetNode));
			command = cmd;
		}
		
		return command;
	}
	
	/**
	 * Maps the node's prefix to a taglib URI through the document's prefix table, then asks the
	 * extension registry; the result may be null.
	 */
	private IBindingCustomizer getCustomizer(Node targetNode) {
		TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(targetNode));
		String taglibUri = mapper.getUriForPrefix(targetNode.getPrefix());
		return ExtensionRegistry.getRegistry().getBindingCustomizer(taglibUri);
	}
	
	/*
	 * Create commands for tree binding.
	 *
	 * Parameters:
	 *    targetNode (Node) - tree node
	 *    context (BindingContext) - binding context holding the bean page data node
	 *    cmd (CompoundHTMLCommand) - commands to be executed go here
	 */
	private void appendTreeBindingCommand(Node targetNode, BindingContext context, CompoundHTMLCommand cmd) {
		IPageDataNode beanNode = context.getBeanNode();
		
		if (beanNode instanceof IODCPageDataNode) {
			ClientBindingCommand cbCmd = new ClientBindingCommand();

			IODCPageDataNode pdNode = (IODCPageDataNode) beanNode;
			int svrDataType = pdNode.getServerDataType();
			String treeNodeAttrName = null;	
			IODCPageDataNode childNode = null;
			IPageDataNode[] props = context.getPropertyNodes();
			// The tree node attribute name is taken only when exactly one property is selected;
			// otherwise it stays null.
			if (props.length == 1) {
				treeNodeAttrName = ClientDataUtil.getNodeName(props[0]);
			}
			// For a collection bean (type not 0), the collection becomes the child and binding
			// moves to its ODC parent; with a non-ODC parent and WDO server data, pdNode stays the
			// collection and the reference is made multi-valued instead.
			if (pdNode.getCollectionType() != 0) {
				IPageDataNode parent = pdNode.getParent();			
				childNode = pdNode;
				if (parent instanceof IODCPageDataNode) {
					pdNode = (IODCPageDataNode) parent;
				}
				else if (svrDataType == IODCPageDataNode.SERVER_DATA_TYPE_WDO) {
					cbCmd.setMultiValuedReference(true);
				}
			}
			
			// curContext is the same object as context, so the setModel below replaces the
			// caller's model.
			BindingContext curContext = context;
			// A new model is built only when the bean was moved to its parent.
			if (pdNode != context.getBeanNode()) {
				IPageDataNode[] nodes = new IPageDataNode[1];
				nodes[0] = pdNode;
				try {
					ICodeGenModel curModel = context.getModel();
					ICodeGenModel model = CodeGenModelFactory.createCodeGenModel(nodes, null, 
							curModel.getTarget(), curModel.getPageType(), true);

					curContext.setModel(model);
				}
				catch (CoreException ce) {
					Debug.log(2, "ODCBindingCommandProvider.appendTreeBindingCommand(): " + ce.getMessage());
					return;
				}
				catch (UserCancelledException ue) {
					Debug.log(2, "ODCBindingCommandProvider.appendTreeBindingCommand(): " + ue.getMessage());
					return;
				}
				
			}
			
			cbCmd.setTargetNode(targetNode);
			cbCmd.setBindingContext(curContext);
			cmd.append(cbCmd);

			cmd.append(new SetupTreeNodeAttrCommand(targetNode, pdNode, childNode, treeNodeAttrName));
		}
		else {
			// Non-ODC beans: the binding is not client-side and the bean node is resolved through
			// the generic list helpers.
			ClientBindingCommand cbCmd = new ClientBindingCommand(false);
			String treeNodeAttrName = null;
			IPageDataNode childNode = null;
			
			IPageDataNode[] props = context.getPropertyNodes();
			if (props.length == 1) {
				treeNodeAttrName = ClientDataUtil.getNodeName(props[0]);
				// With one property, that property is the default child node for the tree.
				childNode = props[0];
			}

			beanNode = context.getBeanNode();
			
			// If beanNode is a property node of type List, adjust ref. to the parent
			if (BindingUtil.isListNode(beanNode)) {
				cbCmd.setMultiValuedReference(true);
				childNode = beanNode;
				IPageDataNode parent = beanNode.getParent();
				if (parent != null) {
					IBindingAttribute ba = (IBindingAttribute)parent.getAdapter(IBindingAttribute.ADAPTER_KEY);
					// The bean moves up only if the parent has a non-empty reference string; a
					// list whose parent has an empty reference stays the bean.
					if (ba != null && ba.getReferenceString(parent) != null && !ba.getReferenceString(parent).equals("")) {
						beanNode = beanNode.getParent();
					}
				}
			}
			
			if (beanNode != context.getBeanNode()) {
				IPageDataNode[] nodes = new IPageDataNode[1];
				nodes[0] = beanNode;
				try {
					ICodeGenModel curModel = context.getModel();
					ICodeGenModel model = CodeGenModelFactory.createCodeGenModel(nodes, null,
							   	 curModel.getTarget(), curModel.getPageType(), true);
					// Replaces the caller's model so the binding command generates code for the
					// adjusted bean.
					context.setModel(model);
				}
				catch (CoreException ce) {
					Debug.log(2, "ODCBindingCommandProvider.appendTreeBindingCommand(): " + ce.getMessage());
					return;
				}
				catch (UserCancelledException ue) {
					Debug.log(2, "ODCBindingCommandProvider.appendTreeBindingCommand(): " + ue.getMessage());
					return;
				}
			}
			
			cbCmd.setTargetNode(targetNode);
			cbCmd.setBindingContext(context);
			cmd.append(cbCmd);

			// Receives the possibly moved bean node, which can differ from the one in the
			// context's bean node.
			cmd.append(new SetupTreeNodeAttrCommand(targetNode, beanNode, childNode, treeNodeAttrName));
		}
	}
	
	/**
	 * For graphDraw, clears attributeName on each graphDrawLabels child and queues removal of
	 * every child of graphDrawLabels and graphDrawData, so the bound data replaces them.
	 */
	private void appendCommandsForGraph(CompoundHTMLCommand cmpCmd, Node graphNode) {
		for (Node child = graphNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			String childName = child.getLocalName();
			if ("graphDrawLabels".equals(childName)) {
				AttributesCommand cmd = new AttributesCommand(null);
				cmd.setTargetElement((Element) child);
				
				// Accepts any non-null element and strips only its attributeName.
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
				
				cmd.addAttributeChangeAdapter(adapter);
				cmpCmd.append(cmd);
			}
			
			if ("graphDrawLabels".equals(childName) || "graphDrawData".equals(childName)) {
    			// Every child node, including text nodes, gets its own removal command.
    			for (Node node = child.getFirstChild(); node != null; node = node.getNextSibling()) {
    				HTMLCommand rmCmd = new RemoveNodeCommand(null, node);
    				cmpCmd.append(rmCmd);
                }
			}
		}
	}

}
