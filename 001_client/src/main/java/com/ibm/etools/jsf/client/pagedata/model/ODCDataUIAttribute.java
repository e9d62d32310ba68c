package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

import org.eclipse.swt.graphics.Image;

/**
 * ODC Attribute for the page data model
 */
public class ODCDataUIAttribute implements IPageDataNodeUIAttribute {
	
	/**
	 * @return Singleton instance
	 */
	public static ODCDataUIAttribute getInstance(){
		// The single instance is created lazily on the first call and reused afterwards.
		if(instance==null) instance = new ODCDataUIAttribute();
		return instance;
	}
	
	/**
	 * Get the icon for the tree node
	 * @return Image The property icon
	 */
	public Image getIcon(IPageDataNode node) {
		// Model nodes get the model icon. Every other node is treated as an ODC node.
		if(!(node instanceof ODCModelPageDataNode)){
			String iconName = "obj16/base_property"; //$NON-NLS-1$
			IODCPageDataNode odcNode = (IODCPageDataNode)node;
			// The client-attribute type is checked before the primary flag, so a node that is both
			// shows the client icon.
			if(odcNode.getDataType()==IODCPageDataNode.NODE_TYPE_CLIENTATTR){ 
				iconName = "obj16/client_property"; //$NON-NLS-1$
			}else if(odcNode.isPrimary()){
				iconName = "obj16/primary_property"; //$NON-NLS-1$
			}
			return ClientPlugin.getDefault().getImage(iconName); 
		}else{
			return ClientPlugin.getDefault().getImage("obj16/model_obj"); //$NON-NLS-1$
		}
	}
	
	private static ODCDataUIAttribute instance;

	/**
	 * Get the label for the tree node
	 * @return String The label for the model node, e.g.
	 * <br>  color_cd (String)
	 * <br>  DataList (Object[])
	 */
	public String getLabel(IPageDataNode node) {
		// The label is the logical name plus the short type name, with "[]" when the binding
		// attribute reports an array, e.g. "DataList (Object[])". Nodes that are not ODC nodes get
		// null.
		if (node != null && node instanceof IODCPageDataNode) {
			IODCPageDataNode	odcNode = (IODCPageDataNode) node;
			StringBuffer	buf = new StringBuffer();
			buf.append(odcNode.getLogicalName());
			   buf.append(" ("); //$NON-NLS-1$
			   buf.append(odcNode.getShortTypeName());
			   Class key = IBindingAttribute.ADAPTER_KEY;
			   IBindingAttribute ba = (IBindingAttribute)node.getAdapter(key);
			   if (ba.isArrayType(node))
			   	buf.append("[]"); //$NON-NLS-1$
			   buf.append(')');
			return buf.toString();
		}
		return null;
	}

	/**
	 * Get the description for the tree node
	 * @return String The description of the node
	 */
	public String getDescription(IPageDataNode node) {
		return null;
	}

	/**
	 * Get the OS-DnD ID string for this data
	 * @return String The ID string
	 */
	public String getDNDTransferID() {
		return "com.ibm.etools.jsf.client.pagedata.dnd.ODCDataTransfer"; //$NON-NLS-1$
	}
	
	/**
	 * ODC nodes are never expanded when added to the view.
	 */
	public boolean expandOnAdd(IPageDataNode node) {
		return false;
	}
}
