/*
 * Supplies a resize command and a tracker edit hint for inputRichText elements whose prefix
 * matches the rich text tag prefix that ODCTagUtil reports for that node. For any other action,
 * request type or element, both methods return null, which leaves the editor's default handling in
 * place.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.extension.CommandProvider;
import com.ibm.etools.webedit.extension.EditHint;
import com.ibm.etools.webedit.extension.Request;
import com.ibm.etools.webedit.extension.ResizeRequest;
import com.ibm.etools.webedit.extension.TrackerHint;

import org.eclipse.gef.commands.Command;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RichTextEditorCommandProvider implements CommandProvider {

	private static final String RICHTEXTEDITOR = "inputRichText";  //$NON-NLS-1$

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.etools.webedit.extension.CommandProvider#getCommand(java.lang.String,
	 *      com.ibm.etools.webedit.extension.Request)
	 */
	public Command getCommand(String action, Request request) {

		if (action.equals("resize") && (request instanceof ResizeRequest)) { //$NON-NLS-1$
			
			ResizeRequest resize = (ResizeRequest)request;
			Element realElement = resize.getRealElement();
			
			// A null local name is rejected first so the equals check below cannot throw.
			if(realElement.getLocalName() == null) return null;
			
			// Both the local name and the resolved prefix must match, so an inputRichText tag from
			// another tag library is not treated as the rich text editor.
			if(realElement.getLocalName().equals(RICHTEXTEDITOR) && realElement.getPrefix() != null && realElement.getPrefix().equals(ODCTagUtil.getODCRTETagPrefix(realElement))){
				return new RichTextEditorResizeCommand(realElement, resize);
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.etools.webedit.extension.CommandProvider#getEditHint(java.lang.String,
	 *      org.w3c.dom.Node, org.w3c.dom.Node)
	 */
	public EditHint getEditHint(String type, Node realNode, Node node) {
		
		if(realNode.getLocalName() == null) return null;
		
		if(realNode.getLocalName().equals(RICHTEXTEDITOR) && realNode.getPrefix() != null && realNode.getPrefix().equals(ODCTagUtil.getODCRTETagPrefix(realNode))) {
			// A fixed hint with resize handles and no kept aspect ratio or absolute positioning,
			// so width and height can change independently.
			return new TrackerHint(){
				public int getHandleHint(){
					return 1;
				}
				public int getDragHint(){
					return 0;
				}
				public boolean isKeepAspectRatio(){
					return false;
				}
				public boolean isAbsolute(){
					return false;
				}
				public int getType(){
					return 1;
				}
			};
		}
		return null;
	}
	
}
