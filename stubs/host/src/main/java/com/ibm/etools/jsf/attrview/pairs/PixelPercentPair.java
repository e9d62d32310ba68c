/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.PixelPercentPair: a length attribute as a number and a pixels/percent choice. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.validator.ValidationUtil;
import com.ibm.etools.webedit.common.attrview.validator.ValueValidator;

public class PixelPercentPair extends JsfPair {
	public PixelPercentPair(AVPage page, String[] tagNames, String attributeName, Composite parent, String label) {
		data = new AttributeData(page, tagNames, attributeName);
		part = new PixelPercentPart(data, parent, label);
		data.setValidator(new ValueValidator() {
			protected boolean isValueOK() {
				return value.matches("\\d+(px|%)");
			}
		});
	}

	static class PixelPercentPart extends AVStringPart {
		private CCombo unit;

		PixelPercentPart(AVData data, Composite parent, String title) {
			super(data, parent, title);
			((GridLayout) getContainer().getLayout()).numColumns++;
			unit = getWidgetFactory().createCCombo(getContainer(), SWT.BORDER | SWT.READ_ONLY);
			unit.setItems(new String[] { "pixels", "%" });
			unit.select(0);
			unit.addSelectionListener(this);
			setControls(new Control[] { getTextControl(), unit });
		}

		/** The number with its unit; any other text as typed (the validator refuses it). */
		public String getValue() {
			String number = getTextControl().getText().trim();
			if (!ValidationUtil.isNumber(number))
				return number;
			return unit.getSelectionIndex() == 1 ? number + "%" : number + "px";
		}

		protected void update() {
			super.update();
			String text = getTextControl().getText().trim();
			boolean percent = text.endsWith("%");
			if (percent)
				text = text.substring(0, text.length() - 1);
			else if (text.endsWith("px"))
				text = text.substring(0, text.length() - 2);
			getTextControl().setText(text);
			unit.select(percent ? 1 : 0);
		}
	}
}
