/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.IdPair: the id attribute in a text field. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

public class IdPair extends JsfPair {
	public IdPair(AVPage page, String[] tagNames, Composite parent) {
		data = new AttributeData(page, tagNames, "id");
		part = new AVStringPart(data, parent, "Id:");
	}
}
