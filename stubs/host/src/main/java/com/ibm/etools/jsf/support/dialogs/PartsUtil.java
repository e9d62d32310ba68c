/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.dialogs.PartsUtil: widget layout helpers.
 */
package com.ibm.etools.jsf.support.dialogs;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class PartsUtil {

	/** The size of the text in the composite's font. */
	public static Point getTextExtent(Composite composite, String text) {
		GC gc = new GC(composite);
		try {
			gc.setFont(composite.getFont());
			return gc.textExtent(text != null ? text : "");
		} finally {
			gc.dispose();
		}
	}
}
