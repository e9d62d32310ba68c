/* Stand-in for RAD's Attributes view interface com.ibm.etools.attrview.sdk.AVValueItem: one choice of a list (value and shown text). */
package com.ibm.etools.attrview.sdk;

public interface AVValueItem {
	String getValue();

	String getDisplayString();
}
