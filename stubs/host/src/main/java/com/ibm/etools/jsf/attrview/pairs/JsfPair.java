/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.JsfPair: base of the JSF pages' pairs. */
package com.ibm.etools.jsf.attrview.pairs;

import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

public class JsfPair extends HTMLPair {
	public JsfPair() {
	}

	/** Drops the checks on the values the user types. */
	public void removeValidators() {
		if (data != null)
			data.setValidator(null);
	}
}
