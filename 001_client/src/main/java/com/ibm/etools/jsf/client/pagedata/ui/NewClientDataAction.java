/*
 * Inserts a clientData tag into the active JSF page editor. run makes sure the project has the WDO
 * feature and, if it is not yet set up, the browser framework feature. It then offers a unique id
 * and the cached model names in NewClientDataDialog. If the user confirms with a page data node
 * chosen, execute caches the model name, generates the node's mediator and runs a tag insertion
 * command. Before that, findClientDataParent moves the selection into the innermost view, subview
 * or viewFragment, so the tag lands inside it.
 */
package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.ModelNameUtil;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.palette.commands.builder.TagInsertionCommandBuilder;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.support.wizard.WizardUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Action to generate a clientData tag chosen through a dialog.
 */
public class NewClientDataAction extends Action {

  public NewClientDataAction() {
    setText(Messages._UI_ODC_TOOLS_NewClientDataAction_Client_Data_1); 
  }
  
  public ImageDescriptor getImageDescriptor() {
    return ClientPlugin.getDefault().getImageDescriptor("obj16/model_obj");
  }
  
  public void run() {
    HTMLEditDomain target = null;
    try {
        // A NullPointerException while looking up the active HTML edit domain is logged and ends
        // the action without touching any page.
        target = ActionUtil.getActiveHTMLEditDomain();
    }
    catch (NullPointerException e) {
        Debug.log(2,
            "NewClientDataAction.run(): " + e.getMessage()); //$NON-NLS-1$
        return;
    }
    final HTMLEditDomain ftarget = target; // for inner class
    IDOMModel model = target.getModel();
    IDOMDocument doc = (IDOMDocument)model.getDocument();
    
    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    IProject project = JsfProjectUtil.getProject();
    
    // One progress dialog supplies the monitor for both feature setup steps, and each return path
    // below closes it before leaving.
    ProgressMonitorDialog monitor = new ProgressMonitorDialog(shell);
    monitor.create();
    
    // Add the WDO feature up front; give up if that fails
    if (!ODCWizardUtil.addWDOFeature(project, monitor.getProgressMonitor())) {
      monitor.close();
      return;
    }
    
    // If ODC is not setup, need to do it now
    if (!ODCWizardUtil.hasODCFeatureBeenAdded(project)) {
      String wTypeKey = "http://www.ibm.com/jsf/BrowserFramework"; //$NON-NLS-1$
      WTPOperation wizOpr = WizardUtil.buildWizardOperation(wTypeKey, project);
      try {
        // Run the operation directly rather than through a wizard
        if (wizOpr instanceof IRunnableWithProgress) {
          IRunnableWithProgress runnable = (IRunnableWithProgress)wizOpr;
          // Runs forked and cancellable; a failure inside the operation arrives as
          // InvocationTargetException and a cancel as InterruptedException, and both end the
          // action.
          monitor.run(true, true, runnable);
        }
        else {
          wizOpr.run(monitor.getProgressMonitor());
        }
      } catch (InvocationTargetException e) { 
          Debug.log(2,
              "NewClientDataAction.run(): " + e.getTargetException()); //$NON-NLS-1$
          monitor.close();
          return;
      } catch (InterruptedException e) {
          monitor.close();
          return;
      }
    }
    // The progress dialog is closed before the modal client data dialog opens.
    monitor.close();

    String idPrefix = "clientData";  //$NON-NLS-1$
    // The generated id only seeds the dialog's id field; the text the user leaves there is what
    // gets used.
    String defaultId = JsfComponentUtil.generateUniqueId(doc, idPrefix);

    List modelNames = ModelNameUtil.getCachedNames(project);

    // create dialog
    NewClientDataDialog dialog = new NewClientDataDialog(shell, doc, defaultId, modelNames);
    
    // Cancelling leaves the document and the model name cache unchanged.
    if (dialog.open() != IDialogConstants.OK_ID)
        return;

    final IPageDataNode pdNode = dialog.getPdNode();
    // pdNode is null when OK was pressed with no tree item selected, and then nothing is inserted.
    if (pdNode == null) return;
    final String id = dialog.getId();
    final String modelName = dialog.getModelName();    
    // The value attribute is the chosen node's array value reference passed through
    // BindingUtil.makeVbl, computed here before the busy task runs.
    final String value = BindingUtil.makeVbl( 
            ClientDataUtil.generateArrayValueRef(pdNode) );
    
    Runnable task = new Runnable() {
      public void run() {
        execute(pdNode, id, modelName, value, ftarget, project);
      }
    };
    // showWhile runs the task synchronously on this thread with a busy cursor, so execute
    // completes before run returns.
    BusyIndicator.showWhile(null, task);
  }
  
  /**
   * Performs the page edits for the dialog's result: the model name is cached for later dialogs in
   * this project, the node's mediator is generated, and one compound command inserting the
   * clientData tag is executed on the edit domain.
   */
  void execute(IPageDataNode pdNode, String id, String modelName, String value, HTMLEditDomain target, IProject project) {
      
	ModelNameUtil.addNameToCache(modelName, project); 

    ClientDataUtil.generateDynamicMediator(pdNode, false, false);

    JsfCompoundCommand cmpCmd = new JsfCompoundCommand(null);
    HashMap attrMap = new HashMap(2);
    // id and modelName are written only when non-null; the dialog reads them from widget text,
    // which SWT does not return as null, so an empty field yields an empty attribute.
    if (id != null)
        attrMap.put("id", id); //$NON-NLS-1$
    if (modelName != null)
        attrMap.put("modelName", modelName); //$NON-NLS-1$
    attrMap.put("value", value); //$NON-NLS-1$

    Range range = target.getSelectionMediator().getRange();
    Node curNode = range.getEndContainer();
    // The selection's end container may be the document itself, so the owner document is asked for
    // only on other nodes.
    Document doc = (Document) 
        (curNode instanceof Document ? curNode : curNode.getOwnerDocument());
	EditModelQuery query = EditQueryUtil.getEditQuery(doc);
	Node targetNode = findClientDataParent(doc, query);
	// When a parent is found, the selection collapses to offset 0 inside it before the insertion
	// command is built; otherwise the tag goes at the current selection.
	if(targetNode != null) {
		range.setStart(targetNode, 0);
		range.setEnd(targetNode, 0);
		target.getSelectionMediator().setRange(range);
	}
    TagInsertionCommandBuilder.buildCommand(cmpCmd, "http://www.ibm.com/jsf/BrowserFramework", "odc", "clientData", attrMap); //$NON-NLS-1$ //$NON-NLS-2$
    target.execCommand(cmpCmd);
  }
  
  /**
   * Narrows from the render root to the first f:view found in it, then to a subview inside that,
   * then to a viewFragment inside the result, keeping the last match at each step. Tag names use
   * the prefix the page maps to each taglib URI. For a page whose f:view holds an html_extended
   * viewFragment and no subview, the viewFragment is returned. Returns null only when there is no
   * render root.
   */
  private Node findClientDataParent(Document doc, EditModelQuery query) {
	  // Find < f:view ....
	  // Find < f:subview ....
	  // find <viewFragment ....
	  Node root = query.getRenderRootNode(doc, false);
	  if(root == null) return null;
	  TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
	  String prefix = util.getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$
	  Node node = TagUtil.findNode(root, prefix + ':' + "view"); //$NON-NLS-1$
	  if(node != null) root = node;
	  prefix = util.getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$
	  node = TagUtil.findNode(root, prefix + ':' + "subview"); //$NON-NLS-1$
	  if(node != null) root = node;
	  prefix = util.getPrefixForUri("http://www.ibm.com/jsf/html_extended"); //$NON-NLS-1$
	  node = TagUtil.findNode(root, prefix + ":" + "viewFragment"); //$NON-NLS-1$ //$NON-NLS-2$
	  if(node != null) root = node;
	  return root;
  }

}
