/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.AbstractTagLabel: base of tag labels. */
package com.ibm.etools.webedit.common.attrview;

import org.eclipse.swt.graphics.Image;

public abstract class AbstractTagLabel implements TagLabel {
	public AbstractTagLabel() {
	}

	public String getText() {
		return null;
	}

	public Image getImage() {
		return null;
	}

	public void dispose() {
	}
}
