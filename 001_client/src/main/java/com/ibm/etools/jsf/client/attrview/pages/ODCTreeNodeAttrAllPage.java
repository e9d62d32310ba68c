/*
 * Gives tree-node attributes their editors: two flags become boolean enums, the two icon
 * attributes become dialogs tagged with DIALOG_URL, and openDialogBox reads that tag back to pick
 * a file instead of using the inherited dialog.
 */
package com.ibm.etools.jsf.client.attrview.pages;

public class ODCTreeNodeAttrAllPage extends ODCAllPage {
	/**
	 * Marker stored under DialogType; openDialogBox compares against this same value to send icon
	 * attributes to the file chooser.
	 */
	private String DIALOG_URL = "Url";
	

	public void fillAttributeDataMap(String attrName) {
		if (attrName.equals("enableDrop") //$NON-NLS-1$
			|| attrName.equals("showSystemIcon")) { //$NON-NLS-1$
			attrDataMap.put("Type", "ENUM"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES); //$NON-NLS-1$
			attrDataMap.put("DispValues", BOOLEAN_CHOICES); //$NON-NLS-1$
		} else if (attrName.equals("openIcon") //$NON-NLS-1$
			|| attrName.equals("closeIcon")) { //$NON-NLS-1$
			attrDataMap.put("Type", "Dialog"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("DialogType", DIALOG_URL); //$NON-NLS-1$
		} else {
			super.fillAttributeDataMap(attrName);
		}
	}

	public boolean validateAttrValue(String name, String value) {
		return super.validateAttrValue(name, value);
	}


	public String openDialogBox() {
		if (getAllPart().getDialogType().equals(DIALOG_URL)) {
			return openSelectUrlDialog();
		} else {
			return super.openDialogBox();
		}
	}
	
	private String openSelectUrlDialog() {
		// The file chooser opens on the shell that holds the part's second button.
		return getDocumentUtil().getFileUtil().selectFile(getAllPart().getButton2().getParent().getShell(), "IMG", "src", 2); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
