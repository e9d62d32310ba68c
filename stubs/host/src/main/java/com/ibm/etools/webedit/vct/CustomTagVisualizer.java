/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.vct.CustomTagVisualizer: the base of a custom tag's
 * design-time visualizer. The design view creates it (public no-arg constructor) and calls doStart when it meets the
 * tag, doEnd after the tag's content, handleEvent when the user clicks in the tag's visual. The base visualizes
 * nothing itself (the tag's visual stays what doStart put) and accepts every call.
 */
package com.ibm.etools.webedit.vct;

import org.eclipse.swt.widgets.Composite;

public abstract class CustomTagVisualizer {

	public CustomTagVisualizer() {
	}

	public VisualizerReturnCode doStart(Context context) {
		return VisualizerReturnCode.OK;
	}

	public VisualizerReturnCode doEnd(Context context) {
		return VisualizerReturnCode.OK;
	}

	public VisualizerReturnCode handleEvent(Context context) {
		return VisualizerReturnCode.OK;
	}

	/** Whether the user may not edit inside the visual: by default the visual is read-only. */
	public boolean isReadOnlyVisual() {
		return true;
	}

	/** Adds the visualizer's own controls to the attributes view; the base adds none. */
	public void createCustomAttributeView(Composite parent) {
	}
}
