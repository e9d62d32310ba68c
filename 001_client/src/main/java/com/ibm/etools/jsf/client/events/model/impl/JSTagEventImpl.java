package com.ibm.etools.jsf.client.events.model.impl;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.IEventEditorInfo;
import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.model.impl.FunctionBounds;
import com.ibm.etools.qev.model.impl.HtmlTagEventImpl;
import com.ibm.etools.qev.model.impl.TagEventImpl;
import com.ibm.etools.qev.util.TextNodeUtil;

import org.eclipse.jface.text.Position;
import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMAttr;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A JavaScript tag event whose script is either inline in the attribute or the body of a named
 * function in a script tag.
 */
public class JSTagEventImpl extends HtmlTagEventImpl {
	
	public JSTagEventImpl(IDOMNode n,String eventID, String displayName,Image unset,Image set){
		super(n,eventID,displayName,unset,set);
	}
	
	public JSTagEventImpl(IDOMNode n,String eventID, String displayName,Image unset,Image set,IEventEditorInfo info){
		super(n,eventID,displayName,unset,set,info);
	}

	/**
	 * Orders by ID. Anything that is not a TagEventImpl compares as equal.
	 */
	public int compareTo(Object other) {
		if (other instanceof TagEventImpl){
			return this.getID().compareTo(((TagEventImpl)other).getID());
		} else {
			return 0;
		}
	}

	/**
	 * Recomputes the script, function name and position. If any lookup fails, the script stays
	 * empty and the position null, but isDirty is still cleared.
	 */
	protected void refreshEventScript(){
		String theScript = "";
		String theFunctionName = null;
		Position thePos = null;
	
		if(isScripted()){
			// check for refence to a function
			Attr attrNode = null;
			//Heuristic to allow support for assistCSL DTD
			//instead of relying on the attr name
			if (getNode().getLocalName().equals("behavior")) {
				attrNode = ((Element)getNode()).getAttributeNode("onActionFunction");
			}
			else {
				attrNode = ((Element)getNode()).getAttributeNode(getDisplayName());
			}
			if (attrNode != null){		
				String attrValue = attrNode.getNodeValue();
				if (attrValue != null){
					theFunctionName = extractFunctionName(attrValue);				
					IDOMDocument document = ((IDOMNode)getNode()).getModel().getDocument();
					EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) document.getAdapterFor(EventsDocumentAdapter.class);
					if (pageInfo != null){
						// check to see if the function exists in the script tag
						if (isMultiStatement(attrValue) || theFunctionName == null || !pageInfo.isInScriptTag(theFunctionName)){	
							// this is inline scripting
							setInDOMAttribute(true);
							theScript = attrValue;
							// set the position of the script in the file
							IDOMAttr at = (IDOMAttr)attrNode;
							int start = at.getValueRegionStartOffset();
							String value = at.getValueRegionText();
							int length = value.length();
							// Past the open quote if we know it's there
							if (value.startsWith("\"") || value.startsWith("'")) {
								start++; length--;
							}
							// Don't capture the close quote if we know it's there
							if (length > 0 && (value.endsWith("\"") || value.endsWith("'"))) {
								length--;
							}
							thePos = new Position(start, length);

						}
						else{
							// this is referencing a function in the scrtip block
							// get the script node for the function
							Node scriptNode = pageInfo.getNodeForScript(theFunctionName);
							if (scriptNode != null){
								// now get the script plain text
								Node textNode = TextNodeUtil.findChildTextNode(scriptNode);
								if (textNode != null){
									String text = textNode.getNodeValue();
									// find the script body
									FunctionBounds bounds = pageInfo.getBoundsForScript(theFunctionName);

									if (text != null && bounds != null){
											
										// this position starts after the open bracket and is the number of 
										// characters equal to the end position - start position
										int start = bounds.getBodyStart();
										int end = bounds.getBodyEnd();
										theScript = text.substring(start, end);
										// set the position of the script in the file
										thePos = new Position(((IDOMNode)textNode).getStartOffset() + start, end - start);
										
									} else {
										Debug.trace("adapters", "refreshEventScript(): text=" + text + " functionBounds=" + bounds);
									}
										
								} else {
									Debug.trace("adapters", "refreshEventScript(): scriptnode has no textNode");
								}
								
							} else {
								Debug.trace("adapters", "refreshEventScript():no scriptNode for function: " + theFunctionName);
							}
						
						}
						
					} else {
						Debug.trace("adapters", "refreshEventScript():no pageInfo for " + getDisplayName());
					}
					
				} else {
					Debug.trace("adapters", "refreshEventScript():no attribute value for " + getDisplayName());
				}
				
			} else {
				Debug.trace("adapters", "refreshEventScript():could not find event attribute for " + getDisplayName());
			}
			
		}

		setScript(theScript);
		setFunctionName(theFunctionName);
		setScriptPosition(thePos);
		isDirty = false;
	}
	
	public boolean isScripted(){
		//Test if we have a DOM node
		if (getNode() == null) {
			return false;
		}
		boolean result = super.isScripted();
		// A behavior element counts as scripted when it has onActionFunction, even if the
		// superclass says it is not.
		if (!result) {
			String localName = getNode().getLocalName();
			if (localName != null && getNode().getLocalName().equals("behavior")) {
				Attr attrNode = ((Element)getNode()).getAttributeNode("onActionFunction");
				if (attrNode != null){
					result = true;
				}
			}
		}
		return result;
	}
	
	public String getEventType(){
		return "JSTagEventImpl";
	}


}
