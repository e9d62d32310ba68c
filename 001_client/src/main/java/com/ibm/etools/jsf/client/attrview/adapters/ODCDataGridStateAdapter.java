package com.ibm.etools.jsf.client.attrview.adapters;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Node;

/**
 * Node adapter that stores the index of the current select column of an
 * ODC datagrid.
 */
public class ODCDataGridStateAdapter implements INodeAdapter {
	
	
	/**
	 * Starts at 0, the first column.
	 */
	int fSelectColumn = 0;
	/**
	 * Returns null for anything but a dataGrid element. Otherwise it reuses the adapter already
	 * attached to the node, or attaches a new one, so each grid keeps a single select-column
	 * index.
	 */
	public static ODCDataGridStateAdapter getAdapterFor(Node node){
		if(!isDatagrid(node)){
			return null;
		}
		IDOMNode datagrid = (IDOMNode)node;
		Class key = ODCDataGridStateAdapter.class;
		INodeAdapter adapter = datagrid.getAdapterFor(key);
		if(!(adapter instanceof ODCDataGridStateAdapter)){
			adapter = new ODCDataGridStateAdapter();
			datagrid.addAdapter(adapter);
		}	// endif
		
		return (ODCDataGridStateAdapter)adapter;
	}
	
	public boolean isAdapterForType(Object type) {
		    return ODCDataGridStateAdapter.class.equals(type);
	}

	/**
	 * Returns true if given node is an ODC datagrid element
	 */
	private static boolean isDatagrid(Node node){
		if(node instanceof IDOMNode && node.getNodeType() == Node.ELEMENT_NODE &&
				"dataGrid".equals(node.getLocalName())){
		  return true;
	   }
	   return false;
	}

	/**
	 * Returns true if given node is an ODC dataGridCol element
	 */
	private static boolean isDatagridColumn(Node node){
		if(node instanceof IDOMNode && node.getNodeType() == Node.ELEMENT_NODE &&
				"dataGridCol".equals(node.getLocalName())){
		  return true;
	   }
	   return false;
	}

	/**
	 * Returns the index of current "Select" column.  This is an index
	 * referencing all dataGridCol's.
	 */
	public int getSelectColumnIndex(){
		return fSelectColumn;
	}
	/**
	 * Sets the index of current "Select" column.  This is an index
	 * referencing all dataGridCol's.
	 */
	public void setSelectColumnIndex(int columnIndex){
		fSelectColumn = columnIndex;
	}	
	
	public Node getSelectColumn(Node datagridNode){
		int index = this.getSelectColumnIndex();
	   return getSelectColumn(datagridNode, index);
	}

	/**
	 * Counts only dataGridCol children and skips text and other nodes; index 0 is the first
	 * column. With children text, col, text, col, an index of 1 returns the second col. Returns
	 * null for a negative index or one past the last column.
	 */
	public Node getSelectColumn(Node datagridNode, int index){
		if(! isDatagrid(datagridNode)){
			return null;
		}
		int selectColumnIndex = index;
		if (selectColumnIndex < 0) {
			return null;
		}
	
	    for (Node child = datagridNode.getFirstChild(); child!=null; child = child.getNextSibling()) {
	    	if(! isDatagridColumn(child)){
	    		continue;
	    	} else if (--selectColumnIndex < 0) {
	    		return child;
	    	}
	    }
	    return null;	
	}

	

	public void notifyChanged(INodeNotifier notifier, int eventType,	Object changedFeature, Object oldValue, Object newValue, int pos) {
	}
	
}
