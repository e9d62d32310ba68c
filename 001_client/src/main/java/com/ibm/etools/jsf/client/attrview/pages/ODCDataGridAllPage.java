package com.ibm.etools.jsf.client.attrview.pages;

public class ODCDataGridAllPage extends ODCAllPage {
	public ODCDataGridAllPage() {
		super();
		tagName = "dataGrid"; //$NON-NLS-1$
	}
	/* (非 Javadoc)
	 * @see com.ibm.etools.jsf.client.attrview.pages.ODCAllPage#fillAttributeDataMap(java.lang.String)
	 */
	public void fillAttributeDataMap(String attrName) {
		if (attrName.equals("allowRowAddAndDelete") || //$NON-NLS-1$
			attrName.equals("multiSelection") || //$NON-NLS-1$
			attrName.equals("showRowIndex")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES); //$NON-NLS-1$
			attrDataMap.put("DispValues", BOOLEAN_CHOICES); //$NON-NLS-1$
		} else if (attrName.equals("showSelectionColumn")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES); //$NON-NLS-1$
			attrDataMap.put("DispValues", BOOLEAN_CHOICES); //$NON-NLS-1$
		} else if (attrName.equals("selectionColAlignment")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", new String[] { "left", "center", "right" }); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		} else if (attrName.equals("navBarPosition")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", new String[] { "-1", "0", "1", "2" }); //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		} else {
			super.fillAttributeDataMap(attrName);
		}
	}

	public boolean validateAttrValue(String name, String value) {
		if (name.equals("pageSize") || name.equals("selectionColWidth")) //$NON-NLS-1$ //$NON-NLS-2$
			return validateValueChangeLength(name, value);
		return super.validateAttrValue(name, value);
	}
}
