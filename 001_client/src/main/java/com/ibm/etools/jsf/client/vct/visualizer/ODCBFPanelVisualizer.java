/*
 * Shows a panel tag as one table cell holding a scrolling SPAN, and moves the panel's own child
 * nodes into that SPAN. doStart first walks up from the original node to the nearest tabbedPanel
 * ancestor. It reads that ancestor's tab count, width, height and notebook-layout flag, and uses
 * them to size the cell and the SPAN. It returns ERROR if the original node has no parent or no
 * such ancestor exists.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.vct.model.ODCBFPanel;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCTabbedPanel;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ODCBFPanelVisualizer extends ODCTagVisualizer implements ODCNames {

	private static String containerStyle = "overflow : auto; border : 1px solid gray; background-color : #EEEEEE;"; //$NON-NLS-1$
	private static final String tabWidth = "400"; //$NON-NLS-1$
	private static final String tabHeight = "200"; //$NON-NLS-1$

	/**
	 * These pixel heights are subtracted from the tabbed panel's height, 50 in total, to get the
	 * SPAN's height.
	 */
	private final int upperHeight = 20;
	private final int bottomHeight = 30;

	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK)
			return rc;
		int numOfTabpanel = 0, numOfTabs = 0;
		boolean layoutNotebook = false;

		Node orgNode = getOriginalNode();
		if (orgNode.getParentNode() == null)
			return VisualizerReturnCode.ERROR;

		// A null model here means no ancestor matched the tabbedPanel name, so nothing is
		// rendered.
		ODCTabbedPanel model = createTabbedPanelModel(orgNode);
		if (model == null)
			return VisualizerReturnCode.ERROR;
		numOfTabpanel = model.getNumberOfChildren();
		// The tab count is capped at the number of panels. With 5 panels, "3" stays 3, while "0",
		// "7" or a non-number all give 5.
		try {
			numOfTabs = Integer.parseInt(model.getNumOfTabs());
			if (numOfTabs <= 0 || numOfTabpanel < numOfTabs)
				numOfTabs = numOfTabpanel;
		} catch (NumberFormatException e) {
			numOfTabs = numOfTabpanel;
		}
		// this panel's size: its tabbedPanel's, else the defaults
		String tabWidth = ODCBFPanelVisualizer.tabWidth, tabHeight = ODCBFPanelVisualizer.tabHeight;
		if (!model.getWidth().equalsIgnoreCase("")) //$NON-NLS-1$
			tabWidth = model.getWidth();
		if (!model.getHeight().equalsIgnoreCase("")) //$NON-NLS-1$
			tabHeight = model.getHeight();
		layoutNotebook = model.isLayoutNotebook();
		
		ODCBFPanel bfPanel = ((ODCBFPanel) createModel());
		bfPanel.setNode(vctContext.getSelf());

		Document doc = getDocument();
		List visualNodes = new ArrayList();

		Element td = doc.createElement("TD"); //$NON-NLS-1$
		Element span = doc.createElement("SPAN"); //$NON-NLS-1$
		

		td.setAttribute("style", containerStyle); //$NON-NLS-1$
		td.setAttribute("valign", "top"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// In notebook layout the cell spans one row per panel. Otherwise it spans the tabs plus
		// two columns, so 3 tabs give colspan 5.
		if (layoutNotebook)
			td.setAttribute("rowspan", String.valueOf(numOfTabpanel)); //$NON-NLS-1$
		else
			td.setAttribute("colspan", String.valueOf(numOfTabs + 2)); //$NON-NLS-1$
		String spanHeight;
		// A percent height can't lose 50 pixels, so it becomes auto. "200" gives 150, and a
		// non-number falls back to the default, also giving 150.
		if (tabHeight.endsWith("%")) //$NON-NLS-1$
			spanHeight = "auto"; //$NON-NLS-1$
		else {
			int tHeight = 0;
			try {
				tHeight = Integer.parseInt(tabHeight);
			} catch (NumberFormatException e) {
				tHeight = Integer.parseInt(ODCBFPanelVisualizer.tabHeight); // not a number of pixels: the default height
			}
			int realHeight = tHeight - (bottomHeight + upperHeight);
			spanHeight = String.valueOf(realHeight);
		}
		String spanStyle = new StringBuffer().append("width:") //$NON-NLS-1$
				.append(tabWidth).append(";") //$NON-NLS-1$
				.append("height").append(":") //$NON-NLS-1$ //$NON-NLS-2$
				.append(spanHeight).append(";overflow:auto;").toString(); //$NON-NLS-1$
		span.setAttribute("style", spanStyle); //$NON-NLS-1$
		
		Node nextNode = bfPanel.getNode().getFirstChild();
		createTabBody(nextNode, span);
		
		td.appendChild(span);

		visualNodes.add(td);

		vctContext.putVisual(visualNodes);
		return VisualizerReturnCode.OK;
	}

	/**
	 * Siblings are gathered into a list first because appendChild detaches each node, which would
	 * break a getNextSibling walk done while moving nodes.
	 */
	private void createTabBody(Node firstChild, Node containerNode) {
		ArrayList list = new ArrayList();
		while (firstChild != null ) { 
			list.add(firstChild); 
			firstChild = firstChild.getNextSibling(); 
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Node cNode = (Node) list.get(i);
				containerNode.appendChild(cNode);
			}
		}
		

	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	private ODCTabbedPanel createTabbedPanelModel(Node node) {
		Node parentNode = node.getParentNode();
		// We assume that user will place BF:panel inside BF:tabbedPanel
		// although we don't restrict user to do it.
		while (parentNode != null && !parentNode.getNodeName().equals(ODCTagUtil.getODCTagPrefix(parentNode) + ":" + "tabbedPanel")) { //$NON-NLS-1$ //$NON-NLS-2$
			parentNode = parentNode.getParentNode();
		}
		if (parentNode == null)
			return null;

		ODCTabbedPanel tModel = new ODCTabbedPanel();
		tModel.setNode(parentNode);
		return tModel;
	}
	
	protected ODCControl createModel() {
		return new ODCBFPanel();
	}

}
