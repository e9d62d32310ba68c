/*
 * Supplies the configure dialog for page data nodes, opening an EMapEditorDialog for ODC model
 * nodes.
 */
package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.jsf.client.pagedata.model.ODCModelPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.ConfigureDialogFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

 public class ODCConfigureDialogFactory extends ConfigureDialogFactory{
     
    /**
     * Method createConfigureDialog.
     * @param shell
     * @param node
     * @return Dialog
     */
    public Dialog createConfigureDialog(Shell shell, IPageDataNode node) {
        
        // Any other node type yields null rather than a dialog.
        if(!(node instanceof ODCModelPageDataNode)) return null;
        return new EMapEditorDialog(shell, (ODCModelPageDataNode)node);
    }

 }
