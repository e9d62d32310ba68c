/*
 * Edits a set action in an SWT dialog from two inputs: a source property chosen from the inherited
 * combo, and a bind-to value reference that is typed or picked from the page data model.
 * createDialogArea builds the widgets and preloads them from the action, so setAction must be
 * called first. eventnode is stored there and later used to resolve the bind text against page
 * data. On OK the property name, value reference and attribute name are written back as quoted
 * script fragments, and setBindToField reverses that encoding when the dialog is reopened.
 */
package com.ibm.etools.jsf.client.events.actions.ui;

import com.ibm.etools.jsf.client.core.utils.ODCWidgetUtil;
import com.ibm.etools.jsf.client.events.actions.JSSetAction;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.IODCBindingAttribute;
import com.ibm.etools.jsf.pagedataview.ui.JsfSelectPageDataDialog;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class JSSetActionDialog extends AbstractJSActionDialog implements IActionVariableDialog {
		
	private static final String LABEL_BINDTO = Messages._UI_ODC_TOOLS_SETACTIONDIALOG_BIND_TO___5;

	JSSetAction action;
	/**
	 * Set in createDialogArea and read by the bind button, createRefAttrVal and findModelName.
	 */
	IDOMNode eventnode;
    Text bindField;

	public JSSetActionDialog() {
		this(null);
        setHelpId("com.ibm.etools.jsf.client.odct0211"); //$NON-NLS-1$
	}

	public JSSetActionDialog(Shell shell) {
		super(shell);
        TITLE_LOAD_ACTION_DIALOG = Messages._UI_ODC_TOOLS_SETACTIONDIALOG_SELECTANDSET_EVENT_1; 
        DESCRIPTION = Messages._UI_ODC_TOOLS_JSSetActionDialog_Takes_the_value_of_the_selected_object_n_and_binds_it_to_another_data_object__1; 
        LABEL_SOURCEOBJ = Messages._UI_ODC_TOOLS_JSSetActionDialog_Source_Object__1; 
        setHelpId("com.ibm.etools.jsf.client.odct0211"); //$NON-NLS-1$
	}

	public void setAction(SimpleAction simpleAction) {
		if(simpleAction instanceof JSSetAction)
			action = (JSSetAction)simpleAction;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		eventnode = action.getEventNode();
		createDescriptionArea(composite);
		createSourceObjectArea(composite, eventnode);
		setSourceObjectField();
		createBindToArea(composite);
		setBindToField();
		return composite;
	}
		
	private void createBindToArea(Composite composite) {
		Object[] ret = ODCWidgetUtil.createBindPart(composite, LABEL_BINDTO);
		bindField = (Text)ret[1];
		Button fBindButton = (Button)ret[2];
		fBindButton.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				String bindText = openBindDataDialog(getShell(), eventnode);
				// openBindDataDialog returns the literal "null" when the picker is cancelled, so
				// in that case the field keeps its text.
				if(bindText != "null") //$NON-NLS-1$
					bindField.setText(bindText);
				}
		});
	}

	private void setSourceObjectField() {
		String propName = action.getPropertyName();
		// The literal "null" is what createPropertyNameVal stores when no property was chosen.
		if (propName == null || propName.equals("null") || propCombo.getItemCount() == 0) //$NON-NLS-1$
			return;
		propCombo.setText(propCombo.getItem(0) + "." + stripVariable(propName)); //$NON-NLS-1$

	}
	
	private void setBindToField() {
		String valueRef = action.getValueRef();
		String attrName = action.getAttributeName();
		if (valueRef == null)
			return;
		valueRef = extractVBL(valueRef);
		// A one-character attribute name, such as the " " stored by createRefAttrVal, means there
		// is none; otherwise the stripped name goes inside the last closing brace, so #{a.b} with
		// attribute c gives #{a.b.c}.
		if (attrName != null && attrName.length() > 1) {
			attrName = stripVariable(attrName);
			valueRef = valueRef.substring(0, valueRef.lastIndexOf("}")) + "." + attrName + "}"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		bindField.setText(valueRef);
	}
	
	private String extractVBL(String val) {
		if (val == null) {
			return null;
		}
		// Takes the text between the first double quote and the last double quote before the last
		// comma, so "#{a.b}", 'm' gives #{a.b}; without such a pair the input is returned
		// unchanged.
		int beginIdx = val.indexOf('"');
		int commaIdx = val.lastIndexOf(',');
		
		int endIdx = commaIdx > 0 ? val.lastIndexOf('"', commaIdx) : val.lastIndexOf('"');
		if (beginIdx >= 0 && beginIdx < endIdx) {
			return val.substring(beginIdx + 1, endIdx);
		}
		return val;
	}
	
	public String openBindDataDialog(Shell parent, IDOMNode node) {
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel(node);
		// Only the client-side category of page data is offered.
		String[] categories = { "Client Side" }; //$NON-NLS-1$
		SelectPageDataDialog dialog = new JsfSelectPageDataDialog(parent, pdModel, categories);
		if (dialog.open() == Window.OK) {
			return ClientDataUtil.generateJSValueRef(dialog.getSelectedNode());
		}
		return "null"; //$NON-NLS-1$
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(TITLE_LOAD_ACTION_DIALOG);
	}

	protected void okPressed() {
		action.setPropertyName(createPropertyNameVal());
		String modelName = findModelName();
		// A null result means the bind field was empty and an error was shown, so the dialog stays
		// open.
		String[] values = createRefAttrVal(modelName);
		if (values == null) {
			return;
		}
		action.setValueRef(values[0]);
		action.setAttributeName(values[1]);
		super.okPressed();
	}
	
	private String createPropertyNameVal() {
		String valRef = propCombo.getText();
		String val = "null"; //$NON-NLS-1$
		// The first combo item means no property and gives "null"; otherwise the part after the
		// first dot is double-quoted, so row.name gives "name".
		if (valRef != null && propCombo.indexOf(valRef) != 0) {
			int beginIdx = valRef.indexOf(".") + 1; //$NON-NLS-1$
			if (beginIdx > 0 && valRef.length() > beginIdx) {
				val = "\"" + valRef.substring(beginIdx) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return val;
	}

	private String[] createRefAttrVal(String modelName) {
		String[] values = new String[2];
		String val = bindField.getText();
		if (val == null || val.length() == 0) {
			createErrorDialog(Messages._UI_ODC_TOOLS_JSSetActionDialog_0, TITLE_LOAD_ACTION_DIALOG); 
			return null;
		}
		StringBuffer buf = new StringBuffer();
		// A single blank marks that there is no attribute; setBindToField treats names of length
		// one as absent.
		String attrName = " "; //$NON-NLS-1$
		
		IPageDataNode pdNode = ClientDataUtil.resolveJSValue(val, eventnode);
		// A leaf node with a parent and an ODC binding adapter is split: the value reference
		// becomes the parent's reference, and the attribute becomes , "rel", where rel is the
		// reference relative to that parent.
		if (pdNode != null && ! pdNode.hasChildren()) {
			IPageDataNode parent = pdNode.getParent(); 
			Object adapter = pdNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
			if (parent != null && adapter != null && adapter instanceof IODCBindingAttribute) {
				val = ClientDataUtil.generateJSValueRef(parent);
				IODCBindingAttribute odcAttribute = (IODCBindingAttribute)adapter;
	    		StringBuffer sbuf = new StringBuffer(", \""); //$NON-NLS-1$
	    		sbuf.append(odcAttribute.getRelativeReferenceString(parent, pdNode, true));
	    		sbuf.append('"');
				attrName = sbuf.toString();
			}
		}
		buf.append('"').append(val).append('"');
		// Example: val #{a.b} with model m gives "#{a.b}", 'm'; with no model only the quoted
		// value is kept.
		if (modelName != null && modelName.length() > 0) {
			buf.append(", '").append(modelName).append('\''); //$NON-NLS-1$
		}
		values[0] = buf.toString();
		values[1] = attrName;
		return values;			
	}	
	
	private String findModelName() {
		String modelName = null;
		String exp = ClientDataUtil.stripVbl(bindField.getText());
		if (exp != null && exp.length() > 0) {
			int segIdx1 = exp.indexOf('.');
			// Keeps at most the first two dot-separated segments, so a.b.c.d becomes a.b before it
			// is resolved to find its model name; a dot at index 0 disables the cut.
			int segIdx2 = segIdx1 > 0 ? exp.indexOf('.', segIdx1 + 1) : -1;
			if (segIdx2 > 0) {
				exp = exp.substring(0, segIdx2);
			}
			IPageDataNode node = ClientDataUtil.resolveClientValue(exp, eventnode);
			// The result stays null when the text is empty or does not resolve, and
			// createRefAttrVal then leaves out the model part.
			if (node != null) {
				modelName = ClientDataUtil.getModelName(node);
			}
		}
		return modelName;
	}

}
