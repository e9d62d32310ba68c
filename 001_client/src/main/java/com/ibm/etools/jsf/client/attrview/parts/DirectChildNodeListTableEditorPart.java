/*
 * Base for table editors whose rows are DOM nodes and whose edits become editor commands. Adding a
 * row turns the cell strings into a tag through the subclass's createTagValue and inserts it.
 * Editing a cell turns the change into a named attribute value through createNamedValue and wraps
 * it in an attribute-change command for that row's node.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.jsf.client.attrview.commands.InsertNodeCommandEx;
import com.ibm.etools.jsf.client.attrview.datas.ChildNodeListAttributesTableData;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;
import com.ibm.etools.webedit.editor.internal.attrview.TagValue;
import com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeNodeAttributeCommand;

import java.util.Vector;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DirectChildNodeListTableEditorPart extends DirectNodeListTableEditorPart {

	public DirectChildNodeListTableEditorPart(AVData data, Composite parent, String title, boolean check, boolean multi, boolean updown) {
		super(data, parent, title, check, multi, updown);
	}

	protected RangeCommand createAddEntryCommand(String[] values) {
		if (values == null)
			return null;
		AVData data = getDataComponent();
		HTMLPage page = (HTMLPage) getPage();
		NodeListPicker picker = page.getNodeListPicker(data);
		Node node = getLastNode();
		// By default the new node goes right after the node of the last row.
		int position = InsertNodeCommandEx.INSERT_SIBLING_AFTER;
		// no entry yet: insert relative to the parent element instead
		if (node == null && data instanceof ChildNodeListAttributesTableData) {
			ChildNodeListAttributesTableData childData = (ChildNodeListAttributesTableData) data;
			NodeSelection selection = (NodeSelection) page.getSelection();
			String[] parentTagNames = childData.getParentTagNames();
			NodeListPicker parentPicker = page.getNodeListPicker(parentTagNames);
			NodeList list = parentPicker.pickup(selection);
			if (list == null || list.getLength() <= 0) {
				list = selection.getNodeList();
			}
			// The parent picker's result is preferred; when it finds nothing, the first node of
			// the current selection becomes the parent.
			node = list.item(0);
			position = InsertNodeCommandEx.INSERT_CHILD_AFTER;
		}

		TagValue tagValue = createTagValue(values);
		return new InsertNodeCommandEx(data, picker, node, tagValue, position);
	}
	
	/**
	 * Subclasses turn one row of cell strings into the tag that createAddEntryCommand inserts.
	 */
	abstract TagValue createTagValue(String[] values);

	/**
	 * Returns null, issuing no command, when the row has no strings or the cell's text already
	 * equals the new value.
	 */
	protected RangeCommand createEditEntryCommand(int row, int column, String value) {
		String[] values = extractDisplayStrings(row);
		if (values == null)
			return null;
		if (StringUtil.compare(values[column], value))
			return null;
		Vector nodes = new Vector();
		Node node = getNode(row);
		nodes.add(node);
		Vector attributes = new Vector();
		NamedValue namedValue = createNamedValue(row, column, value);
		if (namedValue == null)
			return null;		
		attributes.add(namedValue);
		// Writes the new value into the row array only once a named value exists for the edit.
		values[column] = value;
		HTMLPage page = (HTMLPage) getPage();
		AVData data = getDataComponent();
		NodeListPicker picker = page.getNodeListPicker(data);
		return new ChangeNodeAttributeCommand(data, picker, nodes, attributes);
	}

	protected abstract NamedValue createNamedValue(int row, int column, String value);

}
