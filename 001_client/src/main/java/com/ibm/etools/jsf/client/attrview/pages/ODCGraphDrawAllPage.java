/*
 * Describes how each graphDraw attribute is edited. fillAttributeDataMap records an ENUM type and
 * its allowed values for known names and passes all other names to ODCAllPage. Width and height
 * values go through length validation, and every other attribute uses the inherited check.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.jsf.client.internal.nls.Messages;

public class ODCGraphDrawAllPage extends ODCAllPage {

	/**
	 * Parallel to GROUPOPERATION_CHOICES by index; only entry 0 differs, where the stored "None"
	 * is shown with a localized label.
	 */
	protected static final String[] GROUPOPERATION_CHOICES_VALUES = new String[] { "None", "SUM", "AVG", "COUNT", "MIN",
			"MAX", "FIRST", "LAST" };
	protected static final String[] GROUPOPERATION_CHOICES = new String[] {
			Messages._UI_ODC_TOOLS_ODCGraphDrawSeriesAttrPage_None_2, "SUM", "AVG", "COUNT", "MIN", "MAX", "FIRST",
			"LAST" };

	public ODCGraphDrawAllPage() {
		super();
		tagName = "graphDraw";
	}

	public void fillAttributeDataMap(String attrName) {
		// firstChart sets no DispValues, so its raw values Pie, Bar and Line serve as the choices.
		if (attrName.equals("firstChart")) {
			attrDataMap.put("Type", "ENUM");
			attrDataMap.put("AttrValues", new String[] { "Pie", "Bar", "Line" });
		} else if (attrName.equals("pie") || attrName.equals("bar") || attrName.equals("line") || attrName.equals("showLegend")
				|| attrName.equals("showLabel") || attrName.equals("splitYAxis")) {
			attrDataMap.put("Type", "ENUM");
			attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES);
			attrDataMap.put("DispValues", BOOLEAN_CHOICES);
		} else {
			if (attrName.equals("grouped")) {
				attrDataMap.put("Type", "ENUM");
				attrDataMap.put("AttrValues", BOOLEAN_CHOICES_VALUES);
				attrDataMap.put("DispValues", BOOLEAN_CHOICES);
			} else {
				if (attrName.equals("groupOperation")) {
					attrDataMap.put("Type", "ENUM");
					attrDataMap.put("AttrValues", GROUPOPERATION_CHOICES_VALUES);
					attrDataMap.put("DispValues", GROUPOPERATION_CHOICES);
				} else {
					super.fillAttributeDataMap(attrName);
				}
			}
		}
	}

	public boolean validateAttrValue(String attr, String newValue) {
		// Width and height get length validation, and every other attribute falls through to the
		// inherited check.
		if (attr.equals("width") || attr.equals("height"))
			return validateValueChangeLength(attr, newValue);
		else
			return super.validateAttrValue(attr, newValue);
	}
}
