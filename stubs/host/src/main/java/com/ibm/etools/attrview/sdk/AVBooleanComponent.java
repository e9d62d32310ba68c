/* Stand-in for RAD's Attributes view interface com.ibm.etools.attrview.sdk.AVBooleanComponent: a data whose value reads as on/off. */
package com.ibm.etools.attrview.sdk;

public interface AVBooleanComponent {
	boolean getBoolean();
}
