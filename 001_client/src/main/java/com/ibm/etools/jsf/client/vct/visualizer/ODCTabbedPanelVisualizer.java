package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.vct.model.ODCBFPanel;
import com.ibm.etools.jsf.client.vct.model.ODCButtonPanel;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCTabbedPanel;
import com.ibm.etools.jsf.client.vct.model.ODCTabbedPanelStateAdapter;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Builds the design-time TABLE for a tabbed panel in one of two layouts: notebook, with tab labels
 * stacked down the left, or horizontal, with a scrollable row of labels above the panel. Scroll
 * position, focused panel and panel count are kept in the ODCTabbedPanelStateAdapter of the
 * original node, not in this object.
 */
public class ODCTabbedPanelVisualizer extends ODCTagVisualizer {

	private static String displayStyle = "border: 1px solid gray; background-color : #DCDDCC"; //$NON-NLS-1$
	// label style on tab
	private static String tabLabelStyle = "background-color: #e5ecf3; white-space: nowrap; color: #000000; text-decoration: none; border: 1px solid #95a5b9;"; //$NON-NLS-1$
	// label style on selected tab
	private static String tabLabelSelStyle = "background-color: #95a5b9; white-space: nowrap; color: #ffffff; text-decoration: none; border: 1px solid #95a5b9;"; //$NON-NLS-1$
	// separation bar between tabs
	private static String tabHorSeparatorStyle = "background-color: #95a5b9; margin: 0px; padding: 0px; height: 5px;"; //$NON-NLS-1$
	private static String tabVerSeparatorStyle = "background-color: #95a5b9; margin: 0px; padding: 0px; width: 5px;"; //$NON-NLS-1$
	// table layout
	private static String panelAreaStyle = "margin-right: 10px; margin-left: 10px"; //$NON-NLS-1$
	private static String trStyle = "margin-left:1px; margin-top:1px; margin-right:1px;"; //$NON-NLS-1$
	private static String trStyleNotebook = "margin-left:1px; margin-top:1px; margin-right:1px; height:1em"; //$NON-NLS-1$

	// default width and height for tab,
	// used when the model does not specify them.
	private static String tabWidth = "400"; //$NON-NLS-1$
	private static String tabHeight = "200"; //$NON-NLS-1$
	private final String upperHeight = "20"; //$NON-NLS-1$
	private final String bottomHeight = "30"; //$NON-NLS-1$
	
	private String[] panelLabels = new String[0];
	private String[] panelIDs = new String[0];

	// scroll icons
	//  file names
	private static String ICON_PREVIOUS = "previous.gif"; //$NON-NLS-1$
	private static String ICON_NEXT = "next.gif"; //$NON-NLS-1$
	private static String ICON_PREVIOUS_DISABLE = "previous_disabled.gif"; //$NON-NLS-1$
	private static String ICON_NEXT_DISABLE = "next_disabled.gif"; //$NON-NLS-1$
	
	private Map idMap;

	/**
	 * Implementation of doStart() with generating a visual data
	 * @param vctContext - a VCT context
	 * @return VisualizerReturnCode - OK or ERROR
	 */
	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK)
			return rc;

		// create TabbedPanelModel
		ODCTabbedPanel model = new ODCTabbedPanel();
		model.setNode(vctContext.getSelf());
		
		Document doc = vctContext.getDocument();
		List visualNodes = new ArrayList();
		
		// property "showTabs" determines tab panel should be showed.
		// when you design a tab using a designer, showTab property
		// should be always true.
		boolean showTabs = model.isShowTabs();
		if (vctContext.getAttribute("ClientName").equals("PageDesigner")) showTabs = true;
		
		boolean layoutNotebook = model.isLayoutNotebook();
	
		
		int numOfTabpanel = model.getNumberOfChildren();
		setNumOfChildPanel(numOfTabpanel);
		
		// property "numOfTabs" determines number of tabs per page. 
		int numOfTabs = 0;
		// A non-positive, unparsable or too large numOfTabs shows all panels. With 5 panels, "3"
		// gives 3, while "0", "abc" and "8" each give 5.
		try {
			numOfTabs = Integer.parseInt(model.getNumOfTabs());
			if (numOfTabs <= 0 || numOfTabpanel <  numOfTabs)
				numOfTabs = numOfTabpanel;
		} catch (NumberFormatException e) {
			numOfTabs = numOfTabpanel;
		}
		
		// The window of shown tabs is [startPanelIndex, endPanelIndex). When every tab fits,
		// scrolling has no meaning, so the start is reset to 0. Otherwise the last valid start is
		// numOfTabpanel - numOfTabs, and a start past it is pulled back by one. With 5 panels and
		// 3 tabs the limit is 2, so a stored 3 becomes 2.
		int startPanelIndex = getStartPanelIndex();
		if (numOfTabs == numOfTabpanel) {
			if (startPanelIndex != 0) {
				startPanelIndex = 0;
				setStartPanelIndex(startPanelIndex);
			}
		}
		else {
			if (startPanelIndex > numOfTabpanel - numOfTabs) {
				startPanelIndex--;
				setStartPanelIndex(startPanelIndex);
			}	
		}
		// The end is exclusive and capped at the panel count. With 5 panels, 3 tabs and start 2,
		// it is 5.
		int endPanelIndex = startPanelIndex + numOfTabs;
		if (endPanelIndex > numOfTabpanel)
			endPanelIndex = numOfTabpanel;
		
		// get index of panel currently visible.
		int visiblePanel = getVisiblePanel();
		// This guards against a focus index left over after panels were removed. With no panels it
		// is 0 and is never used as a child index.
		if (visiblePanel >= numOfTabpanel)
			visiblePanel = 0;

		// handleEvent maps a clicked label's panelID back to an index through panelIDs, so these
		// arrays must reflect the last render. They are reallocated only when the count changes,
		// but are fully overwritten below either way.
		if (panelLabels.length != numOfTabpanel) {
			panelLabels = new String[numOfTabpanel];
			panelIDs = new String[numOfTabpanel];
		}	
		for (int i = 0; i < numOfTabpanel; i++) {
			ODCBFPanel panel = (ODCBFPanel)model.getChild(i);
			panelLabels[i] = panel.getName(); 
			panelIDs[i] = panel.getId(); 
		}

		// create table and set attributes
		Element table = createTableNode(doc, model);
		
		if (layoutNotebook) {
			/*
			 * layout notebook DOM tree:
			 *    
			 *  <table>
			 *   <tr>
			 *    <th>tab1</th>
			 *    <td rowspan=n>separator bar</td>
			 *    <td>tab area</td>
			 *   </tr>
			 *   <tr>
			 *    <th>tab2</th>
			 *   </tr>
			 *   ....
			 *   <tr>
			 *    <th>tabN</th>
			 *   </tr>
			 *   <tr><td colspan=3>function buttons</td></tr>
			 *  </table> 
			 */
			
			// the first row holds the first tab label, the separator bar and the panel content
			Element tr = doc.createElement("TR");  //$NON-NLS-1$
			tr.setAttribute("style", trStyle);     //$NON-NLS-1$
			table.appendChild(tr);
			
			// The label column is sized in em to the longest label's character count. A longest
			// label of 8 characters gives "width:8em;".
			int tabLabelLength = 0;
			// scan through all labels to construct a width style to accomodate   
			//  the longest label 
			for (int i = 0; i < panelLabels.length; i++) {    
				String label = getLastPartFromVBL(panelLabels[i]);
				if(label != null) {
					tabLabelLength = Math.max(tabLabelLength, label.length());
				}
			}
			String widthStyle = null;
			widthStyle = new StringBuffer().append("width:").append(Integer.toString(tabLabelLength)).append("em;").toString(); //$NON-NLS-1$ //$NON-NLS-2$

			if (showTabs && numOfTabpanel != 0) {	
				// generate tab labels and append them to TR
				Element td = createTabLabel(doc, panelIDs, panelLabels, visiblePanel, 0);
				// delete height attribute set by createTabLabel(...). 
				td.removeAttribute("height"); //$NON-NLS-1$
				// The fixed upperHeight suits a single row of labels. In the notebook layout each
				// label gets its own row, which is sized by its content instead.
				td.setAttribute("align", "left");  //$NON-NLS-1$ //$NON-NLS-2$ 
				// Force the table data cell to accommodate the longest label text width.
				if (widthStyle != null) {
					// The width is appended to the label style. Both label styles end in ';', so
					// the result stays valid CSS.
					td.setAttribute("style", new StringBuffer().append(td.getAttribute("style")).append(widthStyle).toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}	
				tr.appendChild(td);
			}

			// generate separation bar between tab labels and tab area.
			// and append it to TR   
			if(numOfTabpanel != 0) {
				// The vertical bar spans one row per panel, so it runs beside every label row.
				Element barTd = createSeparationBar(doc, numOfTabpanel, numOfTabs, false);
				tr.appendChild(barTd);
			}

			// append the visible panel to TR
			
			Element td = null;
			// The child panel's own node is appended straight into the TR, so it has to be a table
			// cell. The horizontal layout relies on the same thing.
			if (numOfTabpanel != 0) {
				// since there is at least one child panel, set real panel model to 
				// visible panel
				td = (Element)model.getChild(visiblePanel).getNode();
			}
			else {
				// adjust height considering html submit buttons "Next" and "Finish"
				int height = 0;
				// The empty panel area takes the model height minus the button row (bottomHeight).
				// "200" gives 170. A height of 30 or less gives 0, and so does an empty or
				// non-numeric height.
				try {
					int tmp = 0;
					tmp = Integer.parseInt(model.getHeight());
					if (tmp > Integer.parseInt(bottomHeight))
						height = tmp - Integer.parseInt(bottomHeight);
					} catch (NumberFormatException e) {
				}
				// since no panel is present, after finish or cancel click panel area 
				// should remain as white space.
				// For that purpose we simple force the panel area cell to be white color. 
				td = doc.createElement("TD");  //$NON-NLS-1$
				td.setAttribute("bgcolor", "white"); // white panel area //$NON-NLS-1$ //$NON-NLS-2$
				// force the height of the panel area cell to be the tab height less the button row
				td.setAttribute("height", String.valueOf(height)); //$NON-NLS-1$ //set panel height
				// force the cell to span all rows, e.g. "rowspan=n"
				if(numOfTabpanel != 0)
					td.setAttribute("rowspan", String.valueOf(numOfTabpanel)); //$NON-NLS-1$
			}	
			if(td != null)
				tr.appendChild(td);

			// Panel 0's label already sits in the first row next to the bar and panel, so rows are
			// created only for panels 1 and above.
			if(showTabs && numOfTabpanel != 0) {	
				// generate other tab labels and append them to new TR,
				for (int i = 1; i < numOfTabpanel; i++) {
					// create new TR 
					tr = doc.createElement("TR");  //$NON-NLS-1$
					tr.setAttribute("style", trStyle);     //$NON-NLS-1$

					td = createTabLabel(doc, panelIDs, panelLabels, visiblePanel, i);
					// delete height attribute set by createTabLabel(...). 
					td.removeAttribute("height");  //$NON-NLS-1$
					td.setAttribute("align", "left"); //$NON-NLS-1$ //$NON-NLS-2$
					// Force the table data cell to accommodate the longest label text width.
					if (widthStyle != null) {
						td.setAttribute("style", new StringBuffer().append(td.getAttribute("style")).append(widthStyle).toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}	
					tr.appendChild(td);
					table.appendChild(tr);
				}
			}
		}
		else {
			
			// generate tab labels and append them to a TR   
			if(showTabs && numOfTabpanel != 0) {	
				// The row holds up to numOfTabs label cells plus back and next icon cells. That is
				// why the separator and button rows span numOfTabs+2 columns.
				Element tr = createTabLabel(doc, panelIDs, panelLabels, visiblePanel, startPanelIndex, endPanelIndex);
				// scroll icons are attached after the last label
				Element backIconNode = createScrollIconNode(
												doc,
												"back", //$NON-NLS-1$
												numOfTabpanel,
												numOfTabs,
												startPanelIndex,
												endPanelIndex,
												numOfTabpanel);
				// Icon cells are added even when all tabs fit. In that case they are empty
				// 16-pixel cells that keep the column count at numOfTabs+2.
				tr.appendChild(backIconNode);
				Element nextIconNode = createScrollIconNode(
												doc,
												"next", //$NON-NLS-1$
												numOfTabpanel,
												numOfTabs,
												startPanelIndex,
												endPanelIndex,
												numOfTabpanel);
				tr.appendChild(nextIconNode);
				tr.setAttribute("style", trStyle);     //$NON-NLS-1$
				table.appendChild(tr);
			}
	
			// create separation bar and append it to new TR
			if(numOfTabpanel != 0) {
				Element barTr = createSeparationBar(doc, numOfTabpanel, numOfTabs, true);
				table.appendChild(barTr);
			}
			
			// generate panel content and append it to new TR  
			if (numOfTabpanel != 0) {
				// append the visible panel to new TR				
				Element tr = doc.createElement("TR"); //$NON-NLS-1$
				tr.setAttribute("style", trStyle); //$NON-NLS-1$
				tr.appendChild(model.getChild(visiblePanel).getNode());
				table.appendChild(tr);
			}
			else {
				int height = 0;
				try {
					int tmp = 0;
					tmp = Integer.parseInt(model.getHeight());
					if (tmp > Integer.parseInt(bottomHeight))
						height = tmp - Integer.parseInt(bottomHeight);
				} catch (NumberFormatException e) {}
				
				// since no panel is present after finish or cancel click panel area 
				// should remain as white space.
				// For that purpose we simple force the panel area cell to be white color. 
				Element tr = doc.createElement("TR");  //$NON-NLS-1$
				tr.setAttribute("style", panelAreaStyle); //$NON-NLS-1$
				Element td = doc.createElement("TD");  //$NON-NLS-1$
				td.setAttribute("bgcolor", "white"); // white panel area //$NON-NLS-1$ //$NON-NLS-2$
				td.setAttribute("height", String.valueOf(height)); //$NON-NLS-1$ //set panel height
				tr.appendChild(td);
				table.appendChild(tr);
			}
		}
			
		boolean showFinishCancelButton = false;
		// Finish and cancel depend on the visible panel's own setting. With no panels they are
		// never shown.
		if (numOfTabpanel != 0) {
			ODCBFPanel panel = (ODCBFPanel)model.getChild(visiblePanel);
			showFinishCancelButton = panel.isShowFinishCancelButton();
		}
		boolean	showBackNextButton = model.isShowBackNextButton();	
    	// create a tr for next and cancel button
    	// and td to hold them
		Element tr = doc.createElement("TR"); //$NON-NLS-1$
		Element td = doc.createElement("TD"); //$NON-NLS-1$
		td.setAttribute("align", "right");  //$NON-NLS-1$ //$NON-NLS-2$
		td.setAttribute("height", bottomHeight);		//$NON-NLS-1$
		if(layoutNotebook) {
			// In the notebook layout, 3 columns cover the label, the separator bar and the panel.
			td.setAttribute("colspan", String.valueOf(numOfTabpanel != 0 ? 3 : 2)); //$NON-NLS-1$
		}	
		else if(numOfTabpanel != 0) {
				td.setAttribute("colspan", String.valueOf(numOfTabs+2)); //$NON-NLS-1$
		}
		// create finish and cancel buttons into a TD
		createFunctionButtons(model, td, showBackNextButton, showFinishCancelButton);
		// append a TD to a TR
		tr.appendChild(td);
    	
		if(layoutNotebook) { 
			tr.setAttribute("style", trStyleNotebook);     //$NON-NLS-1$
		}
		else {
			tr.setAttribute("style", trStyle);     //$NON-NLS-1$
		}		
		// append a TR to a TABLE
		table.appendChild(tr);
		
		visualNodes.add(table);
		vctContext.putVisual(visualNodes);
		
		return VisualizerReturnCode.OK;
	}

	
	/** 
	 * Append the back/next and finish/cancel facet buttons, and the custom
	 * button panel if present, to the given container
	 * @param model - ODCTabbedPanel
	 * @param buttonContainer - node receiving the buttons
	 * @param showBackNextButton - whether back and next buttons are shown
	 * @param showFinishCancelButton - whether finish and cancel buttons are shown
	 */
	private void createFunctionButtons(ODCTabbedPanel model, Node buttonContainer, boolean showBackNextButton, boolean showFinishCancelButton){
		// The custom button panel and the facet buttons share a nested table laid out by
		// alignContent. "right" puts the custom panel after the buttons, "top" and "bottom" stack
		// them, and any other value puts the custom panel first.
		if(model.getButtonPanel() != null){
			// place holder to generate the buttons
			ODCButtonPanel buttonPanel = model.getButtonPanel();
			String align = buttonPanel.getAlignContent();
			
			
			Element table = buttonContainer.getOwnerDocument().createElement("TABLE"); //$NON-NLS-1$
			buttonContainer.appendChild(table);
			Element tr = buttonContainer.getOwnerDocument().createElement("TR"); //$NON-NLS-1$
			table.appendChild(tr);
			Element tdCustom = buttonContainer.getOwnerDocument().createElement("TD"); //$NON-NLS-1$
        	tdCustom.appendChild(buttonPanel.getNode());
			Element tdButtons = buttonContainer.getOwnerDocument().createElement("TD"); //$NON-NLS-1$
			if("right".equals(align)){ //$NON-NLS-1$
				tr.appendChild(tdButtons);
				tr.appendChild(tdCustom);
			}	
			else if("top".equals(align)){ //$NON-NLS-1$
				tr.appendChild(tdCustom);
				tr = buttonContainer.getOwnerDocument().createElement("TR"); //$NON-NLS-1$
				table.appendChild(tr);
				tr.appendChild(tdButtons);
			}	
			else if("bottom".equals(align)){ //$NON-NLS-1$
				tr.appendChild(tdButtons);
				tr = buttonContainer.getOwnerDocument().createElement("TR"); //$NON-NLS-1$
				table.appendChild(tr);
				tr.appendChild(tdCustom);
			}	
			else {  // normal, left and unexpected value
				tr.appendChild(tdCustom);
				tr.appendChild(tdButtons);
			}
			// From here on the facet buttons go into the buttons cell of the nested table, not
			// into the outer cell.
			buttonContainer = tdButtons;
		}
		// Facets are keyed by their name attribute, so with duplicate names the last one wins.
		// Buttons are appended in the order back, next, finish, cancel.
		Map buttonMap = new HashMap();
		// collect facet nodes by their name
		for(Node child = model.getNode().getFirstChild(); child != null; child = child.getNextSibling()) {
			if(child.getNodeType() == Node.ELEMENT_NODE && child.getLocalName().equals("facet")) //$NON-NLS-1$
				buttonMap.put(((Element)child).getAttribute("name"), child); //$NON-NLS-1$
		}
		if (buttonMap.size() > 0) {	
			if (showBackNextButton) {
				Node backButtonNode = seekFunctionButton(buttonMap, "back"); //$NON-NLS-1$
				Node nextButtonNode = seekFunctionButton(buttonMap, "next"); //$NON-NLS-1$
			
				if(backButtonNode != null)
					buttonContainer.appendChild(backButtonNode);
				if(nextButtonNode != null)
					buttonContainer.appendChild(nextButtonNode);
			}
			if (showFinishCancelButton) {
				Node finishButtonNode = seekFunctionButton(buttonMap, "finish"); //$NON-NLS-1$
				Node cancelButtonNode = seekFunctionButton(buttonMap, "cancel"); //$NON-NLS-1$
				if(finishButtonNode != null)
					buttonContainer.appendChild(finishButtonNode); 
				if(cancelButtonNode != null)
					buttonContainer.appendChild(cancelButtonNode);
			}
		}
	}
	

	/**
	 * Returns the facet node with this name, or null when there is none.
	 */
	private Node seekFunctionButton(Map buttonMap, String buttonType) {

		if (buttonMap.get(buttonType) != null) {
			return (Node)buttonMap.get(buttonType);
		}
		 
		return null;
	}
	
	/**
	 * Create a separation element
	 * @param doc - a DOM document
	 * @param numOfTabpanel - number of panels
	 * @param numOfTabs - number of tabs per one page
	 * @param horizontal - true for a horizontal bar wrapped in a TR, false for a vertical TD
	 * @return the separation bar element
	 */
	private Element createSeparationBar(Document doc, int numOfTabpanel, int numOfTabs, boolean horizontal) {
		//generate element TD which is a separator bar.
		Element barTd = doc.createElement("TD"); //$NON-NLS-1$
		// The horizontal bar comes wrapped in its own TR so it can be appended to the table
		// directly. The vertical bar is a bare TD that goes into the first row.
		if(horizontal) {
			barTd.setAttribute("style", tabHorSeparatorStyle);//$NON-NLS-1$
			if(numOfTabpanel != 0)
				barTd.setAttribute("colspan", String.valueOf(numOfTabs+2)); //$NON-NLS-1$
			Element barTr = doc.createElement("TR"); //$NON-NLS-1$
			barTr.appendChild(barTd);
			return barTr;
		}	
		else {
			barTd.setAttribute("style", tabVerSeparatorStyle);//$NON-NLS-1$
			if(numOfTabpanel != 0)
				barTd.setAttribute("rowspan", String.valueOf(numOfTabpanel)); //$NON-NLS-1$
			return barTd;
		}	
	}
	
	/** 
	 * Create a row of tab label elements
	 * @param doc - a DOM document
	 * @param panelIDs - array of panel IDs
	 * @param panelLabels - array of panel labels
	 * @param visiblePanel - an index of visible panel
	 * @param startPanelIndex - Start index of tab 
	 * @param endPanelIndex - End index of tab (exclusive)
	 * @return a TR element
	 */
	private Element createTabLabel (
			Document doc,
			String[] panelIDs,
			String[] panelLabels,
			int visiblePanel,
			int startPanelIndex,
			int endPanelIndex) {
				
		// Builds one TH per panel in [startPanelIndex, endPanelIndex). An empty range gives an
		// empty TR.
		Element tr = doc.createElement("TR"); //$NON-NLS-1$
		// Create a tab label for panels within the scroll range
		for (int i = startPanelIndex; i < endPanelIndex; i++) {
			// create cells 
			tr.appendChild(createTabLabel(doc, panelIDs, panelLabels, visiblePanel, i));
			setStartPanelIndex(startPanelIndex);
		}
		return tr;	
	}
	
	private Element createTabLabel(
					Document doc,
					String[] panelIDs,
					String[] panelLabels,
					int visiblePanel, int panelIndex) {
	
		//generate a cell Element TH 
		Element th = doc.createElement("TH"); //$NON-NLS-1$
    	th.setAttribute("height", upperHeight);		//$NON-NLS-1$
		// handleEvent recognises a label click only by origin="tabbedpanel" together with panelID.
		// Both must stay in step with that check.
		th.setAttribute("origin", "tabbedpanel"); //$NON-NLS-1$ //$NON-NLS-2$
		th.setAttribute("panelID", panelIDs[panelIndex]); //$NON-NLS-1$
		th.setAttribute("align", "center"); //$NON-NLS-1$ //$NON-NLS-2$
		// set style attributes
		if (panelIndex == visiblePanel)
			th.setAttribute("style", tabLabelSelStyle); //$NON-NLS-1$
		else	
			th.setAttribute("style", tabLabelStyle); //$NON-NLS-1$
	
		// set Text Node
		th.appendChild(doc.createTextNode(getLastPartFromVBL(panelLabels[panelIndex])));
		
		return th;
	}

	/**
	 * Create a scroll icon element
	 * @param doc - a DOM document
	 * @param direction - "next" or "back"
	 * @param numOfTabpanel - number of all panels in tab
	 * @param numOfTabs
	 * @param startPanelIndex
	 * @param endPanelIndex
	 * @return a TD element holding the icon
	 */
	private Element createScrollIconNode(
					Document doc,
					String direction, 
					int numOfTabpanel,
					int numOfTabs,
					int startPanelIndex,
					int endPanelIndex,
					int fNumOfTabPanel) {
							
		
		Element imgNode = doc.createElement("IMG"); //$NON-NLS-1$
		URL iconUrl ;
		// Only an enabled icon gets a "direction" attribute. A click on a disabled icon reads an
		// empty attribute, matches neither branch in handleEvent, and does nothing. Back is
		// enabled when start is not 0, and next when the window ends before fNumOfTabPanel.
		if (numOfTabpanel != numOfTabs) {
			if (direction.equalsIgnoreCase("back")) { //$NON-NLS-1$
				if (startPanelIndex != 0) {
					iconUrl = getImageURL(ICON_PREVIOUS);
					imgNode.setAttribute("direction", direction); //$NON-NLS-1$
				}	
				else {
					iconUrl = getImageURL(ICON_PREVIOUS_DISABLE);
				}	
			}	
			else {		
				if (endPanelIndex < fNumOfTabPanel) {
					iconUrl = getImageURL(ICON_NEXT);
					imgNode.setAttribute("direction", direction); //$NON-NLS-1$
				}	
				else {
					iconUrl = getImageURL(ICON_NEXT_DISABLE);
				}	
			}	
		}
		else {
			// When every tab fits there is nothing to scroll, so the cell stays empty.
			imgNode = null;
			iconUrl = null;
		}	
		
		/* generate <TD>
		 * <img src="filename" direction="back"></td>
		 */
		Element td = doc.createElement("TD"); //$NON-NLS-1$
		if(imgNode != null && iconUrl != null) {
			imgNode.setAttribute("src", iconUrl.toString());			
			td.appendChild(imgNode);
		}	
		td.setAttribute("width","16"); //$NON-NLS-1$
		td.setAttribute("align","left"); //$NON-NLS-1$ //$NON-NLS-2$
		return td;
	}
	
	/**
	 * Set width and height attributes
	 * @param doc - a DOM document
	 * @param model - ODCTabbedPanel
	 * @return a TABLE element 
	 */	
	private Element createTableNode(Document doc, ODCTabbedPanel model) {
		Element table = doc.createElement("TABLE"); //$NON-NLS-1$
		table.setAttribute("border", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		table.setAttribute("style", displayStyle); //$NON-NLS-1$
		table.setAttribute("cellpadding", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		table.setAttribute("cellspacing", "0"); //$NON-NLS-1$ //$NON-NLS-2$
			
		String width = tabWidth;
		// An empty width or height falls back to 400 or 200. Any other value is copied as given,
		// without parsing.
		if (!model.getWidth().equalsIgnoreCase("")) //$NON-NLS-1$
			width = model.getWidth();
		table.setAttribute("width", width); //$NON-NLS-1$

		String height = tabHeight;
		if (!model.getHeight().equalsIgnoreCase("")) //$NON-NLS-1$
			height = model.getHeight();
		table.setAttribute("height", height); //$NON-NLS-1$
				
		return table;
	}


	/**
	 * Implementation of handleEvent()
	 * @param vctContext - a VCT context
	 * @return VisualizerReturnCode - OK or ERROR
	 */
	public VisualizerReturnCode handleEvent(Context vctContext) {
		Range range = vctContext.getRange();
		// The range may start in a text node, such as a label's text, so the code climbs to the
		// nearest element.
		Node node = range.getStartContainer();
		while (node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getParentNode();

		// if the current selection is tab label,
		// set a selected panel to visiblePanel.
		if (node.getNodeName().equalsIgnoreCase("TH") && //$NON-NLS-1$
			((Element)node).getAttribute("origin").equals("tabbedpanel")) { //$NON-NLS-1$ //$NON-NLS-2$
			String selectedPanelID = ((Element)node).getAttribute("panelID"); //$NON-NLS-1$
			// IDs are compared without regard to case, and every matching index is applied, so
			// with duplicate IDs the last match stays focused.
			for (int i = 0; i < panelIDs.length; i++) {
				if (selectedPanelID.equalsIgnoreCase(panelIDs[i])) {
					setVisiblePanel(i);
					ODCTabbedPanel model = (ODCTabbedPanel)getModel();
					if(model != null)
						model.setFocusToChild(i);
				}	
			}
			vctContext.refresh();
		}
		else if (node.getNodeName().equalsIgnoreCase("IMG")) { //$NON-NLS-1$
			String direction = ((Element)node).getAttribute("direction"); //$NON-NLS-1$
			if (direction != null) {	
				if (((Element)node).getAttribute("direction").equalsIgnoreCase("back")) { //$NON-NLS-1$ //$NON-NLS-2$
					showPrevPanel();
					vctContext.refresh();
				}
				else if (((Element)node).getAttribute("direction").equalsIgnoreCase("next")) { //$NON-NLS-1$ //$NON-NLS-2$
					showNextPanel();
					vctContext.refresh();
				}
			}				
		}
		else if (node.getNodeName().equalsIgnoreCase("INPUT")) { //$NON-NLS-1$
			// Check if "next" or "previous" buttons were pressed, 
			// and do the corresponding page navigation.
			createIdMap(vctContext.getSelf());
			
			String buttonType = ((Element)node).getAttribute("type"); //$NON-NLS-1$
			
			if ("submit".equalsIgnoreCase(buttonType)) {  //$NON-NLS-1$
				String inputId = ((Element)node).getAttribute("id");   //$NON-NLS-1$
				
				if (inputId == null)
					return VisualizerReturnCode.OK;
				
				String inputValue = (String)idMap.get(inputId);   
				
				if (inputValue == null)
					return VisualizerReturnCode.OK;
				
				
				if (inputValue.equals("back")) {  //$NON-NLS-1$
					showPrevPanel();
					vctContext.refresh();
				}
				
				else if (((String)idMap.get(inputId)).equals("next")) { //$NON-NLS-1$
					showNextPanel();
					vctContext.refresh();
				}
			}
		}
		
		return VisualizerReturnCode.OK;
	}
	
	/**
	 * Maps the id of each commandExButton that is a direct child of a facet to that facet's name.
	 * Buttons nested deeper are not found.
	 */
	private void createIdMap(Node selfNode) {
		
			idMap = new HashMap();
			
			Node node = getOriginalNode();
			for(Node  child = node.getFirstChild(); child != null; child = child.getNextSibling()) {			

				if(child.getNodeType() == Node.ELEMENT_NODE && child.getLocalName().equals("facet")) { //$NON-NLS-1$  //$NON-NLS-2$
					for (Node button = child.getFirstChild(); button != null; button = button.getNextSibling()) {
						if(button.getNodeType() == Node.ELEMENT_NODE && button.getLocalName().equals("commandExButton")) { //$NON-NLS-1$  //$NON-NLS-2$
							String name = ((Element)child).getAttribute("name"); //$NON-NLS-1$
							String id = ((Element)button).getAttribute("id"); //$NON-NLS-1$
							idMap.put(id, name);
						}
					}
				}
			}
	}
	
	/**
	 * The start may go as high as the panel count, and doStart then pulls it back by one. With 5
	 * panels and 3 tabs, a start of 2 becomes 3 here and 2 again on refresh, so "next" at the end
	 * of the row has no net effect.
	 */
	private void showNextPanel() {
		int temp = getStartPanelIndex();
		temp++;

		int numOfPanels = getNumOfChildPanel();
		if (temp > numOfPanels)
			temp = numOfPanels;
			
		setStartPanelIndex(temp);

	}
	
	
	/**
	 * The start is floored at 0, so "back" on the first window has no effect.
	 */
	private void showPrevPanel() {
		int temp = getStartPanelIndex();
		temp--;
		if (temp < 0)
			temp = 0;
		setStartPanelIndex(temp);

	}

	public boolean isReadOnlyVisual() {
		return false;
	}
	/**
	 * Get currently visible panel from corresponding ODCTabbedPanelStateAdapter
	 * @return int - the current panel
	 */
	public int getVisiblePanel() {
		// Without a state adapter the first panel counts as visible.
		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		if(adapter == null)
			return 0;
		else
			return adapter.getFocusChild();
	}

	/**
	 * Set a visible panel to corresponding ODCTabbedPanelStateAdapter
	 * @param index - a panel to be selected
	 */
	public void setVisiblePanel(int index) {

		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		// Without an adapter the index cannot be stored, so the view is only refreshed.
		if(adapter == null) {
			getVCTContext().refresh();
			return;
		}	
		// Choosing the panel that already has focus skips the adapter update and the refresh.
		if (adapter.getFocusChild() == index)
			return;
		else {
			adapter.setFocusChild(index);
			HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
			HTMLSelectionMediator mediator = domain.getSelectionMediator();
			Range range = mediator.getRange();
			mediator.setRange(range);
			getVCTContext().refresh();
		}	
	}
 
	protected ODCControl createModel() {
		return new ODCTabbedPanel();
	}
	
	/**
	 * Get index of the first shown tab from corresponding ODCTabbedPanelStateAdapter
	 * @return int - the start panel index
	 */
	public int getStartPanelIndex() {
		// Without a state adapter the window starts at 0, and setStartPanelIndex then ignores
		// writes.
		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		if(adapter == null)
			return 0;
		else
			return adapter.getStartPanelIndex();			
	}
	
	/**
	 * Set index of the first shown tab to corresponding ODCTabbedPanelStateAdapter
	 * @param index - the start panel index
	 */
	public void setStartPanelIndex(int index) {

		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		if(adapter == null) {
			return;
		}	
		if (adapter.getStartPanelIndex() == index)
			return;
		else {
			adapter.setStartPanelIndex(index);
		}	
	}
	
	/**
	 * Get number of child panels from corresponding ODCTabbedPanelStateAdapter
	 * @return int - the number of child panels
	 */
	public int getNumOfChildPanel() {
		// Without a state adapter the count is 0, which caps showNextPanel at 0.
		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		if(adapter == null)
			return 0;
		else
			return adapter.getNumOfChildPanel();
	}

	/**
	 * Set a number of child panels to corresponding ODCTabbedPanelStateAdapter
	 * @param num - the number of child panels
	 */
	public void setNumOfChildPanel(int num) {
		Node node = getOriginalNode();
		ODCTabbedPanelStateAdapter adapter = ODCTabbedPanelStateAdapter.getCorrespondedStateAdapter(node);
		if(adapter == null) 
			return;
		// The adapter is written only when the count changes.
		if (adapter.getNumOfChildPanel() != num) {
			adapter.setNumOfChildPanel(num);
		}
	}
}
