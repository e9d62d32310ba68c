/*
 * Keeps editing state for a tabbedPanel tag (focused child, shown attribute page, start panel
 * index, child panel count) in an adapter attached to that DOM node. The static lookup creates and
 * attaches the adapter on first request and returns the same instance afterwards. A bfPanel
 * resolves to the adapter of its parent. The state changes only through the setters.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Node;

public class ODCTabbedPanelStateAdapter implements INodeAdapter {

	int showAttributePage=0;
	int focusChild=0;
	int startPanelIndex=0;
	int numOfChildPanel = 0;

	ODCTabbedPanelStateAdapter() {
		super();
	}

	public boolean isAdapterForType(Object type) {
		return ODCTabbedPanelStateAdapter.class.equals(type);

	}

	/**
	 * Does nothing, so edits to the node leave the stored state as it was.
	 */
	public void notifyChanged(
		INodeNotifier notifier,
		int eventType,
		Object changedFeature,
		Object oldValue,
		Object newValue,
		int pos) {
	}

	
	static public ODCTabbedPanelStateAdapter getCorrespondedStateAdapter(ODCControl model){
		return getCorrespondedStateAdapter(model.getNode());
	}
	
	/**
	 * Returns null for a non-IDOM node, a non-ODC tag, a tag other than tabbedPanel or bfPanel, or
	 * when a different adapter answers to this class.
	 */
	static public ODCTabbedPanelStateAdapter getCorrespondedStateAdapter(Node n){
		if (n instanceof IDOMNode
			&& ODCTagUtil.isODCTag(n)) {
			IDOMNode xn = (IDOMNode) n;

			INodeAdapter na = xn.getExistingAdapter(ODCTabbedPanelStateAdapter.class);
			if (na == null) {
				// A bfPanel shares the state of its enclosing tabbedPanel.
				String tag = n.getLocalName();
				if(tag.equals("bfPanel")){
					return getCorrespondedStateAdapter(n.getParentNode());
				}else if (!tag.equals("tabbedPanel")){
					return null;
				}
				// Only tabbedPanel nodes get a new adapter, and later calls find it through
				// getExistingAdapter.
				na = new ODCTabbedPanelStateAdapter();
				xn.addAdapter(na);
			}else if(!(na instanceof ODCTabbedPanelStateAdapter))
				return null;
			
			return (ODCTabbedPanelStateAdapter)na;
		}
		return null;
	}

	public int getFocusChild(){
		return focusChild;
	}
	
	public void setFocusChild(int focusChild){
		this.focusChild = focusChild;
	}

	public int getShowAttributePage(){
		return showAttributePage;
	}

	public void setShowAttributePage(int index){
		this.showAttributePage = index;
	}

	public int getStartPanelIndex(){
		return startPanelIndex;
	}

	public void setStartPanelIndex(int startPanelIndex){
		this.startPanelIndex = startPanelIndex;
	}
	

	public int getNumOfChildPanel(){
		return numOfChildPanel;
	}

	public void setNumOfChildPanel(int numOfChildPanel){
		this.numOfChildPanel = numOfChildPanel;
	}

}
