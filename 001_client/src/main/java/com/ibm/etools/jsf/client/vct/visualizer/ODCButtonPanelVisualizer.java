/*
 * Supplies an ODCButtonPanel model to the inherited start logic, then shows the tag's own child
 * nodes as its editable visual.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.vct.model.ODCButtonPanel;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class ODCButtonPanelVisualizer extends ODCTagVisualizer {
	protected ODCControl createModel() {
		return new ODCButtonPanel();
	}

	public VisualizerReturnCode doStart(Context context) {
		VisualizerReturnCode rc = super.doStart(context);
		if (rc != VisualizerReturnCode.OK)
			return rc;
		List visualNodes = new ArrayList();
		// Collects each direct child of the tag in document order, so the visual mirrors the
		// source children; a tag with no children gives an empty list.
		for (Node nextNode = context.getSelf().getFirstChild(); nextNode != null; nextNode = nextNode.getNextSibling()) {
			visualNodes.add(nextNode);
		}
		context.putVisual(visualNodes);

		return VisualizerReturnCode.OK;
	}

	public boolean isReadOnlyVisual() {
		return false;
	}
}
