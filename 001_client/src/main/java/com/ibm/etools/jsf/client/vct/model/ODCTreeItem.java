package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Element;

public class ODCTreeItem {
	//Attributes
	protected IPageDataNode pdNode;            //The page data node
	private boolean checked;

	protected List children;
	private ODCTreeItem parent;         //The parent node
	private ODCTreeAdapter ownerAdapter;
	private boolean bIsClientData = true;


	// Constructor
	ODCTreeItem(IPageDataNode pdNode, ODCTreeItem parent, ODCTreeAdapter ownerAdapter) {
		this(pdNode, parent, ownerAdapter, true);
	}

	ODCTreeItem(IPageDataNode pdNode, ODCTreeItem parent, ODCTreeAdapter ownerAdapter, boolean bIsClientdata) {
		this(pdNode, parent, ownerAdapter, bIsClientdata, true);
	}


	ODCTreeItem(IPageDataNode pdNode, ODCTreeItem parent, ODCTreeAdapter ownerAdapter, boolean bIsClientdata, boolean bCalculate) {
		this.pdNode = pdNode;
		this.parent = parent;
		this.ownerAdapter = ownerAdapter;
		this.bIsClientData = bIsClientdata;
		if (bCalculate)
			setChecked(calcItemState());
	}


	public void updateChildren() {
		int itemIdx = 0;
		setChecked(calcItemState());
		
		List pdChildren = this.pdNode.getChildren();
		if (this.children == null)
			this.children = new ArrayList();
		if (pdChildren != null) {
			int datIdx = 0;
			while(datIdx < pdChildren.size()) {
				// Get the child pagedata node 
				IPageDataNode pdChild = (IPageDataNode)pdChildren.get(datIdx);
	
				// Continue if this child should be ignored
				if( ClientDataUtil.isSingleAttribute(pdChild) ) {
					datIdx++;
					continue;
				}				
						
				// Do not generate a tree item for the child pdnode if it is an ancestor of root tree item
				String className;
				if (this.bIsClientData)
					className = ClientDataUtil.getClientClassName(pdChild);
				else
					className = ClientDataUtil.getServerClassName(pdChild);
				
				if(className != null && className.length() > 0) {
					ODCTreeItem item = this.parent;
					while(item != null) {
						if(className.equals(item.getClassName()))
							break;
						item = item.getParent();
					}					
					
					// Do not generate tree nodes if the child pdnode is an ancestor
					if(item != null) {
						datIdx++;
						continue;
					}
				}				
				if (itemIdx < this.children.size()) {
					// The page data node children may have changed.
					ODCTreeItem item = (ODCTreeItem)this.children.get(itemIdx);
                	if (item.pdNode == pdChild) {
						item.updateChildren();
						itemIdx++;
						datIdx++;
                    }
                    else {
                      	this.children.remove(itemIdx);
                    }

				}
				else {
					ODCTreeItem it = new ODCTreeItem(pdChild, this, this.ownerAdapter, this.bIsClientData);
					this.children.add(it);
					itemIdx++;
					datIdx++;
				}
			}
		}
		
		for (int remIdx = this.children.size() - 1; remIdx >= itemIdx; remIdx--)
			this.children.remove(remIdx);
	}
	
	
	public boolean calcItemState() {
		ODCTreeItem p = getParent(); 	
		if (p != null && !p.isChecked())
			// Not checked
			return false;
		
		if (this.pdNode == null)
			// Not checked
			return false;		
		
		// Search whether there are treeNodeAttr nodes
		// for this Tree Item
		if (this.ownerAdapter.getNodeAttrElement(this) == null)
			// Not checked
			return false;
				
		// Last, check whether this item is a valid referenced item
		if (p != null && !p.hasReference(this))
			// Not checked
			return false;
			
		return true;
	}
	
	

	protected int indexOfRefName(String refName, String ref) {
		if (refName == null || refName.length() <= 0 || ref == null || ref.length() <= 0)
			return -1;

		// Search ref is referenced in refName
		for (int idx = 0; idx < refName.length(); idx++) {
			idx = refName.indexOf(ref, idx);
			if (idx < 0)
				// Not found at all
				break;
				
			char left = (idx == 0) ? ',' : refName.charAt(idx - 1);
			char right = (idx + ref.length() >= refName.length()) ? ',' : refName.charAt(idx + ref.length());

			// If the left and right char of the found refName is ',' or whitespace,
			// then found successfully. Otherwise, keep searching...
			if ((left == ',' || left == ' ') && (right == ',' || right == ' ')) {
				// Found the ref in the reference name list
				return idx;
			}
		}

		return -1;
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
		return ClientDataUtil.getNodeName(this.pdNode);
	}

	public Image getIcon() {
		IPageDataNodeUIAttribute uia = (IPageDataNodeUIAttribute)this.pdNode.getAdapter(IPageDataNodeUIAttribute.ADAPTER_KEY);
		return uia.getIcon(this.pdNode);
	}

	public String getClassName() {
		if (this.bIsClientData)
			return ClientDataUtil.getClientClassName(pdNode);
		else
			return ClientDataUtil.getServerClassName(pdNode);
	}


	public Element getNodeAttrElement() {
		return ownerAdapter.getNodeAttrElement(this);
	}
	

	public String getReferenceName() {		
		if(this.children == null) {
			return "";
		}

		StringBuffer buf = new StringBuffer();
		for(int cidx = 0; cidx < this.children.size(); cidx++){
			ODCTreeItem childItem = (ODCTreeItem)this.children.get(cidx);
			if (childItem.isChecked()) {
				if (buf.length() > 0)
					buf.append(", ");							
				buf.append(childItem.getLabel());
			}
		}
		return buf.toString();		
	}
			

	public boolean hasReference(ODCTreeItem item) {
		Element nodeAttr = getNodeAttrElement();
		if (nodeAttr == null)
			return false;

		String refNames = nodeAttr.getAttribute("referenceName");
		String ref = ClientDataUtil.getNodeName(item.pdNode);
		if (indexOfRefName(refNames, ref) < 0)
			return false;
		return true;		
	}


	//Getter
	public boolean isChecked(){ 
		return this.checked;
	}

	public List getChildren() {
		if(children == null)
			this.updateChildren();
		return children;
	}

	public IPageDataNode getPDNode() {
		return pdNode;
	}
	
	
	//Setter
	public void setChecked(boolean b) {
		this.checked = b;
	}


	//getter
	public ODCTreeItem getParent() {
		return this.parent;
	}

	public ODCTreeAdapter getOwnerAdapter() {
		return this.ownerAdapter;
	}
	
	public void setClientData(boolean isClientData) {
		this.bIsClientData = isClientData;
	}
}
