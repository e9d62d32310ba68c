/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVPart: a label and SWT controls showing one AVData; tells it when the user changes them. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

import com.ibm.etools.attrview.AVWidgetFactory;

public abstract class AVPart implements SelectionListener {
	private AVData data;
	private Composite parent;
	private String title;
	private Composite container;
	private Label label;
	private Control[] controls;
	private boolean updating;

	public AVPart(AVData data, Composite parent, String title) {
		this.data = data;
		this.parent = parent;
		this.title = title;
		if (data != null)
			data.addPart(this);
	}

	/** Makes the part's controls; subclasses call it from their constructor. */
	protected void createContents() {
	}

	protected void initializeContainer(int numColumns, boolean fill) {
		container = getWidgetFactory().createComposite(parent, numColumns);
		container.setLayoutData(new GridData(fill ? GridData.FILL_BOTH : GridData.FILL_HORIZONTAL));
	}

	protected void createLabel() {
		label = getWidgetFactory().createLabel(container, title, SWT.NONE);
	}

	public AVWidgetFactory getWidgetFactory() {
		AVPage page = getPage();
		return page != null ? page.getWidgetFactory() : new AVWidgetFactory();
	}

	public AVData getDataComponent() {
		return data;
	}

	public AVPage getPage() {
		return data != null ? data.getPage() : null;
	}

	public String getTitle() {
		return title;
	}

	public Composite getContainer() {
		return container;
	}

	public Label getAccLabel() {
		return label;
	}

	public Control getLabel() {
		return label;
	}

	protected void setControls(Control[] controls) {
		this.controls = controls;
	}

	/** The value the user set in the controls. */
	public String getValue() {
		return null;
	}

	/** Shows the data's value in the controls; subclasses say how. */
	protected void update() {
	}

	public void updateContents() {
		updating = true;
		try {
			update();
		} finally {
			updating = false;
		}
	}

	/** Hands the user's value to the data (which tells the page). */
	protected void fireValueChange() {
		if (updating || data == null)
			return;
		data.valueChanged(this, getValue());
	}

	public void setEnabled(boolean enabled) {
		if (controls != null) {
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] != null && !controls[i].isDisposed())
					controls[i].setEnabled(enabled);
			}
		}
		if (label != null && !label.isDisposed())
			label.setEnabled(enabled);
	}

	public void widgetSelected(SelectionEvent e) {
		fireValueChange();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		fireValueChange();
	}

	protected void dispose(Widget widget) {
		if (widget != null && !widget.isDisposed())
			widget.dispose();
	}

	public void dispose() {
		if (data != null)
			data.removePart(this);
		dispose(container);
	}
}
