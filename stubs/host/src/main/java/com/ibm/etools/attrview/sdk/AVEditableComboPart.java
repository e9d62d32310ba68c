/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVEditableComboPart: a combo part the user may also type in. */
package com.ibm.etools.attrview.sdk;

import org.eclipse.swt.widgets.Composite;

public class AVEditableComboPart extends AVComboPart {
	public AVEditableComboPart(AVData data, Composite parent, String title) {
		super(data, parent, title, true);
	}
}
