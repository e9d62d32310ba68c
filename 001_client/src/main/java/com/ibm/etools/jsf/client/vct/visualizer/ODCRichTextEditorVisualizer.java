/*
 * Renders a rich text editor tag as a single IMG: a transparent dot image sized from the tag's
 * width and height, with the editor picture drawn as its CSS background and a 1px gray border.
 * Pixel sizes lose 2 so the border is drawn inside the requested size, and percentages are kept.
 * Missing sizes and expression values fall back to 670 by 351. The tag's styleClass and style are
 * copied onto the image, with the user style appended after the fixed style.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCRichTextEditor;
import com.ibm.etools.jsf.support.JsfTag;
import com.ibm.etools.jsf.support.JsfTagFactory;
import com.ibm.etools.jsf.support.visualization.VisualizerUtil;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ODCRichTextEditorVisualizer extends ODCTagVisualizer implements ODCConstants, ODCNames {
	
	// Default image size for rich text editor
	private static final String DEFAULT_WIDTH = "670";
	private static final String DEFAULT_HEIGHT = "351";

	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK) {
			return rc;
		}
		Document doc = getDocument();
		
		JsfTag tag = JsfTagFactory.createInstance(vctContext.getSelf());

		Element imgNode = doc.createElement("IMG");
		String imagePath = VisualizerUtil.getFullFilePath(ClientPlugin.getDefault().getBundle(), "images/rte.gif");
		String transparentGifPath = VisualizerUtil.getFullFilePath(ClientPlugin.getDefault().getBundle(), "images/dot.gif");

		// Transparent placeholder; the editor image is drawn as the background
		imgNode.setAttribute("src", transparentGifPath);
		imgNode.setAttribute("border","0");

		int widthInt;
		String widthStr = tag.getAttribute("width");
		String heightStr = tag.getAttribute("height");

		// Values starting with #{ are expressions with no known size at design time, so they get
		// the default, like a missing attribute.
		if((widthStr != null) && (!widthStr.startsWith("#{"))) {
			if(widthStr.endsWith("%")) {
				imgNode.setAttribute("width", widthStr);
			}
			else {
				widthInt = toPixels(widthStr, DEFAULT_WIDTH);
				// The 1px border on each side adds 2px, so 400 or 400px becomes 398; sizes of 2 or
				// less are kept as they are.
				if(widthInt > 2){
					widthInt = widthInt-2; 
				}
				widthStr = Integer.toString(widthInt);
				imgNode.setAttribute("width", widthStr);
			}
		}
		else {
			// The default is used as it stands, without the 2px reduction.
			imgNode.setAttribute("width", DEFAULT_WIDTH);
		}

		if((heightStr != null) && (!heightStr.startsWith("#{"))) {
			if(heightStr.endsWith("%")) {
				imgNode.setAttribute("height",heightStr);
			}
			else {
				int heightInt = toPixels(heightStr, DEFAULT_HEIGHT);
				if(heightInt > 2){
					heightInt = heightInt-2; 
				}
				heightStr = Integer.toString(heightInt);
				imgNode.setAttribute("height", heightStr);
			}
		}
		else {
			imgNode.setAttribute("height",DEFAULT_HEIGHT);
		}
		String className = tag.getAttribute("styleClass");
		if(className!=null){
			imgNode.setAttribute("class",className);
		}

		// The fixed declarations come first, so any declaration in the tag's style, appended after
		// them, overrides them.
		String style = "margin:0px; padding:0px; background-image: url("+imagePath+");"
							  + "background-repeat:no-repeat; background-color:#D4D0C8; border-color:#C0C0C0; "
							  + "border-width:1px; border-style:solid; overflow:hidden;";
		
		String userStyle = tag.getAttribute("style");
		if(userStyle!=null){
			style+=userStyle;
		}
		
		imgNode.setAttribute("style", style);

		vctContext.putVisual(imgNode);
		
		return VisualizerReturnCode.OK;
	}
	
	// pixels, with or without px; blank or another unit: the default size (the 2px border not yet taken off)
	private static int toPixels(String size, String defaultSize) {
		// For "12em" parsing fails and 672 is returned, which the caller's 2px reduction turns
		// back into 670.
		try {
			return Integer.parseInt(size.endsWith("px") ? size.substring(0, size.length() - 2) : size);
		} catch (NumberFormatException e) {
			return Integer.parseInt(defaultSize) + 2;
		}
	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	protected ODCControl createModel() {
			return new ODCRichTextEditor();
	}
}
