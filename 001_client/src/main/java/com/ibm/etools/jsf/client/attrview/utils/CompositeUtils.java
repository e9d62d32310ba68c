package com.ibm.etools.jsf.client.attrview.utils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CompositeUtils {
	/**
	 * Enables or disables every control inside the composite, at any depth.
	 */
	public static void setRecursiveEnableChildren(Composite composite, boolean enabled) {
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Composite)
				setRecursiveEnableChildren((Composite) children[i], enabled);
			children[i].setEnabled(enabled);
		}
	}
}
