/*
 * Renders a graph-draw tag in the visual editor as an HTML table that stands in for the chart: a
 * bold title row, a y-axis title row for charts other than pie, a row holding a sample chart
 * image, and an x-axis title row. doStart reads the tag through an ODCGraphDraw model.
 * getImageName picks one of twelve bundled JPEG files from the chart kind and the legend and label
 * flags. getImageHeight and getImageWidth derive the table and image sizes from the tag's height
 * and width, scaling them by the ratio of the Images defaults so the chart keeps its share of the
 * whole composite.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCGraphDraw;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ODCGraphDrawVisualizer extends ODCTagVisualizer implements ODCConstants, ODCNames {

	
	//chart constants
	private static final String PIE_LABELS_IMG_NAME = "piechartlabel.jpeg";
	private static final String PIE_IMG_NAME = "piechart.jpeg";
	private static final String PIE_LEGEND_LABELS_IMG_NAME = "piechartlabellegend.jpeg";
	private static final String PIE_LEGEND_IMG_NAME = "piechartlegend.jpeg";
	private static final String BAR_LABELS_IMG_NAME = "barchartlabel.jpeg";
	private static final String BAR_IMG_NAME = "barchart.jpeg";
	private static final String BAR_LEGEND_LABELS_IMG_NAME = "barchartlabellegend.jpeg";
	private static final String BAR_LEGEND_IMG_NAME = "barchartlegend.jpeg";
	private static final String LINE_LABELS_IMG_NAME = "linechartlabel.jpeg";
	private static final String LINE_IMG_NAME = "linechart.jpeg";
	private static final String LINE_LEGEND_LABELS_IMG_NAME = "linechartlabellegend.jpeg";
	private static final String LINE_LEGEND_IMG_NAME = "linechartlegend.jpeg";
	/**
	 * Folder that getImageURL resolves against; the image path is this folder, a slash and the
	 * file name chosen by getImageName.
	 */
	private static final String IMG_FOLDER_NAME = "graphdraw";
	
	/**
	 * Inline CSS for the title spans and for the light gray, borderless table that frames the
	 * sample chart.
	 */
	private static final String TITLE_STYLE = "font-family: sans-serif;font-weight: bold;font-size:medium";
	private static final String AXIS_TITLE_STYLE =  "font-family: sans-serif;font-weight: bold;";
	private static final String TABLE_STYLE = "border-style: none;background-color: #f0f0f0;";
	

	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		// A failed superclass setup ends the call with its code, so no visual is put for this tag.
		if (rc != VisualizerReturnCode.OK) {
			return rc;
		}
		// A model bound to this tag's node supplies the title, axis titles, chart kind, flags and
		// size strings used below.
		ODCGraphDraw  model = new ODCGraphDraw();
		model.setNode(vctContext.getSelf());

		Document doc = getDocument();
		List visualNodes = new ArrayList();
		String compositeHeight= model.getHeight(), compositeWidth=model.getWidth();

		Element table = doc.createElement("TABLE");
		table.setAttribute("border", "0");
		table.setAttribute("style", TABLE_STYLE );
		table.setAttribute("cellpadding", "0");
		table.setAttribute("cellspacing", "0");
		// The table takes the tag's own height and width unchanged, or 400 by 600 when they are
		// empty.
		String h = getImageHeight(compositeHeight, Images.COMPOSITE);
		String w = getImageWidth(compositeWidth, Images.COMPOSITE);
		table.setAttribute("height", h );
		table.setAttribute("width", w );
		visualNodes.add(table);
		Element tr = doc.createElement("TR");
		tr.setAttribute("align", "center");
		table.appendChild(tr);
		Element td =doc.createElement("TD");
		tr.appendChild(td);
		Element span = doc.createElement("SPAN");
		span.setAttribute("style", TITLE_STYLE);
		TagUtil.setText(span, getLastPartFromVBL(model.getTitle()));
		td.appendChild(span);
		String graphType = model.getFirstChart();
		// Pie charts have no axes, and an empty chart kind is treated the same way, so this y-axis
		// title row is added only for other kinds.
		if(!graphType.equals("Pie") && !graphType.equals("")){
			tr = doc.createElement("TR");
			tr.setAttribute("align", "left");
			table.appendChild(tr);
			td =doc.createElement("TD");
			tr.appendChild(td);
			span = doc.createElement("SPAN");
			span.setAttribute("style", AXIS_TITLE_STYLE);
			TagUtil.setText(span, getLastPartFromVBL(model.getYAxisTitle()));
			td.appendChild(span);
		}
		tr = doc.createElement("TR");
		tr.setAttribute("align", "center");
		table.appendChild(tr);
		// The chart cell is the composite size scaled by the chart-to-composite ratio: height 200
		// gives 150 (200 × 300/400), while width 500 stays 500 because both default widths are
		// 600.
		h = getImageHeight(compositeHeight, Images.CHART);
		w = getImageWidth(compositeWidth, Images.CHART);
		td =doc.createElement("TD");
		td.setAttribute("width", w);
		td.setAttribute("height", h);
		tr.appendChild(td);
		Element imgNode = doc.createElement("IMG");
		String imgName=getImageName(model);

		URL url = getImageURL(IMG_FOLDER_NAME+"/"+imgName);

		imgNode.setAttribute("src", url.toString());
		// A percentage has already been applied to the cell, so the image fills its cell instead
		// of shrinking again; height "50%" makes the cell "38%" and the image "100%".
		if (w.endsWith("%")) {w = "100%";}
		if (h.endsWith("%")) {h = "100%";}
		TagUtil.setAttribute(imgNode, "width", w);
		TagUtil.setAttribute(imgNode, "height", h);
		td.appendChild(imgNode);
		tr = doc.createElement("TR");
		tr.setAttribute("align", "center");
		table.appendChild(tr);
		td =doc.createElement("TD");
		tr.appendChild(td);
		// The x-axis row and cell are always added, so every chart kind gets the same number of
		// rows; only the text depends on the kind.
		if(!graphType.equals("Pie") && !graphType.equals("")){
			span = doc.createElement("SPAN");
			span.setAttribute("style", AXIS_TITLE_STYLE );
			TagUtil.setText(span, getLastPartFromVBL(model.getXAxisTitle()));
			td.appendChild(span);
		}
		// A last, empty row closes the table.
		tr = doc.createElement("TR");
		tr.setAttribute("align", "center");
		table.appendChild(tr);

		// Only the table is put as the visual; every other element hangs beneath it.
		vctContext.putVisual(visualNodes);
		return VisualizerReturnCode.OK;
	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	protected ODCControl createModel() {
		return new ODCGraphDraw();
	}
	private String getImageName(ODCGraphDraw model){
		String graphType = model.getFirstChart();
		boolean showLabel = model.isShowLabel();
		boolean showLegend = model.isShowLegend();

		// The chart kind named first wins; when it is none of Pie, Bar or Line, the show flags are
		// tried in the order pie, bar, line, and pie is the fallback.
		StringBuffer imgName = new StringBuffer("PIE");
		if (graphType.equals("Pie")){
			imgName = new StringBuffer("PIE");
		}else if (graphType.equals("Bar")){
			imgName = new StringBuffer("BAR");
		}else if (graphType.equals("Line")){
			imgName = new StringBuffer("LINE");
		}else if (model.isShowPie()){
			imgName = new StringBuffer("PIE");
		}else if (model.isShowBar()){
			imgName = new StringBuffer("BAR");
		}else if (model.isShowLine()){
			imgName = new StringBuffer("LINE");
		}else{
			imgName = new StringBuffer("PIE");
		}
		// Legend is appended before labels to match the order in the constant names, so a bar
		// chart with both flags on builds BAR_LEGEND_LABELS_IMG_NAME and returns
		// barchartlabellegend.jpeg.
		if(showLegend){
			imgName.append("_LEGEND");
		}
		if(showLabel){
			imgName.append("_LABELS");
		}

		imgName.append("_IMG_NAME");
		String img = imgName.toString();
		if (img.equals("PIE_LABELS_IMG_NAME")) return PIE_LABELS_IMG_NAME;
		else if (img.equals("PIE_IMG_NAME")) return PIE_IMG_NAME;
		else if (img.equals("PIE_LEGEND_LABELS_IMG_NAME")) return PIE_LEGEND_LABELS_IMG_NAME;
		else if (img.equals("PIE_LEGEND_IMG_NAME")) return PIE_LEGEND_IMG_NAME;
		else if (img.equals("BAR_LABELS_IMG_NAME")) return BAR_LABELS_IMG_NAME;
		else if (img.equals("BAR_IMG_NAME")) return BAR_IMG_NAME;
		else if (img.equals("BAR_LEGEND_LABELS_IMG_NAME")) return BAR_LEGEND_LABELS_IMG_NAME;
		else if (img.equals("BAR_LEGEND_IMG_NAME")) return BAR_LEGEND_IMG_NAME;
		else if (img.equals("LINE_LABELS_IMG_NAME")) return LINE_LABELS_IMG_NAME;
		else if (img.equals("LINE_IMG_NAME")) return LINE_IMG_NAME;
		else if (img.equals("LINE_LEGEND_LABELS_IMG_NAME")) return LINE_LEGEND_LABELS_IMG_NAME;
		else if (img.equals("LINE_LEGEND_IMG_NAME")) return LINE_LEGEND_IMG_NAME;
		return BAR_LEGEND_IMG_NAME;
	}

	// image constants
	private class Images {
		
		// image codes
		public static final int BUTTON = 0;
		public static final int CHART = 1;
		public static final int COMPOSITE = 2;
		
		// image sizes
		private static final int BUTTON_WIDTH = 107;
		private static final int BUTTON_HEIGHT = 33;
		private static final int CHART_WIDTH = 600;
		private static final int CHART_HEIGHT = 300;
		private static final int COMPOSITE_WIDTH = 600;
		private static final int COMPOSITE_HEIGHT = 400;
		
		/**
		 * Returns the default size for an image code; an unknown code gives 0.
		 */
		public int getDefaultHeight(int imageType) {
			switch (imageType) {
				case BUTTON:
					return BUTTON_HEIGHT;
				case CHART:
					return CHART_HEIGHT;
				case COMPOSITE:
					return COMPOSITE_HEIGHT;
				default:
					return 0;
			}
		}

		public int getDefaultWidth(int imageType) {
			switch (imageType) {
				case BUTTON:
					return BUTTON_WIDTH;
				case CHART:
					return CHART_WIDTH;
				case COMPOSITE:
					return COMPOSITE_WIDTH;
				default:
					return 0;
			}
		}
	}

	/**
	 * An empty size means the tag sets none, so the requested image gets its default. The
	 * composite then takes the tag's value verbatim, and other images are scaled from it.
	 */
	private String getImageHeight(String compositeSize, int imageType) {
		if ("".equals(compositeSize)) { 
			return String.valueOf(images.getDefaultHeight(imageType));
		}
		if (imageType == Images.COMPOSITE) {return compositeSize;}
		return calculateImageSize(compositeSize, images.getDefaultHeight(Images.COMPOSITE), images.getDefaultHeight(imageType));
	}
	
	private String getImageWidth(String compositeSize, int imageType) {
		if ("".equals(compositeSize)) { 
			return String.valueOf(images.getDefaultWidth(imageType));
		}
		if (imageType == Images.COMPOSITE) {return compositeSize;}
		return calculateImageSize(compositeSize, images.getDefaultWidth(Images.COMPOSITE), images.getDefaultWidth(imageType));
	}
	
	/**
	 * Scales a composite size by defaultImageSize/defaultCompositeSize and keeps a trailing
	 * percent sign; "80%" with 400 and 300 gives "60%", and "250" gives "188" (187.5 rounded).
	 */
	private String calculateImageSize(String compositeSize, int defaultCompositeSize, int defaultImageSize) {
		boolean percent = false;
		// The percent sign is removed so the number can be parsed, and it is put back on the
		// result.
		if (compositeSize.endsWith("%")) {
			percent = true;
			compositeSize = compositeSize.substring(0, compositeSize.length()-1);
		}
		int newCompositeSize = 0;
		try {
			newCompositeSize = Integer.parseInt(compositeSize);
		}
		catch (NumberFormatException e) {
			return String.valueOf(defaultImageSize); // not a number: the default size, as for none
		}
		float proportion = (float) defaultImageSize / defaultCompositeSize;
		int newImageSize = Math.round(newCompositeSize * proportion);
		if (percent) {
			return new StringBuffer(String.valueOf(newImageSize)).append("%").toString();
		}
		return String.valueOf(newImageSize);
	}
	
	/**
	 * One Images instance serves both size helpers; Images is an inner class, so this instance is
	 * tied to the visualizer.
	 */
	private Images images =  new Images();
}
