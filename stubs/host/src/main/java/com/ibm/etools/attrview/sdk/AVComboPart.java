/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVComboPart: a label and a CCombo listing the items of a SelectData. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.ibm.etools.webedit.common.attrview.data.SelectData;

public class AVComboPart extends AVPart {
	private CCombo combo;
	private boolean editable;
	private AVValueItem[] items = new AVValueItem[0];

	public AVComboPart(AVData data, Composite parent, String title, boolean editable) {
		super(data, parent, title);
		this.editable = editable;
		createContents();
	}

	protected void createContents() {
		initializeContainer(2, false);
		if (getTitle() != null)
			createLabel();
		combo = getWidgetFactory().createCCombo(getContainer(), SWT.BORDER | (editable ? SWT.NONE : SWT.READ_ONLY));
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.addSelectionListener(this);
		if (editable) {
			combo.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					String value = getValue();
					AVData data = getDataComponent();
					String old = data != null ? data.getValue() : null;
					if (!(value == null ? "" : value).equals(old == null ? "" : old))
						fireValueChange();
				}
			});
		}
		setControls(new Control[] { combo });
	}

	public CCombo getComboControl() {
		return combo;
	}

	public String getValue() {
		String text = combo.getText();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && text.equals(items[i].getDisplayString()))
				return items[i].getValue();
		}
		return editable ? text : null;
	}

	protected void update() {
		AVData data = getDataComponent();
		AVValueItem[] newItems = data instanceof SelectData ? ((SelectData) data).getItems() : null;
		items = newItems != null ? newItems : new AVValueItem[0];
		combo.removeAll();
		for (int i = 0; i < items.length; i++)
			combo.add(items[i] != null && items[i].getDisplayString() != null ? items[i].getDisplayString() : "");
		String value = data != null && data.isValueSpecified() ? data.getValue() : null;
		String shown = value != null ? value : "";
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getValue() != null && items[i].getValue().equals(value))
				shown = items[i].getDisplayString();
		}
		if (value == null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && (items[i].getValue() == null || items[i].getValue().length() == 0))
					shown = items[i].getDisplayString();
			}
		}
		combo.setText(shown != null ? shown : "");
	}
}
