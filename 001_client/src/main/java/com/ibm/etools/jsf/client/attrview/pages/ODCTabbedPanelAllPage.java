package com.ibm.etools.jsf.client.attrview.pages;

/**
 * All-page for ODC's tabbedPanel. Substitutes value editor for
 * attributes of boolean type.
 */
public class ODCTabbedPanelAllPage extends ODCAllPage {

    public void fillAttributeDataMap(String attrName) {
        if (attrName.equals("variableTabLength") || attrName.equals("showBackNextButton") || attrName.equals("showTabs") || attrName.equals("onFinishSubmit")) {
            attrDataMap.put("Type","ENUM");
            attrDataMap.put("AttrValues",BOOLEAN_CHOICES_VALUES);
            attrDataMap.put("DispValues",BOOLEAN_CHOICES);
        } else {
            super.fillAttributeDataMap(attrName);
        }
    }
    // checks height and width for reasonable values
    public boolean validateAttrValue(String name, String value){
    	if (name.equals("height")||
        		name.equals("width")){
    			return validateValueChangeLength(name, value);
        	}
    	else
    		return super.validateAttrValue(name, value);
    }

}
