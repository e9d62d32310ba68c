package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.IClientDataAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCClassPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class ODCTreeItemWDORoot extends ODCTreeItem {
	private IPageDataNode fakeRoot;	
	private boolean bClient;
	
	public ODCTreeItemWDORoot(IPageDataNode pdNode, ODCTreeItem parent, ODCTreeAdapter ownerAdapter, boolean bClient) {
		super(pdNode, parent, ownerAdapter, bClient, false);
		this.fakeRoot = null;
		this.bClient = bClient;
		
        // Client, get the marker node(fake root) from it to
		// avoid the situation like this:
		// serviceGroup/operation/returnType/business/object/business/object/field.
		if (bClient) {
			IClientDataAttribute ca = ((IODCPageDataNode)pdNode).getDataAttr();
			fakeRoot = (ca != null) ? ca.getRealRootNode((IODCPageDataNode)pdNode) : null;
		}
		
		// For Server, wrap the page data node in an ODC class page data node.
		else if (fakeRoot == null) {
			this.fakeRoot = new ODCClassPageDataNode(pdNode.getPageDataModel(), pdNode, null);
		}		
		setChecked(calcItemState());
	}
	
	
	public void updateChildren() {
		setChecked(calcItemState());

		if (children == null)
			children = new ArrayList();

		// Should only get the first child of fakeroot as its child
		if (children.size() == 1) {
			ODCTreeItem item = (ODCTreeItem)children.get(0);
        	if (item.pdNode == this.pdNode) {
				item.updateChildren();
				return;
            }
		}

 		children.clear();
		ODCTreeItem item = new ODCTreeItem(this.pdNode, this, getOwnerAdapter(), bClient);
		children.add(item);
	}		


	public String getClassName() {
		if (this.bClient) {
			return ClientDataUtil.getClientClassName(this.fakeRoot);
		}
		else {
			// If the server class name contains a backtick, replace the
			// segment after the last backtick with "DataGraphRoot"
			String sType = ClientDataUtil.getServerClassName(this.pdNode);
			int index = sType.lastIndexOf('`');
			if (index != -1) {
				sType = sType.substring(0, index) + "`DataGraphRoot)";
			}
			else {
				sType = ClientDataUtil.getServerClassName(this.fakeRoot);
			}		
			return sType;
		}
	}


	public String getLabel() {
		String label;

		// Check whether there is nodeLabel attribute specified by user
		Element nodeAttr = getNodeAttrElement();
		if (nodeAttr != null) {
			// Get user specified node label, if there is
			label = nodeAttr.getAttribute("nodeLabel");
			if(label != null && label.length() > 0)
				return label;
		}
		
		// If there is no nodeLabel attribute,
		// then the node label will be its node name
		return ClientDataUtil.getNodeName(this.fakeRoot);
	}

 
	public IPageDataNode getPDNode() {
		return this.fakeRoot;
	}
	
	
	public String getReferenceName() {		
		if (this.children == null) {
			return "";
		}	
		
		StringBuffer buf = new StringBuffer();
		for (int cidx = 0; cidx < this.children.size(); cidx++) {
			ODCTreeItem childItem = (ODCTreeItem)this.children.get(cidx);
			if (childItem.isChecked()) {
				if (buf.length() > 0)
					buf.append(", ");
				
				if(this.pdNode instanceof IODCPageDataNode) {
					IODCPageDataNode odcPDNode = (IODCPageDataNode)this.pdNode;
					buf.append((odcPDNode.getEFeature()).getName());
				} 
				else if (bClient)					
					buf.append(childItem.getLabel());
				else {					
					String sType = ClientDataUtil.getServerClassName(this.pdNode);
					int index = sType.lastIndexOf('`');
					int index2 = sType.lastIndexOf(')');
					if (index != -1 && index2 != -1 && index < index2) {
						sType = sType.substring(index + 1, index2);
						buf.append(sType);
					}
					else {
						buf.append(childItem.getLabel());						
					}
				}
			}
		}

		return buf.toString();		
	}		


	public boolean hasReference(ODCTreeItem item) {
		Element nodeAttr = getNodeAttrElement();
		if (nodeAttr == null)
			return false;

		String refNames = nodeAttr.getAttribute("referenceName");
		String ref = null;
		if (item.pdNode instanceof IODCPageDataNode) {
			IODCPageDataNode odcPDNode = (IODCPageDataNode)item.pdNode;
			ref = (odcPDNode.getEFeature()).getName();
		}
		else {
			if (bClient) {
				ref = ClientDataUtil.getNodeName(item.pdNode);				
			}
			else {
				String sType = ClientDataUtil.getServerClassName(item.pdNode);
				int index = sType.lastIndexOf('`');
				int index2 = sType.lastIndexOf(')');
				if (index != -1 && index2 != -1 && index < index2) {
					ref = sType.substring(index + 1, index2);
				}
				else {
					ref = ClientDataUtil.getServerClassName(item.pdNode); 
				}			
			}
		}
		
		if (indexOfRefName(refNames, ref) < 0)
			return false;
		return true;		
	}							
}
