/*
 * Hands attribute description and validation entirely to the superclass and, unlike the tree page,
 * sets no tag name.
 */
package com.ibm.etools.jsf.client.attrview.pages;

public class ODCTreeColumnDataAllPage extends ODCAllPage {

  public ODCTreeColumnDataAllPage() {
    super();
  }

  public void fillAttributeDataMap(String attrName) {
    super.fillAttributeDataMap(attrName);
  }

  public boolean validateAttrValue(String name, String value) {
    return super.validateAttrValue(name, value);
  }
}
