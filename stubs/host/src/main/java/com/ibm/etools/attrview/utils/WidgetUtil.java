/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.utils.WidgetUtil: helpers that make and lay out the view's widgets. */
package com.ibm.etools.attrview.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import com.ibm.etools.attrview.AVWidgetFactory;

public class WidgetUtil {
	/** Gives the controls the width of the widest one. */
	public static void alignWidth(Control[] controls) {
		if (controls == null)
			return;
		int width = 0;
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] != null)
				width = Math.max(width, controls[i].computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		}
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] != null)
				setWidthHint(controls[i], width);
		}
	}

	public static Button createButton(AVWidgetFactory factory, Composite parent, String text, int style, GridData gridData) {
		Button button = factory.createButton(parent, text, style);
		if (gridData != null)
			button.setLayoutData(gridData);
		return button;
	}

	public static CLabel createCLabel(AVWidgetFactory factory, Composite parent, String text) {
		CLabel label = new CLabel(parent, SWT.NONE);
		if (text != null)
			label.setText(text);
		return label;
	}

	public static Label createLabel(AVWidgetFactory factory, Composite parent, String text) {
		return factory.createLabel(parent, text, SWT.NONE);
	}

	public static Label createSeparator(AVWidgetFactory factory, Composite parent) {
		Label label = factory.createLabel(parent, null, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		if (parent.getLayout() instanceof org.eclipse.swt.layout.GridLayout)
			gridData.horizontalSpan = ((org.eclipse.swt.layout.GridLayout) parent.getLayout()).numColumns;
		label.setLayoutData(gridData);
		return label;
	}

	public static TableColumn createTableColumn(AVWidgetFactory factory, Table table, int style) {
		return new TableColumn(table, style);
	}

	private static GridData getGridData(Control control) {
		Object obj = control.getLayoutData();
		if (obj instanceof GridData)
			return (GridData) obj;
		GridData gridData = new GridData();
		control.setLayoutData(gridData);
		return gridData;
	}

	public static void setHeightHint(Control control, int height) {
		if (control != null)
			getGridData(control).heightHint = height;
	}

	public static void setWidthHint(Control control, int width) {
		if (control != null)
			getGridData(control).widthHint = width;
	}

	public static void setHorizontalSpan(Control control, int span) {
		if (control != null)
			getGridData(control).horizontalSpan = span;
	}
}
