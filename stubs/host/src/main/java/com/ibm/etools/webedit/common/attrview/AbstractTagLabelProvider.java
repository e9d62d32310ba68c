/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.AbstractTagLabelProvider: base of tag label providers. */
package com.ibm.etools.webedit.common.attrview;

import org.w3c.dom.Node;

public abstract class AbstractTagLabelProvider implements TagLabelProvider {
	public AbstractTagLabelProvider() {
	}

	public abstract TagLabel getTagLabel(String modeId, Node node);
}
