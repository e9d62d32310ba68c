/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.extension.TrackerHint: how the selection tracker of a visual node shows its handles and drags. */
package com.ibm.etools.webedit.extension;

public interface TrackerHint extends EditHint {

	int getHandleHint();

	int getDragHint();

	boolean isKeepAspectRatio();

	boolean isAbsolute();
}
