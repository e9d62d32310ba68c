/*
 * Finds a matching child in two stages: a parent picker first selects candidate nodes from the
 * start node, then each candidate's direct children are scanned in document order for a name in
 * the child tag list, ignoring case. The first match wins and comes back as a one-node list, and
 * null means no candidate had such a child. If no parent picker is set, a SimpleElementListPicker
 * is created on first use and kept.
 */
package com.ibm.etools.jsf.client.attrview.pickers;

import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Picks the first child, of the nodes picked by the parent picker, whose tag
 * name matches one of the given child tag names.
 */
public class ChildNodeListPicker extends NodeListPicker {

	private NodeListPicker _parentNodeListPicker;
	/**
	 * When null, isTarget rejects every child, so pickup always returns null.
	 */
	private String[] _childTagNames;

	/**
	 * Constructor
	 */
	public ChildNodeListPicker(String[] childTagNames) {
		this(null, childTagNames);
	}
	
	/**
	 * Constructor
	 */
	public ChildNodeListPicker(NodeListPicker parentPicker, String[] childTagNames) {
		super();
		_parentNodeListPicker = parentPicker;
		_childTagNames = childTagNames;
	}

	/**
	 * Set the parent NodeListPicker
	 */
	public void setParentNodeListPicker(NodeListPicker parentPicker) {
		_parentNodeListPicker = parentPicker;
	}
	
	/**
	 * Get the parent NodeListPicker
	 */
	public NodeListPicker getParentNodeListPicker() {
		// The default is created once and reused; setting the parent picker to null makes the next
		// call create a fresh default.
		if(_parentNodeListPicker == null) {
			_parentNodeListPicker = new SimpleElementListPicker();
		}
		return _parentNodeListPicker;
	}

	public NodeList pickup(Node node) {
		NodeListPicker parentPicker = getParentNodeListPicker();
		
		NodeList parentList = parentPicker.pickup(node);
		if (parentList == null) {
			return null;
		}
		
		// Candidates are tried in list order and the search stops at the first one that has a
		// matching child, so later candidates are never examined.
		for(int i = 0; i < parentList.getLength(); i++) {
			Node parent = parentList.item(i);
			NodeList children = pickupChild(parent);
			if(children != null){
				return children;
			}
		}	
		return null;
	}

	private NodeList pickupChild(Node parent){
		if(parent == null) {
			return null;
		}
		
		NodeList children = parent.getChildNodes();
		if(children == null) {
			return null;
		}
		
		// Only direct children are checked, not deeper descendants, and non-element children are
		// not excluded by type, only by name.
		for(int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if(isTarget(child)) {
				return new HTMLNodeList(child);
			}
		}
		
		return null;
	}
	
	private boolean isTarget(Node node) {
		if (node == null || _childTagNames == null)
			return false;
		String name = node.getNodeName();
		return StringUtil.containsIgnoreCase(name, _childTagNames);
	}
}
