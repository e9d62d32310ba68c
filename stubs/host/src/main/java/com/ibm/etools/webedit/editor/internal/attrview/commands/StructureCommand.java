/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.editor.internal.attrview.commands.StructureCommand:
 * the base of the Attributes view commands that change the structure of the page (insert tags) for a data of a page,
 * with the nodes its picker finds in the page's selection.
 */
package com.ibm.etools.webedit.editor.internal.attrview.commands;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.utils.AttributeValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class StructureCommand extends RangeCommand {
	private AVData data;
	private NodeListPicker picker;

	public StructureCommand(AVData data, NodeListPicker picker) {
		super(null);
		this.data = data;
		this.picker = picker;
	}

	protected AVData getData() {
		return data;
	}

	/** The tag names of the command's data. */
	protected String[] getTagNames() {
		return data instanceof AttributeData ? ((AttributeData) data).getTagNames() : null;
	}

	/** The nodes selected in the page of the data, or null. */
	protected NodeList getSelectedNodes() {
		AVSelection selection = data != null ? data.getSelection() : null;
		return selection instanceof NodeSelection ? ((NodeSelection) selection).getNodeList() : null;
	}

	/** The nodes the picker finds for the page's selection (the selected nodes without a picker). */
	protected NodeList getNodeList() {
		AVSelection selection = data != null ? data.getSelection() : null;
		if (picker != null && selection instanceof NodeSelection)
			return picker.pickup((NodeSelection) selection);
		return getSelectedNodes();
	}

	/** The selected node the page shows. */
	protected Node getFocusedNode() {
		NodeList nodes = getSelectedNodes();
		return nodes != null && nodes.getLength() > 0 ? nodes.item(0) : null;
	}

	protected Document getDocument(Node node) {
		if (node == null)
			return null;
		return node instanceof Document ? (Document) node : node.getOwnerDocument();
	}

	/** Restores the range; without one, selects the focused node. */
	protected void setRange(Range range, Node focusedNode) {
		if (range == null && focusedNode != null && focusedNode.getParentNode() != null
				&& getDocument(focusedNode) instanceof DocumentRange) {
			range = ((DocumentRange) getDocument(focusedNode)).createRange();
			range.selectNode(focusedNode);
		}
		setRange(range);
	}

	/** Writes the attribute value on the element (removes it when the value says so or is null). */
	protected void updateAttribute(Element element, AttributeValue attr) {
		if (element == null || attr == null || attr.getName() == null)
			return;
		if (attr.isRemove() || attr.getValue() == null)
			element.removeAttribute(attr.getName());
		else
			element.setAttribute(attr.getName(), attr.getValue());
	}
}
