/*
 * All-attributes page for the bfPanel tag that gives four attributes a boolean choice list and
 * leaves every other attribute to ODCAllPage.
 */
package com.ibm.etools.jsf.client.attrview.pages;

public class ODCBfPanelAllPage extends ODCAllPage {
	public ODCBfPanelAllPage() {
		super();
		tagName = "bfPanel"; //$NON-NLS-1$
	}
	/* (非 Javadoc)
	 * @see com.ibm.etools.jsf.client.attrview.pages.ODCAllPage#fillAttributeDataMap(java.lang.String)
	 */
	public void fillAttributeDataMap(String attrName) {
		// For these names the map gets Type ENUM, with stored values from BOOLEAN_CHOICES_VALUES
		// and display labels from BOOLEAN_CHOICES. Any other name goes to the superclass.
		if (attrName.equals("showFinishCancelButton") //$NON-NLS-1$
			|| attrName.equals("disableCancel") //$NON-NLS-1$
			|| attrName.equals("disableFinish") //$NON-NLS-1$
			|| attrName.equals("disableTab")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES); //$NON-NLS-1$
			attrDataMap.put("DispValues", BOOLEAN_CHOICES); //$NON-NLS-1$
		} else {
			super.fillAttributeDataMap(attrName);
		}
	}
}
