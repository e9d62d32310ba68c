/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.CheckButtonPair: a "true" attribute as a check button. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.webedit.common.attrview.data.OnOffData;

public class CheckButtonPair extends JsfPair {
	public CheckButtonPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		data = new OnOffData(page, tagNames, attributeName);
		part = new AVCheckButtonPart(data, parent, null, label);
	}
}
