/*
 * Edits an activate action in an SWT dialog. The user picks a source property and one or more
 * target components, and on OK these are turned into three script fragments stored on the action:
 * target id, reference name and function name. createDialogArea builds the widgets and then
 * preloads them from the action, so setAction must be called before the dialog opens. The target
 * list is filled by listupTargetid with "tag: id" entries, and extractId turns an entry back into
 * its id. okPressed must build the target id first because that sets isMultiTarget, which the two
 * later builders read; the reference-name builder also sets bracket for the function-name builder.
 */
package com.ibm.etools.jsf.client.events.actions.ui;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.events.actions.JSActivateAction;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JSActivateActionDialog extends AbstractJSActionDialog implements IActionVariableDialog{
	
	private static final String LABEL_TARGETCOMP = Messages._UI_ODC_TOOLS_JSActivateActionDialog_Target_components__5;
	private static final String FUNCTIONNAME1 = "ODCRegistry.getClientAdapter"; //$NON-NLS-1$
	private static final String FUNCTIONNAME2 = "ODCRegistry.getClientAdapters"; //$NON-NLS-1$
	private static final char COLON = ':';
	private static final char BLANK = ' ';

	JSActivateAction action;
	private List targetList;
	/**
	 * Opening bracket prefix chosen by createReferenceNameVal and prepended by
	 * createFunctionNameVal, so those two must run in that order.
	 */
	private String bracket;
	/**
	 * Set by createTargetIdVal when more than one target is selected; it selects the multi-target
	 * forms of the reference and function names.
	 */
	private boolean isMultiTarget;

	public JSActivateActionDialog() {
		this(null);
	}

	public JSActivateActionDialog(Shell shell) {
		super(shell);
        // Overwrites inherited labels; configureShell later reads the title.
        TITLE_LOAD_ACTION_DIALOG = Messages._UI_ODC_TOOLS_ACTIVATEACTIONDIALOG_SELECTANDACTIVATE_EVENT_1; 
        DESCRIPTION = Messages._UI_ODC_TOOLS_JSActivateActionDialog_Takes_the_object_selected_in_the_current_component_n_and_makes_that_the_root_object_in_the_target_component__1; 
        LABEL_SOURCEOBJ = Messages._UI_ODC_TOOLS_JSActivateActionDialog_Source_Object__2; 
        setHelpId("com.ibm.etools.jsf.client.odct0210"); //$NON-NLS-1$
	}

	public void setAction(SimpleAction simpleAction) {
		if(simpleAction instanceof JSActivateAction)
			action = (JSActivateAction)simpleAction;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// The action must already be set through setAction, or this call fails on a null action.
		IDOMNode eventnode = action.getEventNode();
		createDescriptionArea(composite);
		createSourceObjectArea(composite, eventnode);
		// Each setter runs after its widgets exist, since it reads and writes them.
		setSourceObjectField();
		createTargetIdArea(composite, eventnode);
		setTargetIdField();
		return composite;
	}


	private void createTargetIdArea(Composite composite, IDOMNode eventNode) {

        Label label = new Label(composite, SWT.NONE);
        label.setText(LABEL_TARGETCOMP); 


		// SWT.MULTI allows several targets, and a multi-selection switches okPressed to the
		// multi-target forms.
		targetList = new List(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		gridData.heightHint = 50;
		targetList.setLayoutData(gridData);

		listupTargetid(eventNode, targetList);
	}
	
	private void setTargetIdField() {
		String targetComp = action.getTargetId();
		if (targetComp == null)
			return;
		selectVariable(targetComp);
	}


	private void setSourceObjectField() {
		String propName = action.getReferenceName();
		if (propName == null)
			return;
		String prop = stripVariable(propName);
		// The field is prefilled only when stripVariable changed the stored name, and the result
		// is joined to the first combo item with a dot.
		if (!prop.equals(propName) && propCombo.getItemCount() > 0) {
			propCombo.setText(propCombo.getItem(0) + "." + prop ); //$NON-NLS-1$
		}	
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(TITLE_LOAD_ACTION_DIALOG);
	}

	protected void okPressed() {
		String targetId = createTargetIdVal();
		// A null target id means nothing was selected and an error was already shown, so the
		// dialog stays open and the action is unchanged.
		if(targetId == null) return;
		action.setTargetId(targetId);
		action.setReferenceName(createReferenceNameVal());
		action.setFuncName(createFunctionNameVal());
		super.okPressed();
	}

	private String createTargetIdVal() {
		String val = ""; //$NON-NLS-1$
		String[] valArray = targetList.getSelection();
		if (valArray == null)
			return val;
		if (valArray.length == 0) {
			createErrorDialog(Messages._UI_ODC_TOOLS_JSActivateActionDialog_0, TITLE_LOAD_ACTION_DIALOG); 
			return null;		
		}
		// Example: selecting "dataGrid: g1" and "tree: t2" gives [['g1', null], ['t2', null]].
		if (valArray.length != 1) { // multi-target
			isMultiTarget = true;
			val = "["; //$NON-NLS-1$
			for (int i = 0; i < valArray.length; ++i) {
				valArray[i] = extractId(valArray[i]);
				if (i > 0) {
					val += ", "; //$NON-NLS-1$
				}
				val += "['" + valArray[i] + "', " + "null" + "]";  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			}
			val += "]"; //$NON-NLS-1$
			return val;
		}
		// single target
		isMultiTarget = false;
		valArray[0] = extractId(valArray[0]);
		// Example: a single selection "tree: t2" gives 't2' in single quotes.
		val = "'" + valArray[0] + "'"; //$NON-NLS-1$ //$NON-NLS-2$
		return val;
	}

	private String createReferenceNameVal() {
		String valRef = propCombo.getText();
		String val;
		if (!isMultiTarget) {
			bracket = "["; //$NON-NLS-1$
			val = "])"; //$NON-NLS-1$
			// The first combo item stands for the object itself; any other text is split at its
			// first dot, so "row.name" gives bracket [[ and the tail , 'name']]).
			if (valRef != null && propCombo.indexOf(valRef) != 0) {
				int beginIdx = valRef.indexOf(".") + 1; //$NON-NLS-1$
				if (beginIdx > 0 && valRef.length() > beginIdx) {
					bracket = "[["; //$NON-NLS-1$
					val = ", '" + valRef.substring(beginIdx) + "']])"; //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			return val;
		}
		// The multi-target form uses no bracket and double quotes, so "row.name" gives , "name").
		bracket = ""; //$NON-NLS-1$
		val = ")"; //$NON-NLS-1$
		if (valRef != null && propCombo.indexOf(valRef) != 0) {
			int beginIdx = valRef.indexOf(".") + 1; //$NON-NLS-1$
			if (beginIdx > 0 && valRef.length() > beginIdx) {
				val = ", \"" + valRef.substring(beginIdx) + "\")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return val;
	}

	private String createFunctionNameVal() {
		String val;
		if (!isMultiTarget) {
			// Example: a single target with a property yields [[ODCRegistry.getClientAdapter.
			val = bracket + FUNCTIONNAME1;
			return val;
		}
			val = bracket + FUNCTIONNAME2;
		return val;
	}
	
	protected void selectVariable(String targetComp) {
		int begin = 0;
		ArrayList selection = new ArrayList();
		// Collects every single-quoted substring, so both 'g1' and [['g1', null], ['t2', null]]
		// yield their ids; it expects each opening quote to have a closing one.
		while (begin < targetComp.length()) {
			if (targetComp.charAt(begin) == '\'') {
				int end = targetComp.indexOf("'", begin+1); //$NON-NLS-1$
				selection.add(targetComp.substring(begin+1, end));
				begin = end + 1;
			} else {
				++begin;
			}
		}
		String[] items = targetList.getItems();
		// Selects every list item whose id matches any collected id; ids that are not in the list
		// are ignored.
		for(int i = 0; i < items.length; i++)
			for(int j = 0; j < selection.size(); j++)
				if(extractId(items[i]).equals(selection.get(j)))
					targetList.select(i);
	}

	/**
	 * Make the list of component that can be Activated.
	 */
	static void listupTargetid(IDOMNode eventnode, List list) {
		Document doc = eventnode.getOwnerDocument();
		if (doc == null) {
			return;
		}
		String odcPrefix = ODCTagUtil.getODCTagPrefix(doc.getDocumentElement());
		String htmlPrefix = ODCTagUtil.getJSFTagPrefix(doc.getDocumentElement());
		String tagname = eventnode.getLocalName();
		String idValue = ""; //$NON-NLS-1$
		Node idNode = null;
		// The event's own component id is found so it can be left out of the targets; for a
		// treeNodeAttr it is the parent element's id.
		if (tagname.equals("dataGrid")) //$NON-NLS-1$
			idNode = eventnode.getAttributes().getNamedItem("id"); //$NON-NLS-1$
		else if (tagname.equals("treeNodeAttr")) //$NON-NLS-1$
			idNode = eventnode.getParentNode().getAttributes().getNamedItem("id"); //$NON-NLS-1$
		if (idNode != null)
			idValue = idNode.getNodeValue();
		
		NodeList nodes = doc.getElementsByTagName("*"); //$NON-NLS-1$
		for (int i = 0; i < nodes.getLength(); ++i) {
			Node node = nodes.item(i);
			// Only elements with the ODC or JSF tag prefix, one of the seven listed local names
			// and an id attribute are added.
			if (odcPrefix.equals(node.getPrefix()) || htmlPrefix.equals(node.getPrefix())) {
				String localname = node.getLocalName();
				if (localname.equals("dataGrid") || localname.equals("graphDraw") || localname.equals("tree") ||//$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
					localname.equals("inputText") || localname.equals("inputTextarea") || localname.equals("inputSecret") || localname.equals("outputText")) { //$NON-NLS-5$ //$NON-NLS-4$
					Node id = node.getAttributes().getNamedItem("id"); //$NON-NLS-1$
					if (id != null && !id.getNodeValue().equals(idValue)) {
						// Entries look like "dataGrid: grid1", and extractId relies on the blank
						// after the colon.
						list.add(localname + COLON + BLANK + id.getNodeValue());
					}
				}
			}
		}
	}
	
	/**
	 * Returns the text after the first blank, so "tree: t2" gives "t2"; text with no blank is
	 * returned whole.
	 */
	static String extractId(String tagAndId) {
		int offsetBlank = tagAndId.indexOf(BLANK);
		if (offsetBlank < 0)
			return tagAndId;
		return tagAndId.substring(offsetBlank+1);
	}
}
