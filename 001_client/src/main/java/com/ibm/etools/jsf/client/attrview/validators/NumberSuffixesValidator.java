/*
 * Validates an attribute value by trying each configured suffix against its end, stripping a match
 * and testing what remains with ValidationUtil.isNumber.
 */
package com.ibm.etools.jsf.client.attrview.validators;

import com.ibm.etools.webedit.common.attrview.validator.ValidationUtil;
import com.ibm.etools.webedit.common.attrview.validator.ValueValidator;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Accepts a number optionally followed by one of the given suffixes.
 */

public class NumberSuffixesValidator extends ValueValidator {
	/**
	 * Suffixes in the order they are tried; null entries are treated as empty.
	 */
	String[] fSuffixes;
	
	public NumberSuffixesValidator(String[] suffixes) {
		super();
		fSuffixes = suffixes;
	}
	/**
	 * Constructor for NumberSuffixesValidator
	 */
	public NumberSuffixesValidator(String name, String[] contents, Document doc, NodeList nodeList, String v) {
		// Built this way fSuffixes stays null, so only a bare number passes.
		super(name, contents, doc, nodeList, v);
	}

	protected boolean isValueOK() {
		// With no value or no suffix list, the whole value goes straight to the number check.
		if (value == null || value.length() <= 0 || fSuffixes == null)
			return ValidationUtil.isNumber(value);
		for(int i=0; i < fSuffixes.length; i++) {
			String suffix = fSuffixes[i];
			// An empty suffix matches every value, so the value is then tested whole.
			if (suffix == null) suffix = "";
			if (value.endsWith(suffix)) {
				int len = suffix.length();
				// Example: with suffixes {"px","%"} and value "12px", "px" matches and "12" is
				// checked; if the remainder fails, the loop still tries the next suffix.
				String numStr = value.substring(0, value.length()-len);
				if (ValidationUtil.isNumber(numStr)) return true;
			}
		}
		return false;
	}
	
}
