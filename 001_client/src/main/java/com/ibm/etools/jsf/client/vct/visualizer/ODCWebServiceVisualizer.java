/*
 * Renders a web service tag in the visual editor as one bordered SPAN holding an icon, the model's
 * id and its WSDL URL in parentheses. doStart first runs the superclass setup and returns early on
 * any non-OK code. It then gets a model for the original node from a factory and builds the visual
 * from that model's values. handleEvent finds the element enclosing the selection start and passes
 * the event to the superclass.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCWebService;
import com.ibm.etools.jsf.client.vct.model.ODCWebServiceModelFactory;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.Range;

public class ODCWebServiceVisualizer extends ODCTagVisualizer {
	private static final String STYLE1 = "color:black;background-color:#e0dfe3;border:solid 2px;font-size:medium"; //$NON-NLS-1$
	private static final String STYLE2 = "font-size:small"; //$NON-NLS-1$
	private static final String STYLE3 = "color:gray; font-size:small"; //$NON-NLS-1$
	private static final String ICON_NAME = "obj16/webservice_obj.gif"; //$NON-NLS-1$

	public ODCWebServiceVisualizer() {
		super();
	}

	protected ODCControl createModel() {
		return new ODCWebService();
	}

	public VisualizerReturnCode doStart(Context vctContext) {
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK) {
			return rc;
		}

	// Get the current element node and retrieve the model.
		Node selfNode = getOriginalNode();
		// The factory may return null, so the fallback below gives a usable model bound to the
		// same node.
		ODCWebService model = (ODCWebService) 
			ODCWebServiceModelFactory.getInstance().attachNewModel(selfNode);

		// if the model cannot be attached,
		// just create one and set the node directly
		if (model == null){
			model = new ODCWebService();
			model.setNode(selfNode);
		}
		Document doc = getDocument();
		// Only the outer SPAN goes into this list; the icon and text spans are its children, so
		// the context receives a single root node.
		List visualNodes = new LinkedList();

		// Create base SPAN tag.
		Element spanNode1 = doc.createElement("SPAN"); //$NON-NLS-1$
		spanNode1.setAttribute("style", STYLE1); //$NON-NLS-1$
		visualNodes.add(spanNode1);
	
		Element imgNode = doc.createElement("IMG"); //$NON-NLS-1$
		URL url = getIconURL(ICON_NAME);
		imgNode.setAttribute("src", url.toString()); //$NON-NLS-1$
		spanNode1.appendChild(imgNode);

		// Create span tag for id.
		String wsAlias = model.getId();
		// An empty id adds no id SPAN, leaving the icon and perhaps the URL.
		if (!wsAlias.equals("")) { //$NON-NLS-1$
			Element spanNode2 = doc.createElement("SPAN"); //$NON-NLS-1$
			spanNode2.setAttribute("style", STYLE2); //$NON-NLS-1$
			spanNode1.appendChild(spanNode2);
			Text textNode = doc.createTextNode(wsAlias);
			spanNode2.appendChild(textNode);
		}

		// Create span tag for WSDL URL.
		String wsdlURL = model.getWsdlURL();
		if (!wsdlURL.equals("")) { //$NON-NLS-1$
			Element spanNode2 = doc.createElement("SPAN"); //$NON-NLS-1$
			spanNode2.setAttribute("style", STYLE3); //$NON-NLS-1$
			spanNode1.appendChild(spanNode2);
			// A WSDL URL of "svc.wsdl" shows as "(svc.wsdl)" in small gray text after the id.
			Text textNode = doc.createTextNode(new StringBuffer("(").append(wsdlURL).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			spanNode2.appendChild(textNode);
		}
		vctContext.putVisual(visualNodes);
	
		return VisualizerReturnCode.OK;
	}

	public VisualizerReturnCode doEnd(Context vctContext) {
		return super.doEnd(vctContext);
	}

	public boolean isReadOnlyVisual() {
		return false;
	}

	public VisualizerReturnCode handleEvent(Context context) {
		Range range = context.getRange();
		Node node = getElementAncestor(range.getStartContainer());
		if (node == null)
			return super.handleEvent(context);
		return super.handleEvent(context);
	}

	// Get element ancestor.
	public static final Node getElementAncestor(Node node) {
		while (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return node;
			}
			node = node.getParentNode();
		}
		return null;
	}

}
