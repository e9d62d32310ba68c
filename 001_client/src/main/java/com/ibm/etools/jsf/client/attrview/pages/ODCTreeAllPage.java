/*
 * Adapts the generic all-attributes page to the "tree" tag: two flag attributes are described as
 * boolean choices, height and width get their own checks, and every other attribute goes to the
 * superclass.
 */
package com.ibm.etools.jsf.client.attrview.pages;

public class ODCTreeAllPage extends ODCAllPage {

  public ODCTreeAllPage() {
    super();
    tagName = "tree";
  }

  public void fillAttributeDataMap(String attrName) {

    if (attrName.equals("rootVisibleFlag") || attrName.equals("enableSelect")) {
      // Presented as an enum whose stored values and display labels both come from inherited
      // boolean constants.
      attrDataMap.put("Type", "ENUM");
      attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES);
      attrDataMap.put("DispValues", BOOLEAN_CHOICES);
    } else {
      super.fillAttributeDataMap(attrName);
    }
  }

  public boolean validateAttrValue(String name, String value) {

    if (name.equals("height")) {
      return validateValueChangeLength(name, value);
    } else if (name.equals("width")) {
      return validateValueChangeLengthPercent(name, value);
    } else {
      return super.validateAttrValue(name, value);
    }
  }
}
