/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.validator.ValueValidator: checks a value the user typed before it is written. */
package com.ibm.etools.webedit.common.attrview.validator;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ValueValidator {
	protected String name;
	protected String[] contents;
	protected Document document;
	protected NodeList nodeList;
	protected String value;

	public ValueValidator() {
	}

	public ValueValidator(String name, String[] contents, Document doc, NodeList nodeList, String value) {
		this.name = name;
		this.contents = contents;
		this.document = doc;
		this.nodeList = nodeList;
		this.value = value;
	}

	/** True if the value is acceptable; subclasses say when. */
	protected boolean isValueOK() {
		return true;
	}

	public boolean validate(String newValue) {
		value = newValue;
		return isValueOK();
	}

	/** Says what is wrong with the value last refused. */
	public String getErrorMessage() {
		return "Invalid value: " + value;
	}
}
