/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVCheckButtonPart: a check button with the given text, and the title as a label before it when there is one; checked means "true" (unchecked when reversed), the style says what is written. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class AVCheckButtonPart extends AVPart {
	/** Per style (empty, none, true only, true/false, zero/one): the value written when on, and when off. */
	private static final String[] ON = { "", null, "true", "true", "1" };
	private static final String[] OFF = { null, null, null, "false", "0" };
	private Button button;
	private String text;
	private boolean reversed;
	private int style;

	public AVCheckButtonPart(AVData data, Composite parent, String title, String text) {
		this(data, parent, title, text, false);
	}

	public AVCheckButtonPart(AVData data, Composite parent, String title, String text, boolean reversed) {
		this(data, parent, title, text, reversed, 2);
	}

	/** reversed: the button shows the opposite of the value; style: an index of ON/OFF. */
	public AVCheckButtonPart(AVData data, Composite parent, String title, String text, boolean reversed, int style) {
		super(data, parent, title);
		this.text = text;
		this.reversed = reversed;
		this.style = style;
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
		return button.getSelection() != reversed;
	}

	public String getValue() {
		return getBoolean() ? ON[style] : OFF[style];
	}

	protected void update() {
		AVData data = getDataComponent();
		boolean checked;
		if (data instanceof AVBooleanComponent)
			checked = ((AVBooleanComponent) data).getBoolean();
		else
			checked = data != null && data.isValueSpecified() && "true".equalsIgnoreCase(data.getValue());
		button.setSelection(checked != reversed);
	}
}
