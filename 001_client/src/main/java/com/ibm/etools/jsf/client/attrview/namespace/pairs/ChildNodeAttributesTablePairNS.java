/*
 * Builds a table editor over child elements. A ChildNodeListAttributesTableData holds the page,
 * the parent and child tag names and the attribute for each column. An
 * ODCDirectChildNodeListTablePart built on that data draws the table with the given header titles.
 * The three constructors differ only in which of the check, multiple and updown flags they pass
 * on. All the other methods cast part to DirectChildNodeListHeaderTableEditorPart and forward the
 * call. That is how button names, initial row values, the column add index and the listener hooks
 * reach the table part.
 */
package com.ibm.etools.jsf.client.attrview.namespace.pairs;

import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.jsf.client.attrview.datas.ChildNodeListAttributesTableData;
import com.ibm.etools.jsf.client.attrview.parts.DirectChildNodeListHeaderTableEditorPart;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.attrview.parts.ODCDirectChildNodeListTablePart;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

public class ChildNodeAttributesTablePairNS extends HTMLPair {
	/**
	 * Full form: check is passed to the part together with multiple and updown.
	 */
	public ChildNodeAttributesTablePairNS(AVPage page, String[] parentTagNames, 
			String[] childTagNames, String[] attrNames,	Composite parent, String title, 
			String[] headerTitles, boolean check, boolean multiple, boolean updown) {
		super();
		// data is built before part because the part's constructor takes it.
		data = new ChildNodeListAttributesTableData(page,
			parentTagNames, childTagNames, attrNames);
		part = new ODCDirectChildNodeListTablePart(data, parent,
			title, headerTitles, check, multiple, updown);
	}

	public ChildNodeAttributesTablePairNS(AVPage page, String[] parentTagNames, 
			String[] childTagNames, String[] attrNames,	Composite parent, String title, 
			String[] headerTitles, boolean multiple, boolean updown) {
		super();
		data = new ChildNodeListAttributesTableData(page,
			parentTagNames, childTagNames, attrNames);
		part = new ODCDirectChildNodeListTablePart(data, parent,
			title, headerTitles, multiple, updown);
	}

	public ChildNodeAttributesTablePairNS(AVPage page, String[] parentTagNames, 
			String[] childTagNames, String[] attrNames,	Composite parent, String title, 
			String[] headerTitles, boolean multiple) {
		super();
		data = new ChildNodeListAttributesTableData(page,
			parentTagNames, childTagNames, attrNames);
		part = new ODCDirectChildNodeListTablePart(data, parent,
			title, headerTitles, multiple);
	}

	/**
	 * Forwards to the table part. This cast and the ones below throw ClassCastException if part
	 * holds some other kind of part.
	 */
	public void renameButtonNames(String[] names) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.renameButtonNames(names);
	}

	/**
	 * The values go to the table part unchanged; what they fill in is decided there.
	 */
	public void setInitialValues(String[] values) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.setInitialValues(values);
	}

	public void setColumnAddIndex(int index) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.setColumnAddIndex(index);
	}

	/**
	 * The addListener overloads are chosen by the listener's static type. Each registers one kind
	 * of callback on the table part: cell editor creation, column add index, initial values, row
	 * selection, add entry, edit entry, and moving rows up or down.
	 */
	public void addListener(DirectNodeListTableEditorPart.Listeners.CellEditorFactory listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.ColumnAddIndexProvider listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.InitialValuesProvider listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.RowSelectionListener listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.AddEntryAdapter listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.EditEntryAdapter listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.DoUpListener listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}

	public void addListener(DirectNodeListTableEditorPart.Listeners.DoDownListener listener) {
		DirectChildNodeListHeaderTableEditorPart editorPart = 
				(DirectChildNodeListHeaderTableEditorPart)part;
		editorPart.addListener(listener);
	}
}
