/*
 * Attribute page for the buttonPanel tag that offers alignContent as a fixed list of choices and
 * hands every other attribute to the inherited data map.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.jsf.client.internal.nls.Messages;

public class ODCButtonPanelAllPage extends ODCAllPage {
	protected static final String[] ALIGN_CHOICES_VALUES = { "top", "right", "bottom", "left" }; //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	/**
	 * Labels match the stored values in ALIGN_CHOICES_VALUES by index, so both arrays must keep
	 * the same order and length.
	 */
	protected static final String[] ALIGN_CHOICES = {
			Messages.ODCButtonPanelBasicsPage_Top,
			Messages.ODCButtonPanelBasicsPage_Right,
			Messages.ODCButtonPanelBasicsPage_Bottom,
			Messages.ODCButtonPanelBasicsPage_Left
		};

	public ODCButtonPanelAllPage() {
		super();
		tagName = "buttonPanel"; //$NON-NLS-1$
	}

	public void fillAttributeDataMap(String attrName) {
		// Type ENUM with AttrValues and DispValues makes the attribute a choice list.
		if (attrName.equals("alignContent")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", ALIGN_CHOICES_VALUES); //$NON-NLS-1$
			attrDataMap.put("DispValues", ALIGN_CHOICES); //$NON-NLS-1$
		} else {
			super.fillAttributeDataMap(attrName);
		}
	}

}
