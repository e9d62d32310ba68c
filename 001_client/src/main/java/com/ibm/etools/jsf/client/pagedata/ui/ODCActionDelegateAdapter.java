/*
 * Handles the delete action (action type 0) for ODC model page data nodes. A node that is still
 * valid is first marked invalid, and the user is asked a yes/no question. On No, its WDO4JS
 * mediator is removed, and any error message is shown in an error dialog. Server-side page data is
 * then deleted for SSE nodes. `canHandleAction` claims every ODC model node, but `handleAction`
 * acts only on type 0 and returns false otherwise.
 */
package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.ODCModelPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.internal.IActionDelegateAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

 public class ODCActionDelegateAdapter implements IActionDelegateAdapter{
     
    /**
     * Shared adapter, created lazily on the first `getInstance` call and reused afterwards.
     */
    private static ODCActionDelegateAdapter instance;
     
    public static ODCActionDelegateAdapter getInstance(){
        if (instance == null){
            instance = new ODCActionDelegateAdapter();
        }
        return instance;
    }

    /**
     * Method handleAction.
     * @param node
     * @param actionType
     * @return boolean
     */
    public boolean handleAction(IPageDataNode node, int actionType) {
        // Any other node type, or any action type other than 0, is left unhandled and reported as
        // false.
        if (node instanceof ODCModelPageDataNode){
            if (actionType == 0){
                ODCModelPageDataNode modelNode = (ODCModelPageDataNode)node;
                if (modelNode.isValid()) {
                    // The node is marked invalid before the prompt, so a later call for the same
                    // node skips the dialog and mediator removal and goes straight to deleting
                    // page data.
                    modelNode.setValid(false);

                    // Determine whether to remove the corresponding WDO4JS mediator
                    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                    MessageBox msgbox = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                    msgbox.setText(Messages._WARN_ODC_TOOLS_ODCActionDelegateAdapter_0); 
                    msgbox.setMessage(Messages._WARN_ODC_TOOLS_ODCActionDelegateAdapter_1); 
                    int ret = msgbox.open();
                    // Only the No answer removes the mediator; a Yes answer keeps it and carries
                    // on to page data deletion.
                    if (ret == SWT.NO){
                        String err = ClientDataUtil.removeMediator(modelNode);
                        // `removeMediator` reports failure by returning a message and success by
                        // returning null.
                        if (err != null) {
                            Status st = new Status(IStatus.ERROR, ClientPlugin.getPluginID(), IStatus.OK, err, null);
                            ErrorDialog.openError(shell, Messages._ERR_ODC_TOOLS_ODCActionDelegateAdapter_0, null, st); 
                        }
                    }
                }

                // Server page data is deleted whether or not the node was valid or the mediator
                // was removed.
                if (node instanceof ISSEPageDataNode){
                    // delete the server side page data
                    PageDataModelUtil.deletePageData((ISSEPageDataNode)node);
                }
                return true;
            }
        }
        return false;
    }    

    /**
     * Method canHandleAction.
     * @param node
     * @param actionType
     * @return boolean
     */
    public boolean canHandleAction(IPageDataNode node, int actionType) {
        // Accepts any action type for ODC model nodes, even though `handleAction` only acts on
        // type 0.
        if (node instanceof ODCModelPageDataNode){
            return true;
        }
        return false;
    }
 }
