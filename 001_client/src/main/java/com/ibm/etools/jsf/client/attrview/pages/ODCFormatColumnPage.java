/*
 * Extends the format-column page so that every pair added through either addPairComponent overload
 * is also kept in a set. getPairs returns those pairs, and dispose releases each one before the
 * base page disposes. Attribute edits not handled by format components become a single
 * ChangeNodeAttributeCommand on the target node. collectAttributeNames resolves a value reference
 * against the selection's document.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.jsf.attrview.pairs.JsfPair;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;
import com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeNodeAttributeCommand;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class ODCFormatColumnPage extends FormatColumnPage {
	/**
	 * Created on the first add and null until then, which getPairs and disposePairs treat as "no
	 * pairs". Being a HashSet, it keeps a pair added twice only once and has no defined order.
	 */
	private Set fPairs;

	public ODCFormatColumnPage(String pageId) {
		super(pageId);
	}

	/**
	 * Creates the set on demand, so the set is allocated only on a page that actually adds pairs.
	 */
	private Set assignPairSet() {
		if (fPairs == null) {
			fPairs = new HashSet();
		}
		return getPairSet();
	}

	private Set getPairSet() {
		return fPairs;
	}

	private void addPairToSet(HTMLPair pair) {
		if (pair == null)
			return;
		Set pairSet = assignPairSet();
		pairSet.add(pair);
	}

	protected Object[] getPairs() {
		Set pairSet = getPairSet();
		if (pairSet == null)
			return new Object[0];
		return pairSet.toArray();

	}

	protected void addPairComponent(HTMLPair pair) {
		addPairToSet(pair);
		super.addPairComponent(pair);
	}

	protected void addPairComponent(JsfPair pair) {
		addPairToSet(pair);
		super.addPairComponent(pair);
	}

	/**
	 * Format components are handled first and end the call. Otherwise only AttributeData with a
	 * target node and an attribute name produces a command, which changes that one attribute on
	 * that one node.
	 */
	public void fireValueChange(AVData data) {
		if (containsFormatComponent(data)) {
			fireFormatComponentValueChange(data);
			return;
		}

		if (!(data instanceof AttributeData))
			return;

		Node targetNode = getTargetNode(data);
		if (targetNode == null)
			return;

		AttributeData attrData = (AttributeData) data;
		String attrName = attrData.getAttributeName();
		if (attrName == null)
			return;

		List targetNodes = new Vector();
		targetNodes.add(targetNode);

		List attrList = new Vector();
		String value = attrData.getValue();
		// The third argument records whether a value is present, so a null value is passed with
		// false.
		NamedValue nameValue = new NamedValue(attrName, value, (value != null));
		attrList.add(nameValue);

		NodeListPicker picker = getNodeListPicker(attrData);
		RangeCommand command = new ChangeNodeAttributeCommand(attrData, picker, targetNodes, attrList);
		launchCommand(command);
	}

	public void dispose() {
		disposePairs();
		super.dispose();
	}

	/**
	 * JsfPair is tested before HTMLPair because JsfPair is passed where an HTMLPair is expected,
	 * making it a subtype. Testing HTMLPair first would send JsfPairs to the HTMLPair overload.
	 */
	private void disposePairs() {
		Set pairSet = getPairSet();
		if (pairSet == null)
			return;
		Iterator it = pairSet.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof JsfPair) {
				JsfPair pair = (JsfPair) obj;
				dispose(pair);
			} else if (obj instanceof HTMLPair) {
				HTMLPair pair = (HTMLPair) obj;
				dispose(pair);
			}
		}
	}

	/**
	 * Returns an empty array, never null, when the selection is not a NodeSelection or the utility
	 * finds nothing.
	 */
	public String[] collectAttributeNames(String valueRef, String referenceName) {
		AVSelection selection = getSelection();
		String[] retArray = null;
		if (selection instanceof NodeSelection) {
			NodeSelection nodeSelection = (NodeSelection) selection;
			Document document = nodeSelection.getDocument();
			retArray = ODCTagUtil.collectAttributeNames(valueRef, referenceName, document);
		}
		if (retArray == null)
			retArray = new String[0];
		return retArray;
	}

}
