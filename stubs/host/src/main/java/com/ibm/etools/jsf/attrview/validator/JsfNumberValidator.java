/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.validator.JsfNumberValidator: accepts whole numbers. */
package com.ibm.etools.jsf.attrview.validator;

import com.ibm.etools.webedit.common.attrview.validator.ValidationUtil;
import com.ibm.etools.webedit.common.attrview.validator.ValueValidator;

public class JsfNumberValidator extends ValueValidator {
	public JsfNumberValidator() {
	}

	protected boolean isValueOK() {
		return value == null || value.length() == 0 || ValidationUtil.isNumber(value);
	}
}
