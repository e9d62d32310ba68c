/*
 * Base for visualizers that draw ODC custom tags in the page designer. doStart must run first: it
 * stores the VCT context, which the document, node, original-node and refresh helpers all read. It
 * then builds the control model for the original node through the subclass's createModel. The
 * image and icon helpers resolve files inside the client plug-in bundle to local file URLs.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.internal.vct.ContextEx;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.CustomTagVisualizer;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
* The base class of ODC VCT tag visualizers.
*/
public abstract class ODCTagVisualizer extends CustomTagVisualizer {
	private Context fVCTContext;
	private ODCControl fModel;
	protected abstract ODCControl createModel();
	/**
	 * Wraps the subclass factory and binds the new model to the given node; a null model is
	 * returned as is, without binding.
	 */
	protected ODCControl createModel(Node node) {
		ODCControl model = createModel();
		if (model != null)
			model.setNode(node);
		return model;
	}

	public VisualizerReturnCode doStart(Context vctContext) {
		// Stored before the model is built, because getOriginalNode casts and reads this context.
		fVCTContext = vctContext;
		fModel = createModel(getOriginalNode());
		return VisualizerReturnCode.OK;
	}

	public Context getVCTContext() {
		return fVCTContext;
	}
	
	public ODCControl getModel() {
		return fModel;
	}

	protected Document getDocument() {
		return fVCTContext == null? null : fVCTContext.getDocument();
	}

	protected Node getNode() {
		return fVCTContext == null? null : fVCTContext.getSelf();
	}

	protected URL getImageURL(String fileName) {
		return getResourceURL(new StringBuffer("images/").append(fileName).toString()); //$NON-NLS-1$
	}

	protected URL getIconURL(String fileName) {
		return getResourceURL(new StringBuffer("icons/").append(fileName).toString()); //$NON-NLS-1$
	}
	/**
	 * Looks the path up in the client plug-in bundle and converts it to a file URL; if the
	 * conversion throws IOException, the result is null.
	 */
	private URL getResourceURL(String pathName) {
		Bundle bundle = ClientPlugin.getDefault().getBundle();
		URL url = bundle.getEntry(pathName);
		URL local = null;
		try {
			local = FileLocator.toFileURL(url);
		} catch (IOException e) {
		}
		return local;
	}

	public void refresh() {
		if(fVCTContext != null) fVCTContext.refresh();
	}

	public void refreshAttributeView() {
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		HTMLSelectionMediator mediator = domain.getSelectionMediator();
		Range range = mediator.getRange();
		mediator.setRange(range);
	}

	public Node getOriginalNode() {
		ContextEx vctContextEx = (ContextEx) getVCTContext();
		return vctContextEx.getRealNode();
	}

	/**
	 * For a value containing both "#{" and "}", keeps only the text after the last dot and
	 * prefixes "{". For example, "#{bean.item.name}" splits into "#{bean", "item" and "name}" and
	 * yields "{name}". Other values come back unchanged.
	 */
	public String getLastPartFromVBL(String value) {
		if(value.indexOf("#{") != -1 && value.indexOf("}") != -1){ //$NON-NLS-1$ //$NON-NLS-2$
			StringTokenizer token = new StringTokenizer(value, ".");  //$NON-NLS-1$
			String lastPart = ""; //$NON-NLS-1$
			while (token.hasMoreTokens()) {       
				lastPart = token.nextToken();     
			}                       
			return new StringBuffer("{").append(lastPart).toString(); //$NON-NLS-1$
		}
		else{
			return value;
		}
	}
}
