/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pages.AccessibilityPageBase: the Accessibility page of a tag (its tab index). */
package com.ibm.etools.jsf.attrview.pages;

import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.NumberPair;

public abstract class AccessibilityPageBase extends JsfPage {
	/** The prefix of the extended runtime tags ("r:"). */
	protected String PREFIX_EXTENDEDRUNTIME = "r:";
	protected Composite parent;
	private HTMLPair tabIndexPair;

	public AccessibilityPageBase() {
		super("Accessibility");
	}

	/** The "tabindex" attribute of the page's tag, in the parent composite. */
	protected void createTabIndex() {
		tabIndexPair = new NumberPair(this, new String[] { tagName }, "tabindex", parent, "Tab index:");
		addPairComponent(tabIndexPair);
	}

	protected void align() {
		if (tabIndexPair != null)
			alignWidth(new HTMLPair[] { tabIndexPair });
	}
}
