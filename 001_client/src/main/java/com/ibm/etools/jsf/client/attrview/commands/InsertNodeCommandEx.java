/*
 * Builds a DOM element, with its attributes, text and nested child elements, from a TagValue and
 * inserts it into the document. The element goes either at a chosen position relative to a given
 * node or, when no node is given, at the end of the element that holds the current selection.
 * doExecute saves the selection first, because getSelectionNode reads only those saved fields.
 * After inserting, it restores the saved range and focus.
 */
package com.ibm.etools.jsf.client.attrview.commands;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.utils.AttributeValue;
import com.ibm.etools.webedit.editor.internal.attrview.TagValue;
import com.ibm.etools.webedit.editor.internal.attrview.commands.StructureCommand;

import java.util.List;

import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.Range;

/**
 * Inserts a TagValue as an element when run as a structure command; fPosition picks one of the
 * four INSERT_ constants relative to fNode.
 */
public class InsertNodeCommandEx extends StructureCommand{

	public static final int INSERT_CHILD_BEFORE = 0;
	public static final int INSERT_CHILD_AFTER = 1;
	public static final int INSERT_SIBLING_BEFORE = 2;
	public static final int INSERT_SIBLING_AFTER = 3;
	
	private Node fNode;
	private TagValue fTagValue;
	private int fPosition;

	private Node fFocusedNode;
	private Range fRange;
	private NodeList fNodeList;
	
	/**
	 * node may be null, in which case the insertion target is derived from the saved selection at
	 * execute time.
	 */
	public InsertNodeCommandEx(AVData data, NodeListPicker picker, Node node, TagValue tagValue, int where){
		super(data, picker);
		fNode = node;
		fTagValue = tagValue;
		fPosition = where; 
	}
	
	/**
	 * Creates an element, with its attributes, text and children, from the given tag value.
	 */
	private Element createElement(TagValue tv, Document doc) {
		String name = tv.getName();
		// An unnamed tag value falls back to the first of the command's tag names.
		if(name == null) {
			name = getTagNames()[0];
		}
		Element element = doc.createElement(name);
		if(element == null) {
			return null;
		}
		if(tv.isJSPTag()) {
			((ElementImpl)element).setJSPTag(true);
		}
		
		// set attributes
		createAttributes(element, tv);
		
		// set text
		createText(doc, element, tv);
		
		// set children
		createChildren(doc, element, tv);
		
		return element;
	}
	
	protected void createAttributes(Element element, TagValue tv) {
		List attrs = tv.getAttributes();
		// A null attribute list means no attributes; each entry is applied through
		// updateAttribute.
		if(attrs == null) {
			return;
		}
		int len = attrs.size();
		for(int i=0; i<len; i++) {
			AttributeValue attr = (AttributeValue)attrs.get(i);
			updateAttribute(element, attr);
		}
	}

	protected void createText(Document doc, Element element, TagValue tv) {
		String text = tv.getString();
		if(text == null) {
			return;
		}
		
		element.appendChild(doc.createTextNode(text));
	}
	
	/**
	 * Null entries and entries whose element cannot be created are skipped, so the created
	 * children can be fewer than the listed ones.
	 */
	protected void createChildren(Document doc, Element element, TagValue tv) {
		List childtags = tv.getChildren();
		if(childtags == null) {
			return;
		}
		TagValue tchild;
		Element elm;
		int len = childtags.size();
		for(int i=0; i<len; i++) {
			tchild = (TagValue)childtags.get(i);
			if(tchild == null) {
				continue;
			}
			elm = createElement(tchild, doc);
			if(elm != null) {
				element.appendChild(elm);
			}
		}
	}
	
	/**
	 * Walks up from a node to its nearest element ancestor (or itself), e.g. a text node inside a
	 * p element yields that p; returns null if none exists.
	 */
	private final Node getTarget(Node tmp){
		while(tmp != null && tmp.getNodeType() != Node.ELEMENT_NODE){
			tmp = tmp.getParentNode();
		}
		return tmp;
	}


	protected void appendChild(Node selectedNode, Node ins){
		if(selectedNode != null && ins != null){
			selectedNode.appendChild(ins);
		}
	}
		
	protected void doExecute(){
		// Must run before getSelectionNode below, which reads only the fields filled here.
		saveSelection();
	
		Document doc;
		if(fNode != null)
			doc = getDocument(fNode);
		else
			doc = getDocument(getSelectionNode());
	
		if(doc != null){
			Element ins = createElement(fTagValue,doc);
			if(fNode != null){
				// A position value outside the four constants inserts nothing.
				switch(fPosition){
		
					case INSERT_CHILD_BEFORE:{
						Node first = fNode.getFirstChild();
						// When fNode has no children, first is null and insertBefore then appends,
						// so the element still becomes the only child.
						fNode.insertBefore(ins,first);
						break;
					}
					case INSERT_CHILD_AFTER:{
						fNode.appendChild(ins);
						break;
					}
					case INSERT_SIBLING_BEFORE:
					case INSERT_SIBLING_AFTER:{
						boolean after = fPosition == INSERT_SIBLING_AFTER;
						// For "after", a null next sibling makes insertBefore append at the end of
						// the parent.
						fNode.getParentNode().insertBefore(ins,after?fNode.getNextSibling():fNode);
						break;	
					}
				}
		
			}else{
				Node tmp,root = getSelectionNode();
				tmp = getTarget(root);
		
				if(tmp != null){
					appendChild(tmp,ins);		
				}
			}
			// Only reached when a document was found; the node list is saved but not restored.
			restoreSelection();
		}
		
	}

	protected void saveSelection(){
		fFocusedNode = getFocusedNode();
		fRange = getRange();
		fNodeList = getNodeList();
	}
	protected void restoreSelection(){
		setRange(fRange,fFocusedNode);
	}
	/**
	 * Chooses the focused node first, then the range's start container, then the first entry of a
	 * non-empty node list, else null.
	 */
	protected Node getSelectionNode(){

		if(fFocusedNode != null)
			return fFocusedNode;
		if(fRange != null)
			return fRange.getStartContainer();
		if(fNodeList != null)
			if(fNodeList.getLength() != 0)
				return fNodeList.item(0);
		return null;
		
	}
}
