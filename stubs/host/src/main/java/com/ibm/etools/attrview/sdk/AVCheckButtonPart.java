/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVCheckButtonPart: a check button with the given text, and the title as a label before it when there is one; checked means "true". */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class AVCheckButtonPart extends AVPart {
	private Button button;
	private String text;

	public AVCheckButtonPart(AVData data, Composite parent, String title, String text) {
		this(data, parent, title, text, false);
	}

	public AVCheckButtonPart(AVData data, Composite parent, String title, String text, boolean hasHelp) {
		this(data, parent, title, text, hasHelp, SWT.NONE);
	}

	public AVCheckButtonPart(AVData data, Composite parent, String title, String text, boolean hasHelp, int style) {
		super(data, parent, title);
		this.text = text;
		createContents();
	}

	protected void createContents() {
		initializeContainer(2, false);
		if (getTitle() != null)
			createLabel();
		button = getWidgetFactory().createButton(getContainer(), text, SWT.CHECK);
		button.addSelectionListener(this);
		setControls(new Control[] { button });
	}

	public Button getButtonControl() {
		return button;
	}

	public boolean getBoolean() {
		return button.getSelection();
	}

	/** "true" when checked, no value (attribute removed) otherwise. */
	public String getValue() {
		return getBoolean() ? "true" : null;
	}

	protected void update() {
		AVData data = getDataComponent();
		boolean checked;
		if (data instanceof AVBooleanComponent)
			checked = ((AVBooleanComponent) data).getBoolean();
		else
			checked = data != null && data.isValueSpecified() && "true".equalsIgnoreCase(data.getValue());
		button.setSelection(checked);
	}
}
