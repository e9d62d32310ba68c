/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.pairs.HTMLPair: a data and the part that shows it. */
package com.ibm.etools.webedit.common.attrview.pairs;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;

public class HTMLPair {
	protected AVData data;
	protected AVPart part;

	public HTMLPair() {
	}

	public AVData getData() {
		return data;
	}

	public AVPart getPart() {
		return part;
	}

	public Composite getContainer() {
		return part != null ? part.getContainer() : null;
	}

	public Control getLabel() {
		return part != null ? part.getLabel() : null;
	}

	public void setEnabled(boolean enabled) {
		if (part != null)
			part.setEnabled(enabled);
	}

	public void dispose() {
		if (part != null)
			part.dispose();
	}
}
