package com.ibm.etools.jsf.client.pagedata.action.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public abstract class AbstractODCPageDataDialog extends Dialog  {
	protected int numBaseCols;
	private String fHelpId;
	public AbstractODCPageDataDialog(Shell shell, int numBaseCols) {
		super(shell);
		this.numBaseCols = numBaseCols;
	}

	/**
	 * Creates and returns the contents of the upper part 
	 * of this dialog (above the button bar).
	 * <p>
	 * Creates and returns a new <code>Composite</code> with
	 * standard margins and spacing and a grid layout of
	 * <code>numBaseCols</code> columns.
	 * </p>
	 *
	 * @param parent the parent composite to contain the dialog area
	 * @return the dialog area control
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// sets up help context
		IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
		whs.setHelp(composite, fHelpId);

		// create a grid-layout instead of the base class's vertical flow layout.
		GridLayout gl = new GridLayout();
		gl.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		gl.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		gl.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		gl.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		gl.numColumns = numBaseCols;
		gl.makeColumnsEqualWidth = false;

		composite.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Layout control housed by Dialog
		composite.setLayoutData(gd);

		// must set the parent font here or the created composite would have
		// no font set and will not know how to inherit it

		composite.setFont(parent.getFont());

		return composite;
	}

	protected Text createLabeledText(Composite composite, String labelText) {
		//Label
		Label label = new Label(composite, SWT.NONE);
		label.setText(labelText);

		Text textObj = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.widthHint = convertHorizontalDLUsToPixels(160);
		gridData.horizontalSpan = numBaseCols - 1;  // Text takes up the rest of line
		textObj.setLayoutData(gridData);

		return textObj;
	}
	public void setHelpId(String helpId) {
		fHelpId = helpId;
	}
}
