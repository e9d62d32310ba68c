/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVDirectTableEditorPart: a table part whose cells are edited in place. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.widgets.Composite;

public abstract class AVDirectTableEditorPart extends AVTableEditorPart {
	public AVDirectTableEditorPart(AVData data, Composite parent, String title) {
		super(data, parent, title);
	}
}
