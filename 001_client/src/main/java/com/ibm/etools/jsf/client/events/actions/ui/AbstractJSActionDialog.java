/*
 * Supplies the shared frame for resizable JavaScript action dialogs, built on a three-column grid.
 * Subclasses add rows to that grid: a full-width read-only description and a source-object row
 * whose editable combo lists page-data references. The combo gets its entries from the event
 * node's class name, read from a className attribute or resolved through a child's value
 * attribute, then turned into "Model.property" labels. Call setHelpId before the dialog area is
 * created, because the help context is attached only at that point.
 */
package com.ibm.etools.jsf.client.events.actions.ui;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractJSActionDialog extends Dialog implements IActionVariableDialog  {
	/**
	 * These texts are static, so one value is shared by every subclass; the description and
	 * source-object areas read them when they are built.
	 */
	protected static String TITLE_LOAD_ACTION_DIALOG;
	protected static String DESCRIPTION;
	protected static String LABEL_SOURCEOBJ;
	
	/**
	 * Every full-width row spans this many columns, and the source row splits it into one label
	 * column and the rest for the combo.
	 */
	protected static final int numBaseCols = 3;
	protected static final String NULL_STRING = "null"; //$NON-NLS-1$

	protected Combo propCombo;
	private String fHelpId ;

	/**
	 * Creates a resizable dialog.
	 * @param shell
	 */
	public AbstractJSActionDialog(Shell shell) {
		super(shell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
	}

	/**
	 * Creates the dialog area.
	 * 
	 * @param parent
	 *            Composite - the parent of the dialog area
	 * @return Control
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);

		IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
	    // The help id is read only here, so a later setHelpId call has no effect on a dialog that
	    // is already open.
	    whs.setHelp(composite, fHelpId);
		
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = numBaseCols;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setFont(parent.getFont());
		return composite;
	}

	protected void createErrorDialog(String fieldName, String dialogTitle) {
		Object [] args = {fieldName};
		// The field name fills the placeholder of the localized message, and the result is shown
		// as an error status under the given title.
		String errmsg =MessageFormat.format( Messages._UI_ODC_TOOLS_EVENTDIALOG__ERRMSG__1 , args );
		Status st = new Status(Status.ERROR, ClientPlugin.getPluginID(), 0, errmsg, null);
		ErrorDialog.openError(getShell(),dialogTitle, null , st);
	}

	/**
	 * Returns the text between the first and last double quote, or, failing that, between the
	 * first and last single quote. For example, alert("hi") gives hi. With a single quote mark or
	 * none, the input comes back unchanged.
	 */
	protected String stripVariable(String variable) {
		// to strip quotations
		String ret = variable;
		int begin, end;

		if (variable != "") { //$NON-NLS-1$
			begin = variable.indexOf("\""); //$NON-NLS-1$
			end = variable.lastIndexOf("\""); //$NON-NLS-1$
			if (begin >= 0 && begin < end)
				ret = variable.substring(begin + 1, end);
			else {
				begin = variable.indexOf("'"); //$NON-NLS-1$
				end = variable.lastIndexOf("'"); //$NON-NLS-1$
				if (begin >= 0 && begin < end)
					ret = variable.substring(begin + 1, end);
			}
		}
		return ret;
	}
	
	public void setHelpId(String helpId) {
		fHelpId = helpId;
	}
	
	protected void createDescriptionArea(Composite composite) {
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = numBaseCols;
		text.setLayoutData(gridData);
		text.setText(DESCRIPTION);
	}

	protected void createSourceObjectArea(Composite composite, IDOMNode eventNode) {
		// source
		Label label = new Label(composite, SWT.NONE);
		label.setText(LABEL_SOURCEOBJ);

		propCombo = new Combo(composite, SWT.DROP_DOWN);
		propCombo.setFocus();
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The combo takes 3 - 1 = 2 columns beside the label, so the row fills the grid.
		gridData.horizontalSpan = numBaseCols - 1;
		propCombo.setLayoutData(gridData);
		prepareRefCombo(propCombo, eventNode);
	}
	
	/**
	 * Clears the combo first, so a call with a class-less node leaves it empty. For class
	 * a.b.Customer, the combo text becomes Customer, and Customer is its first entry.
	 */
	static void prepareRefCombo(Combo propCombo, IDOMNode eventNode) {
		propCombo.removeAll();
		String classname = getClassName(eventNode);
		if (classname == null || classname.length() == 0)
			 return;
		String modelname = getModelName(classname);
		propCombo.setText(modelname);
		propCombo.add(getModelName(modelname));
		IPageDataNode node = ClientDataUtil.findClientNodeByClass(classname, eventNode);
		if (node == null)
			return;
		List children = node.getChildren();
		if (children == null)
			return;
		// Each child that has a binding adapter adds an entry, and children whose reference string
		// is empty are skipped.
		Class key = IBindingAttribute.ADAPTER_KEY;
		for (int idx = 0; idx < children.size(); idx++) {
			IPageDataNode child = (IPageDataNode)children.get(idx);
			IBindingAttribute ba = (IBindingAttribute)child.getAdapter(key);
			if (ba != null) {
				String label = ba.getRelativeReferenceString(node, child);
				if (label != null && label.length() != 0) {
					// A child reference such as name becomes Customer.name.
					label = modelname + "." + label; //$NON-NLS-1$
					propCombo.add(label);
				}
			}
		}
	}
	
	
	/**
	 * A className attribute wins. Otherwise the first child with a value attribute decides, and
	 * the method returns that child's resolved class or null without looking at later children.
	 */
	static String getClassName(IDOMNode eventNode) {
		NamedNodeMap attributes = eventNode.getAttributes();
		Node attr = attributes.getNamedItem("className"); //$NON-NLS-1$
		if (attr != null) {
			return attr.getNodeValue();
		}
		
		//check value
		NodeList childNode = eventNode.getChildNodes();		
		for(int i = 0; i< childNode.getLength();i++){
			// Non-element children such as text nodes return null attributes under DOM, so they
			// are passed over.
			attributes = childNode.item(i).getAttributes(); 			
			if (attributes != null) {
				attr = attributes.getNamedItem("value");//$NON-NLS-1$  									
				if (attr != null) {
					String value = attr.getNodeValue();	
					String reference = ClientDataUtil.stripVbl(value);	
					IPageDataNode pagedataNode = ClientDataUtil.resolveClientValue(reference,eventNode);
					if(pagedataNode != null){
						return ClientDataUtil.getClientClassName(pagedataNode);
					}else{
						return null;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * lastIndexOf gives -1 when there is no dot, so substring(0) keeps the whole name, while
	 * com.x.Foo gives Foo.
	 */
	static String getModelName(String className) {
		if (className != null && className.length() > 0) {
			className = className.substring(className.lastIndexOf(".") + 1);//$NON-NLS-1$			
		}
		return className;
	}
}
