/*
 * Builds an accessibility attribute page whose create step adds only a tab index control, inside a
 * seven-column area on a two-column container.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.jsf.attrview.pages.AccessibilityPageBase;

import org.eclipse.swt.widgets.Composite;

public class ODCRichTextAreaAccessibilityPage 
	extends AccessibilityPageBase {

	private Composite container = null;

	public ODCRichTextAreaAccessibilityPage() {
		super();
		// The tag name is the extended-runtime prefix followed by the help id, so both use
		// "inputRichText".
		tagName = new StringBuffer(PREFIX_EXTENDEDRUNTIME)
		.append(getHelpId()).toString();
	}
	
	protected void create() {
		container = createPageContainer(2);
		parent = createAreaComposite(container, 7);
		
		createTabIndex();
		
		align();
	}
	public void fireValueChange(AVData data) {
		
		super.fireValueChange(data);
	}

	public String getHelpId() {
		return "inputRichText";
	}
}
