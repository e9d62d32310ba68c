/*
 * Supplies an ODCClientData model to the inherited start logic and marks its visual as editable.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.vct.model.ODCClientData;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

public class ODCClientDataVisualizer extends ODCTagVisualizer {
	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		// Any non-OK code from the superclass is passed on unchanged; otherwise OK is returned.
		if (rc != VisualizerReturnCode.OK)
			return rc;

		return VisualizerReturnCode.OK;
	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	protected ODCControl createModel() {
		return new ODCClientData();
	}
}
