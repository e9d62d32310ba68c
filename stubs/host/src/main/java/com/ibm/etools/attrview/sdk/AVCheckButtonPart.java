/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVCheckButtonPart: a check button; checked means the data has the given value. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class AVCheckButtonPart extends AVPart {
	private Button button;
	private String checkedValue;
	private int style;

	public AVCheckButtonPart(AVData data, Composite parent, String title, String value) {
		this(data, parent, title, value, false);
	}

	public AVCheckButtonPart(AVData data, Composite parent, String title, String value, boolean hasHelp) {
		this(data, parent, title, value, hasHelp, SWT.NONE);
	}

	public AVCheckButtonPart(AVData data, Composite parent, String title, String value, boolean hasHelp, int style) {
		super(data, parent, title);
		this.checkedValue = value;
		this.style = style;
		createContents();
	}

	protected void createContents() {
		initializeContainer(1, false);
		button = getWidgetFactory().createButton(getContainer(), getTitle(), SWT.CHECK | style);
		button.addSelectionListener(this);
		setControls(new Control[] { button });
	}

	public Button getButtonControl() {
		return button;
	}

	public boolean getBoolean() {
		return button.getSelection();
	}

	/** The checked value when checked, no value (attribute removed) otherwise. */
	public String getValue() {
		return getBoolean() ? checkedValue : null;
	}

	protected void update() {
		AVData data = getDataComponent();
		boolean checked;
		if (data instanceof AVBooleanComponent)
			checked = ((AVBooleanComponent) data).getBoolean();
		else
			checked = data != null && data.isValueSpecified() && checkedValue != null && checkedValue.equalsIgnoreCase(data.getValue());
		button.setSelection(checked);
	}
}
