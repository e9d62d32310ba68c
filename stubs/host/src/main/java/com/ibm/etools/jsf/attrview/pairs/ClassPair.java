/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.ClassPair: the styleClass attribute in a text field. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;

public class ClassPair extends JsfPair {
	public ClassPair(AVPage page, String[] tagNames, Composite parent) {
		data = new AttributeData(page, tagNames, "styleClass");
		part = new AVStringPart(data, parent, null);
	}
}
