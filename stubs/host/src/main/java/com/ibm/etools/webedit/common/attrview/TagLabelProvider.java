/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.common.attrview.TagLabelProvider: gives the label of a tag. */
package com.ibm.etools.webedit.common.attrview;

import org.w3c.dom.Node;

public interface TagLabelProvider {
	TagLabel getTagLabel(String modeId, Node node);
}
