package com.ibm.etools.jsf.client.pagedata.dnd;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.pagedata.ODCPDErrHandler;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropActionConfig;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropHint;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetConfig;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetDescription;
import com.ibm.etools.webtools.pagedataview.ui.dnd.IDropActionMediator;
import com.ibm.etools.webtools.pagedataview.ui.dnd.IDropColleague;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * Data node drop action mediator.
 *
 *
 */
public class ODCDropActionMediator implements IDropActionMediator
{
	/**
	 * Determines whether the current drop point is suitable for the dragged
	 * data.  Also determines if a drop action is even necessary (i.e.
	 * does not require "offloading").
	 */
	public DropTargetConfig getDropTargetConfig(IDropColleague colleague,
												IPageDataNode[] dropObject,
												DropTargetDescription target)
	{
		Node targetNode = target.getTargetNode();
		// drop type 3: drop prohibited
		if (containsServerData(dropObject))
		{
			// Server data is tested first. A drag that mixes server and client nodes takes this
			// branch and is refused only where the target requires client binding.
			if (ODCTagUtil.requiresClientBinding(targetNode))
				return new DropTargetConfig((short) 3, null);
		}
		else if (containsClientData(dropObject))
		{
			if (!ODCTagUtil.allowsClientBinding(targetNode))
				return new DropTargetConfig((short) 3, null);
			if (ODCTagUtil.requiresListData(targetNode))
			{
				// List targets check only the first dragged node. It must have children and, if it
				// adapts to a binding attribute, be an array type.
				if (!dropObject[0].hasChildren())
				  return new DropTargetConfig((short) 3, null);
				Class key = IBindingAttribute.ADAPTER_KEY;
				IBindingAttribute ba = (IBindingAttribute)dropObject[0].getAdapter(key);
				if (ba != null && !ba.isArrayType(dropObject[0]))
					return new DropTargetConfig((short) 3, null);
			}
			// Null places no restriction on the drop. A node without a binding attribute passes
			// the array test.
			return null;
		}

		return null;
	}

	/**
	 * Compiles a DropHint object to describe what will happen on a drop.
	 */
	public DropHint getDropHint(IDropColleague colleague,
								IPageDataNode[] dropObjects,
								DropTargetDescription target,
								short operation)
	{
		String dataName = Messages.ODCDropActionMediator_SelectedData;
		String componentName = "";
		
		// Any failure here is only logged. The hint is still built with the default data label and
		// whatever component name was set.
		try
		{
			// Only a single node is named, in quotes. Several nodes keep the generic label.
			if (dropObjects.length == 1)
			{
				IBindingAttribute attrs = (IBindingAttribute)dropObjects[0].getAdapter(IBindingAttribute.ADAPTER_KEY);
				dataName = new StringBuffer("\"").append(attrs.getName(dropObjects[0])).append("\"").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			Node targetNode = target.getTargetNode();
			if (targetNode.getNodeType() == Node.ELEMENT_NODE)
				componentName = ((Element)targetNode).getAttribute("id"); //$NON-NLS-1$
			// The tag name is used when the target is not an element or has no id.
			if ("".equals(componentName) || componentName == null) //$NON-NLS-1$
				componentName = targetNode.getNodeName();
		}
		catch (Exception e)
		{
			Debug.log(2,
					  new StringBuffer("ODCDropActionMediator.getDropHint(): "). //$NON-NLS-1$
					  	append(e.getMessage()).toString());
		}

		// operation 2: bind
		if (operation == 2)
		{
			String msg = 
				MessageFormat.format(Messages.ODCDropActionMediator_Bind,
									 new String[] {dataName,
										 		   componentName});
			return new DropHint(DropHint.DEFAULT_BIND_IMAGE, msg);
		}
		
		// operation 3: drop prohibited
		if (operation == 3)
			return new DropHint(DropHint.DEFAULT_NOOP_IMAGE, Messages.ODCDropActionMediator_Prohibit);
		
		// Operations other than bind and prohibit get no hint.
		return null;
	}

	/**
	 * Provides an opportunity to cancel the drop action by presenting an
	 * appropriate dialog, given the target component and the type of object
	 * that was dropped on it.
	 */
	public DropActionConfig getDropActionConfig(IDropColleague colleague,
												IPageDataNode[] dropObject,
												DropTargetDescription target,
												short dropAction)
	{
		Node targetNode = target.getTargetNode();
		String nodeName = targetNode.getLocalName();
		DropActionConfig config = new DropActionConfig();
		// Error dialogs are parented to the active workbench window's shell.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		// The checks run in order and each one that fails shows its own dialog and returns, so at
		// most one dialog appears per drop.
		if (!ODCTagUtil.allowsClientBinding(targetNode))
		{
			String msg = Messages._UI_ODC_TOOLS_ODCDropActionMediator_Can__t_bind_client_data_to_this_Faces_component__2;
			Status s = new Status(IStatus.ERROR,
					  			  ClientPlugin.getPluginID(), 
					  			  0,
					  			  msg,
					  			  null);
			ErrorDialog.openError(shell, 
								  Messages._UI_ODC_TOOLS_ODCWebRegionCodeGenContrib_Error_2,
								  null,
								  s);
			return config;
		}

		if (containsServerData(dropObject))
		{
			String msg = Messages._UI_ODC_TOOLS_ODCDropActionMediator_Only_client_data_can_bind_to_Faces_Client_components__1;
			Status s = new Status(IStatus.ERROR,
					  			  ClientPlugin.getPluginID(), 
					  			  0,
					  			  msg,
					  			  null);
			ErrorDialog.openError(shell,
								  Messages._UI_ODC_TOOLS_ODCWebRegionCodeGenContrib_Error_2,
								  null,
								  s);
			return config;
		}

		// As in getDropTargetConfig, only the first dropped node is checked for children.
		if (ODCTagUtil.requiresListData(targetNode))
			if (!dropObject[0].hasChildren())
			{
				ODCPDErrHandler.showError(shell,
										  nodeName,
										  ODCPDErrHandler.ERR_CODE_NO_DATA_CHILDREN,
										  null);
				return config;
			}

		return config;
	}
	
	/**
	 * Determines whether an array of PageDataNode has one or more nodes on the
	 * server side.
	 * 
	 * @param dataNodes An array of PageDataNode instances.
	 * @return Whether a dragged array contains any server data.
	 */
	private boolean containsServerData (IPageDataNode[] dataNodes)
	{
		// An empty array counts as having no server data. One matching node is enough, and the
		// category must equal the string exactly.
		for (int idx = 0; idx < dataNodes.length; idx++)
		{
			String category = dataNodes[idx].getDataCategory();
	        if ("Server Side".equals(category))
	        	return true;
		}
		
		return false;
	}

	/**
	 * Determines whether an array of PageDataNode has one or more nodes on the
	 * client side.
	 * 
	 * @param dataNodes An array of PageDataNode instances.
	 * @return Whether a dragged array contains any client data.
	 */
	private boolean containsClientData (IPageDataNode[] dataNodes)
	{
		// Same rule as containsServerData, but for the client category.
		for (int idx = 0; idx < dataNodes.length; idx++)
		{
			String category = dataNodes[idx].getDataCategory();
	        if ("Client Side".equals(category))
	        	return true;
		}
		
		return false;
	}
}
