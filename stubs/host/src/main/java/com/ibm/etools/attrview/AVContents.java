/* Stand-in for RAD's Attributes view interface com.ibm.etools.attrview.AVContents: what a contributor gives the view to show. */
package com.ibm.etools.attrview;

import org.eclipse.swt.widgets.Control;

public interface AVContents {
	/** The control made by createContents() in the view's container. */
	Control getControl();

	/** Reads the editor context again and shows its values. */
	void updateContents();

	void dispose();
}
