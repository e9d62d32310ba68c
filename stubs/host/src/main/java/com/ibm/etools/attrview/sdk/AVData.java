/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.sdk.AVData: the value a page shows in its parts, read from the selection. */
package com.ibm.etools.attrview.sdk;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.webedit.common.attrview.validator.ValueValidator;

public class AVData {
	protected AVPage page;
	private String value;
	private boolean valueSpecified;
	private ValueValidator validator;
	private List parts = new ArrayList();

	public AVData(AVPage page) {
		this.page = page;
		if (page != null)
			page.addData(this);
	}

	public AVPage getPage() {
		return page;
	}

	public AVSelection getSelection() {
		return page != null ? page.getSelection() : null;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isValueSpecified() {
		return valueSpecified;
	}

	public void setValueSpecified(boolean specified) {
		valueSpecified = specified;
	}

	/** Nothing in the stand-in host reads whether the value is the same for all selected nodes. */
	public void setValueUnique(boolean unique) {
	}

	/** Nothing in the stand-in host compares values, with or without case. */
	public void setIgnoreCase(boolean ignoreCase) {
	}

	public void setValidator(ValueValidator validator) {
		this.validator = validator;
	}

	public void reset() {
		value = null;
		valueSpecified = false;
	}

	/** Reads the value from the selection; subclasses say how. */
	protected void update(AVSelection selection) {
	}

	/** Reads the value again and shows it in the parts. */
	public void updateContents() {
		update(getSelection());
		updateParts();
	}

	void addPart(AVPart part) {
		parts.add(part);
	}

	void removePart(AVPart part) {
		parts.remove(part);
	}

	void updateParts() {
		for (int i = 0; i < parts.size(); i++)
			((AVPart) parts.get(i)).updateContents();
	}

	/** Called by a part when the user changed it: keeps the value and tells the page; a refused value is put back, with the validator's message. */
	void valueChanged(AVPart part, String newValue) {
		if (newValue != null && newValue.length() == 0)
			newValue = null;
		if (validator != null && newValue != null && !validator.validate(newValue)) {
			part.updateContents();
			MessageDialog.openError(part.getContainer().getShell(), "Attributes", validator.getErrorMessage());
			return;
		}
		setValue(newValue);
		setValueSpecified(newValue != null);
		setValueUnique(true);
		if (page != null)
			page.fireValueChange(this);
	}
}
