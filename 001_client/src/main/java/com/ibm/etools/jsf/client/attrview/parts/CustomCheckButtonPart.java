/*
 * Extends the check-button part so that the string it reports can be chosen by the caller instead
 * of the base value. A listener, when set, picks the string from the checked state. Otherwise a
 * return-value array maps checked and unchecked to two strings, and with neither set the base
 * behaviour is kept.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;

import org.eclipse.swt.widgets.Composite;

public class CustomCheckButtonPart extends AVCheckButtonPart {
	public interface ValueListener {
		String getValue(AVPart part, boolean isChecked);
	}

	/**
	 * Index 0 is returned when the button is checked and index 1 when it is not, so the array
	 * needs at least two entries.
	 */
	String[] fReturnValues;
	ValueListener fListener; 

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value) {
		super(data, parent, title, value);
	}

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value, boolean hasHelp) {
		super(data, parent, title, value, hasHelp);
	}

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value, boolean hasHelp, int style) {
		super(data, parent, title, value, hasHelp, style);
	}

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value, String[] returnValues) {
		super(data, parent, title, value);
		this.fReturnValues = returnValues;
	}

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value, boolean hasHelp, String[] returnValues) {
		super(data, parent, title, value, hasHelp);
		this.fReturnValues = returnValues;
	}

	public CustomCheckButtonPart(AVData data, Composite parent, String title, String value, ValueListener listener) {
		super(data, parent, title, value);
		this.fListener = listener;
	}

	/**
	 * The listener is tested first, but no constructor sets both fields, so at most one of the two
	 * custom paths is ever available.
	 */
	public String getValue() {
		if(fListener != null) {
			boolean retBool = getBoolean();
			return fListener.getValue(this, retBool);
		}else if(fReturnValues != null) {
			boolean retBool = getBoolean();		
			return retBool ? fReturnValues[0]: fReturnValues[1];
		}
		return super.getValue();
	}
}
