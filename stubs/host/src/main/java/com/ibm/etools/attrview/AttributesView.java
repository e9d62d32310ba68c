/* Stand-in for RAD's Attributes view com.ibm.etools.attrview.AttributesView: a composite that shows one AVContents at a time. */
package com.ibm.etools.attrview;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class AttributesView {
	private Composite container;
	private StackLayout stack;
	private Map data = new HashMap();
	private AVContents contents;

	public AttributesView(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		stack = new StackLayout();
		container.setLayout(stack);
	}

	/** The composite the contents create their controls in. */
	public Composite getContainer() {
		return container;
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public void setData(String key, Object value) {
		if (value == null)
			data.remove(key);
		else
			data.put(key, value);
	}

	/** Shows the given contents (made by a contributor for this view) with the current values. */
	public void setContents(AVContents newContents) {
		contents = newContents;
		Control control = contents != null ? contents.getControl() : null;
		if (contents != null)
			contents.updateContents();
		stack.topControl = control;
		container.layout(true, true);
	}

	public AVContents getContents() {
		return contents;
	}

	public void dispose() {
		contents = null;
		data.clear();
		if (!container.isDisposed())
			container.dispose();
	}
}
