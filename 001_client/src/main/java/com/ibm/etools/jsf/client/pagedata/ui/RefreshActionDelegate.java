/*
 * Regenerates the dynamic mediator for the server data behind the selected ODC page data node.
 * `selectionChanged` stores a single `IODCPageDataNode` and registers this delegate as a page data
 * model lifecycle listener. It enables the action only for component nodes that are not category
 * nodes. `run` then works from the stored node. When that node's model is about to be released,
 * the stored node is dropped and the listener unregistered, so a later `run` does nothing. Of the
 * lifecycle callbacks, only `pageDataModelToBeReleased` has any effect.
 */
package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.internal.CategoryNode;
import com.ibm.etools.webtools.pagedataview.util.PageDataModelListenersDispatcher;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;

 public class RefreshActionDelegate implements IActionDelegate, IPageDataModelLifeCycleListener{
     /**
      * Set by `selectionChanged`, and cleared by a non-ODC single selection or by release of its
      * model; while null, `run` returns at once.
      */
     private IODCPageDataNode selectedObject;

    /**
     * Method run.
     * @param action
     */
    public void run(IAction action) {
        if(selectedObject == null) return;
        IPageDataNode svrData = selectedObject.getServerData();
        // A false result means regeneration failed, and the user is told through `showError`.
        boolean result = ClientDataUtil.generateDynamicMediator(svrData, true, false);
        if (!result) {
	        ClientDataUtil.showError(null, Messages._UI_ODC_TOOLS_EMAPEDITOR_Failed_to_regenerate_WDO4JS_Mediator__16); 
		    }
    }
    
    
    /**
     * Method selectionChanged.
     * @param action
     * @param selection
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // A null, empty or non-structured selection leaves both the stored node and the enabled
        // state unchanged.
        if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
            IStructuredSelection strSel = (IStructuredSelection)selection;
            // A multi-selection only disables the action; the previously stored node and the
            // listener registration are kept.
            if (strSel.size() > 1) {
                action.setEnabled(false);
                return;
            }
            Object object = strSel.getFirstElement();
            if (object instanceof IODCPageDataNode) {
                selectedObject = (IODCPageDataNode)object;
                // Registration happens on every qualifying selection, and it is what lets
                // `pageDataModelToBeReleased` clear a stale node.
                PageDataModelListenersDispatcher.addPageDataModelListener(this);
                // The category check comes first, so a category node stays disabled even if it
                // would pass `isComponentNode`.
                if(selectedObject instanceof CategoryNode)
                	action.setEnabled(false);
                else if (PageDataModelUtil.isComponentNode(selectedObject))
                	action.setEnabled(true);
                else
                	action.setEnabled(false);
            }
            else{
                // The action's enabled state is not touched on this path.
                selectedObject = null;
                PageDataModelListenersDispatcher.removePageDataModelListener(this);
            }
        }
    }

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener#pageDataModelInitialized(com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel)
	 */
	public void pageDataModelInitialized(IPageDataModel pageDataModel) {
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener#pageDataModelReleased()
	 */
	public void pageDataModelReleased() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener#pageDataModelToBeInitialized(com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel)
	 */
	public void pageDataModelToBeInitialized(IPageDataModel pageDataModel) {
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataModelLifeCycleListener#pageDataModelToBeReleased(com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel)
	 */
	public void pageDataModelToBeReleased(IPageDataModel pageDataModel) {
		// Compares by identity, so only release of the exact model owning the stored node clears
		// it; other models' releases are ignored.
		if(selectedObject != null && selectedObject.getPageDataModel() == pageDataModel) {
			selectedObject = null;
			PageDataModelListenersDispatcher.removePageDataModelListener(this);
		}		
	}
 }
