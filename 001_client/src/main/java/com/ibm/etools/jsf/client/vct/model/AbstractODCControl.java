/*
 * Models an editable JSF client control that wraps a DOM node and keeps an ordered list of child
 * controls. Attribute reads go straight to the node and are converted to strings, booleans, shorts
 * or ints. Attribute writes are held in a pending map, mostly only when they differ from the
 * node's current value, for later use by callers in this package. Subclasses supply the control
 * name, tag name and insert command, and can enable client binder children, which setNode finds
 * among the node's direct children. Focus helpers and model-change buffering work through the
 * active HTML edit domain and the node's model.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.command.ODCNodeFactory;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public abstract class AbstractODCControl
	implements ODCControl, ODCConstants
{
	private static final String INSERT_CMD_NAME = Messages._UI_ODC_TOOLS_AbstractODCControl_Insert__0__1; 
	private static final String UPDATE_CMD_NAME = Messages._UI_ODC_TOOLS_AbstractODCControl_Update__0__2; 
	
	private Node fNode;
	/**
	 * Pending attribute changes keyed by attribute name, created lazily; a null value, stored only
	 * by the Boolean setter, marks an attribute the node currently has but should lose.
	 */
	private HashMap fAttrMap;
	/**
	 * Child controls in insertion order; it stays null until the first add, and
	 * getNumberOfChildren reports zero in that case.
	 */
	private ArrayList fChildList;
	
	protected AbstractODCControl() {
		super();
	}

	protected AbstractODCControl(Node node) {
		this(node, false);
	}
	
	/**
	 * collectChildren runs after setNode, so it sees the node and any client binders setNode has
	 * already added.
	 */
	protected AbstractODCControl(Node node, boolean collectChild) {
		setNode(node);
		if (collectChild) {
			collectChildren();
		}
	}
	
	public void setNode(Node node) {
		fNode = node;
		// The child list is reset before rescanning, so children from a previous node are not
		// kept.
		fChildList = null;
		if (useClientBinder()) {
			TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(node));
			String odcURI = mapper.getUriForPrefix(node.getPrefix());
			// A prefix with no mapped URI becomes "" so the equals test below cannot fail on null;
			// a child whose prefix maps to nothing gets null and never matches "".
			if (odcURI == null) odcURI = "";
			// Only direct children are examined; client binders nested deeper are not found.
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				String uri = mapper.getUriForPrefix(child.getPrefix());
				String name = child.getLocalName(); 
				if (odcURI.equals(uri) && "clientBinder".equals(name)) {
					ODCClientBinder clientBinder = new ODCClientBinder();
					clientBinder.setNode(child);
					addChild(clientBinder);
				}
			}
		}
	}

	public Node getNode() {
		return fNode;
	}

	public int getNumberOfChildren() {
		return (fChildList == null) ? 0: fChildList.size();
	}
	
	/**
	 * The index must lie within 0 to the current size, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void addChild(int index, ODCControl child) {
		if (fChildList == null) {
			fChildList = new ArrayList();	
		}
		fChildList.add(index, child);
	}

	public void addChild(ODCControl child) {
		if (fChildList == null) {
			fChildList = new ArrayList();	
		}
		fChildList.add(child);
	}
	
	/**
	 * Returns null only when no list exists yet; with a list, an out-of-range index throws.
	 */
	public ODCControl getChild(int index) {
		if (fChildList == null) {
			return null;
		} else {
			return (ODCControl)fChildList.get(index);	
		}
	}

	public int indexOfChild(ODCControl child) {
		if (fChildList == null) {
			return -1;
		} else {
			return fChildList.indexOf(child);	
		}
	}

	public Node getFocusedNode() {
		HTMLSelectionMediator sm = ActionUtil.getActiveHTMLEditDomain().getSelectionMediator();		
		return sm.getFocusedNode();
	}
	
	public int getFocusedChildIndex() {
		if (fNode == null) return -1;
		Node focusedNode = getFocusedNode();
		if (focusedNode == null) return -1;
		// Matches by object identity against each child's node, scanning from the last child, so
		// if two children share a node the higher index is returned.
		for (int i = getNumberOfChildren() - 1; i >= 0; i--) {
			if (focusedNode == getChild(i).getNode()) {
				return i;
			}
		}
		return -1;	
	}
	
	public void setFocus() {
		if (fNode == null) return;
		HTMLSelectionMediator sm = ActionUtil.getActiveHTMLEditDomain().getSelectionMediator();
		Range range = sm.getRange();
		if (range == null) {
			// With no current selection a new range is created from the owner document, which must
			// implement DocumentRange for this cast to succeed.
			range = ((DocumentRange)fNode.getOwnerDocument()).createRange();
		}
		if (range != null) {
			// Start and end both at offset 0 collapse the range to a caret at the beginning of
			// fNode.
			range.setStart(fNode, 0);
			range.setEnd(fNode, 0);
			sm.setRange(range);
		}
	}
	
	public void setFocusToChild(int index) {
		ODCControl child = getChild(index);
		if (child != null) {
			child.setFocus();
		}
	}
	
	protected abstract HTMLCommand getInsertCommand(NodeFactory nodeFactory);
	
	protected ODCNodeFactory getNodeFactory() {
		return new ODCNodeFactory();
	}
	
	protected abstract String getControlName();
	protected abstract String getLocalTagName();
	
	public void prepareForUpdate() {
		// do nothing
	}
	
	protected Document getDocument() {
		// Without a node the control is still being inserted, so the active edit domain's document
		// is used; null comes back when no edit domain is active.
		if (fNode != null) {
			return fNode.getOwnerDocument();	
		} else {
			HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
			if (actionTarget == null) return null;
			return actionTarget.getActiveModel().getDocument();
		}
	}

	protected String getAttribute(String name) {
		return TagUtil.getAttribute(fNode, name);
	}

	protected Boolean getBooleanObjectAttribute(String name) {
		String value = TagUtil.getAttribute(fNode, name);
		// An empty attribute means unset and yields null; otherwise the Boolean constructor gives
		// true only for "true" in any letter case, and any other text gives false.
		if (value.length() == 0) return null;
		return new Boolean(value);
	}

	protected boolean getBooleanAttribute(String name) {
		Boolean b = getBooleanObjectAttribute(name);
		return getBooleanValue(b);
	}
	
	protected boolean getBooleanAttribute(String name, boolean defaultValue) {
		Boolean b = getBooleanObjectAttribute(name);
		return getBooleanValue(b, defaultValue);
	}
	
	protected static boolean getBooleanValue(Boolean b) {
		return getBooleanValue(b, false);
	}
	
	protected static boolean getBooleanValue(Boolean b, boolean defaultValue) {
		return (b == null) ? defaultValue : b.booleanValue(); 
	}
	
	protected static Boolean getBooleanObject(Boolean currentBo, boolean newb) {
		// Keeps the existing object when it already holds the requested value, so the Boolean
		// setter sees it as equal and drops any pending entry.
		if (currentBo != null && currentBo.booleanValue() == newb) return currentBo; 
		return (newb) ? Boolean.TRUE : Boolean.FALSE;
	}

	protected short getShortAttribute(String name) {
		return getShortAttribute(name, (short)0);
	}
	
	protected short getShortAttribute(String name, short defaultValue) {
		String s = TagUtil.getAttribute(fNode, name);
		short value = 0;
		try {
			// Empty text or text outside the short range, such as "40000", fails to parse and
			// yields the default.
			value = Short.parseShort(s);
		} catch (NumberFormatException e) {
			value = defaultValue;
		}
		return value;
	}

	protected int getIntAttribute(String name) {
		return getIntAttribute(name, 0);
	}
	
	protected int getIntAttribute(String name, int defaultValue) {
		String s = TagUtil.getAttribute(fNode, name);
		int value = 0;
		try {
			value = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			value = defaultValue;
		}
		return value;
	}

	protected void setAttribute(String name, String value) {
		// A value equal to the node's current one cancels any pending change: with width="10" on
		// the node, setAttribute("width", "10") removes a pending "20".
		if (getAttribute(name).equals(value)) {
			if (fAttrMap != null) {
				fAttrMap.remove(name);
			}
		} else {
			if (fAttrMap == null) {
				fAttrMap = new HashMap();
			}
			fAttrMap.put(name, value);
		}
	}
	
	protected void setAttribute(String name, Boolean b) {
		Boolean curBo = getBooleanObjectAttribute(name);
		if (fAttrMap == null) {
			fAttrMap = new HashMap();
		}
		// Three cases: null clears the attribute only if the node currently has one, a different
		// value is stored as "true" or "false", and an equal value removes any pending entry.
		if (b == null) {
			if (curBo != null) {
				fAttrMap.put(name, null);
			}
		} else if (!b.equals(curBo)) {
			String newValue = (b.booleanValue()) ? "true": "false"; 
			fAttrMap.put(name, newValue);
		} else {
			fAttrMap.remove(name);
		}
	}

	/**
	 * Unlike the other setters, this one records the value even when it matches the node's current
	 * attribute.
	 */
	protected void setAttribute(String name, short value) {
		if (fAttrMap == null) {
			fAttrMap = new HashMap();
		}
		fAttrMap.put(name, Short.toString(value));
	}
	
	protected String getId() {
		// Returning null makes setUniqueIdsToChildren treat this control as needing an id unless a
		// subclass overrides getId.
		return null;
	}

	protected void setId(String id) {
		// do nothing
	}
	
	protected String getIdPrefix() {
		return "";
	}
	
	protected String getUniqueId(String idPrefix) {
		return JsfComponentUtil.generateUniqueId(getDocument(), idPrefix);
	}
	
	protected String[] getUniqueIds(String idPrefix, int numIds) {
		return JsfComponentUtil.generateUniqueIds(getDocument(), idPrefix, numIds);
	}

	protected void setUniqueIdsToChildren() {
		// Children without an id are grouped by id prefix so that each prefix gets all its ids
		// from one generateUniqueIds call; for example, three children with prefix "x" receive
		// ids[0] to ids[2] from a single request for three.
		Map prefixMap = new HashMap();
		for (int i = 0; i < getNumberOfChildren(); i++) {
			ODCControl child = getChild(i);
			if (child instanceof AbstractODCControl) {
				AbstractODCControl control = (AbstractODCControl)child;
				if (control.getId() == null) {
					String prefix = control.getIdPrefix();
					List list = (List)prefixMap.get(prefix);
					if (list == null) {
						list = new ArrayList();
						prefixMap.put(prefix, list);
					}
					list.add(control);
				}
			}
		}
		if (prefixMap.isEmpty()) return;
		Set prefixSet = prefixMap.keySet();
		for (Iterator i = prefixSet.iterator(); i.hasNext(); ) {
			String prefix = (String)i.next();
			if (prefix == null) {
				prefix = "";
			}
			List list = (List)prefixMap.get(prefix);
			int numIds = list.size();
			String[] ids = getUniqueIds(prefix, numIds);
			for (int j = 0; j < numIds; j++) {
				AbstractODCControl control = (AbstractODCControl)list.get(j);
				control.setId(ids[j]);
			}
		}
	}
	
	String getCommandName() {
		// A control with no node is being inserted, so the insert pattern is chosen; otherwise the
		// update pattern is used, with the control name filling placeholder {0}.
		String pattern = (fNode == null) ? INSERT_CMD_NAME: UPDATE_CMD_NAME;		
		return MessageFormat.format(pattern, new Object[] {
			getControlName()
		});
	}
	
	protected void validateNonNegativeIntegerAttrValue(String value) throws ODCAttributeValueException {
		// Null or empty input counts as no value and passes without a check.
		if (value == null || value.length() == 0) return;
		if (!isNonNegativeInteger(value)) {
			String msg = MessageFormat.format(
				Messages._UI_ODC_TOOLS_AbstractODCControl_Invalid_attribute_value___3, 
				new Object[] {value});
			throw new ODCAttributeValueException(msg); 
		}
	}

	protected void validateNonNegativeIntegerOrPercentageAttrValue(String value) throws ODCAttributeValueException {
		if (value == null || value.equals("")) return; 
		String val;
		// One trailing "%" is stripped before the check, so "50%" and "50" pass, "%" alone leaves
		// "" and fails, and "-5%" fails as negative.
		if (value.endsWith("%")) { 
			val = value.substring(0, value.length() - 1);
		} else {
			val = value;
		}
		if (!isNonNegativeInteger(val)) {
			String msg = MessageFormat.format(
				Messages._UI_ODC_TOOLS_AbstractODCControl_Invalid_attribute_value___3, 
				new Object[] {value});
			throw new ODCAttributeValueException(msg); 
		}
	}

	private static boolean isNonNegativeInteger(String value) {
		int n;
		try {
			n = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return false;
		}
		// The upper bound is Short.MAX_VALUE (32767), so "40000" is rejected even though it parses
		// as an int.
		if (n >= 0 && n <= Short.MAX_VALUE) return true;
		return false;	
	}	

	/**
	 * Returns the live pending map, creating it if needed, so changes made through it show up in
	 * later setAttribute calls.
	 */
	Map getAttributes() {
		if (fAttrMap == null) {
			fAttrMap = new HashMap();
		}
		return fAttrMap;
	}
	
	static final boolean isEmptyString(String str) {
		if (str == null || str.length() == 0) return true;
		return false;
	}
	
	private ArrayList getChildren() {
		if (fChildList == null) {
			fChildList = new ArrayList();
		}
		return fChildList;
	}
	
	Node getChildNode(int index) {
		// Returns null for an index at or past the end; it also creates the empty child list if
		// none exists.
		if (index <getChildren().size()) {
			return ((ODCControl)getChildren().get(index)).getNode();
		}
		return null;
	}
	
	IDOMModel getIDOMModel() {
		Document document = getDocument();
		if(document == null)
			return null;
		// Model buffering works only with IDOMDocument, so any other document, or none, yields
		// null.
		if (!(document instanceof IDOMDocument)) {
			return null;
		}
		return ((IDOMDocument)document).getModel();
	}

	/**
	 * Callers pair true with a later false so aboutToChangeModel and changedModel stay balanced;
	 * nothing happens when there is no model.
	 */
	public void setBufferedModelEvent(boolean startBuffering) {
		IDOMModel xmodel = getIDOMModel();
		if (xmodel != null ) {
			if (startBuffering) {
				xmodel.aboutToChangeModel();
			} else {
				xmodel.changedModel();
			}	
		}
	}

	protected boolean useClientBinder() {
		return false;
	}

	protected boolean canHaveLiteralValue() {
		return false;
	}
	
	public ODCClientBinder getClientBinder() {
		if (fChildList == null) {
			return null;
		}
		// Searches from the end, so when several binders were added the last one is returned.
		for (int i = fChildList.size() - 1; i >= 0; i--) {
			Object child = fChildList.get(i);
			if (child instanceof ODCClientBinder) {
				return (ODCClientBinder)child;
			}
		}
		return null;
	}
	
	public String getValue() {
		if (useClientBinder()) {
			ODCClientBinder cb = getClientBinder();
			if (cb != null) {
				String value = cb.getValue();
				// A binder's value takes precedence only when it is non-empty; otherwise the
				// literal value attribute is used if the subclass allows one, else "".
				if (value.length() > 0) {
					return value;
				}
			}
		}
		if (canHaveLiteralValue()) {
			return getAttribute("value");
		}
		return "";
	}

	public void collectChildren() {
		// do nothing by default
	}

}
