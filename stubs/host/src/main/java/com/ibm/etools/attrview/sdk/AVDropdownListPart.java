/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVDropdownListPart: a read-only combo part. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.widgets.Composite;

public class AVDropdownListPart extends AVComboPart {
	public AVDropdownListPart(AVData data, Composite parent, String title) {
		super(data, parent, title, false);
	}
}
