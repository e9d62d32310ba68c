/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVStringPart: a label and a Text. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class AVStringPart extends AVPart {
	private Text text;
	private String shown = "";

	public AVStringPart(AVData data, Composite parent, String title) {
		super(data, parent, title);
		createContents();
	}

	protected void createContents() {
		initializeContainer(2, false);
		if (getTitle() != null)
			createLabel();
		text = getWidgetFactory().createText(getContainer(), SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 80;
		text.setLayoutData(gridData);
		text.addSelectionListener(this);
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!text.getText().equals(shown))
					fireValueChange();
			}
		});
		setControls(new Control[] { text });
	}

	public Text getTextControl() {
		return text;
	}

	public String getValue() {
		return text.getText();
	}

	protected void fireValueChange() {
		shown = text.getText();
		super.fireValueChange();
	}

	/** A selection in the text (e.g. Select All) that leaves the text as shown is no edit. */
	public void widgetSelected(SelectionEvent e) {
		if (e.widget != text || !text.getText().equals(shown))
			fireValueChange();
	}

	protected void update() {
		AVData data = getDataComponent();
		String value = data != null && data.isValueSpecified() && data.getValue() != null ? data.getValue() : "";
		shown = value;
		text.setText(value);
	}
}
