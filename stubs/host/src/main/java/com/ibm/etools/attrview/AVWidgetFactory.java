/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.AVWidgetFactory: makes the view's SWT widgets. */
package com.ibm.etools.attrview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class AVWidgetFactory {
	public Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(numColumns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		return composite;
	}

	public Label createLabel(Composite parent, String text, int style) {
		Label label = new Label(parent, style);
		if (text != null)
			label.setText(text);
		return label;
	}

	public Button createButton(Composite parent, String text, int style) {
		Button button = new Button(parent, style);
		if (text != null)
			button.setText(text);
		return button;
	}

	public Text createText(Composite parent, int style) {
		return new Text(parent, style);
	}

	public CCombo createCCombo(Composite parent, int style) {
		return new CCombo(parent, style);
	}

	public Table createTable(Composite parent, int style) {
		return new Table(parent, style | SWT.BORDER);
	}
}
