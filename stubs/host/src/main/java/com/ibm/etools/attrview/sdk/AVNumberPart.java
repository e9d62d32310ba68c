/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVNumberPart: a label, a Text for a number and an optional suffix label. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class AVNumberPart extends AVStringPart {
	public AVNumberPart(AVData data, Composite parent, String title) {
		this(data, parent, title, null);
	}

	public AVNumberPart(AVData data, Composite parent, String title, String suffix) {
		super(data, parent, title);
		if (suffix != null) {
			((org.eclipse.swt.layout.GridLayout) getContainer().getLayout()).numColumns++;
			getWidgetFactory().createLabel(getContainer(), suffix, SWT.NONE);
		}
	}
}
