/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.JsfTextCellEditor: a text cell editor with a name. */
package com.ibm.etools.jsf.attrview;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public class JsfTextCellEditor extends TextCellEditor {
	private String name;

	public JsfTextCellEditor(Composite parent) {
		super(parent);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Object doGetValue() {
		return super.doGetValue();
	}

	public void doSetValue(Object value) {
		super.doSetValue(value);
	}
}
