/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.common.attrview.TagLabel: the text and icon the view shows for a tag. */
package com.ibm.etools.webedit.common.attrview;

import org.eclipse.swt.graphics.Image;

public interface TagLabel {
	String getText();

	Image getImage();

	void dispose();
}
