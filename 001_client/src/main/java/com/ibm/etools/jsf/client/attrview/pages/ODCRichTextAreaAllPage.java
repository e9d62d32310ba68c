package com.ibm.etools.jsf.client.attrview.pages;

/**
 * <p>All tab for ODC input rich text area.</p>
 *
 */
public class ODCRichTextAreaAllPage extends ODCAllPage {

	public ODCRichTextAreaAllPage() {
		super();
		tagName = "inputRichText";
	}
	
	/**
	 * Overridden to add special handling for "readOnly" and "rendered".
	 */
	public void fillAttributeDataMap(String attrName) {	
		
		if (attrName.equals("readOnly") || attrName.equals("rendered")) {
			
			attrDataMap.put("Type", "ENUM");
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES);	
			attrDataMap.put("DispValues", BOOLEAN_CHOICES);
		}
		else {
			super.fillAttributeDataMap(attrName);
		}
	}
	
	public boolean validateAttrValue(String attrName, String attrValue) {
		
		if(attrName.equals("height") || attrName.equals("width")) {
			
			return validateValueChangeLength(attrName, attrValue);
		}
		return super.validateAttrValue(attrName, attrValue);
	}
}
