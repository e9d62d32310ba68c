/*
 * Table-editor part whose column names come from a caller-supplied title array and whose rows are
 * child elements of one parent. A new row becomes a child tag with one attribute per non-empty
 * cell. An edited cell becomes a single attribute change. In both cases columns map to the data's
 * attribute names by position.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.jsf.client.attrview.datas.ChildNodeListAttributesTableData;
import com.ibm.etools.webedit.common.commands.utils.AttributeValue;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;
import com.ibm.etools.webedit.editor.internal.attrview.TagValue;

import java.util.Vector;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Node;

public class DirectChildNodeListHeaderTableEditorPart extends DirectChildNodeListTableEditorPart {

	// holds the header titles while the super constructor runs, before fields are set
	private static String fTempHeaderTitle[] = null;
	/**
	 * Runs as an argument of the super constructor call, so the titles are stored before the
	 * superclass constructor starts. The slot is static and shared, so each construction
	 * overwrites it.
	 */
	private static String setTitles(String title, String[] titles){
		fTempHeaderTitle = titles;
		return title;
	}
	private static String[] getTitles(){
		return fTempHeaderTitle;
	}

	public DirectChildNodeListHeaderTableEditorPart(AVData data, Composite parent, String title, String[] titles, boolean multi) {
		this(data, parent, title, titles, false, multi, true);
	}

	public DirectChildNodeListHeaderTableEditorPart(AVData data, Composite parent, String title, String[] titles, boolean multi, boolean updown) {
		this(data, parent, title, titles, false, multi, updown);
	}

	public DirectChildNodeListHeaderTableEditorPart(AVData data, Composite parent, String title, String[] titles, boolean check, boolean multi, boolean updown) {
		super(data, parent, setTitles(title, titles), check, multi, updown);
	}

	/**
	 * Has no initializer, so a value cached while the super constructor runs is not reset to null
	 * when this class's field initialization happens.
	 */
	protected String[] fHeaderTitles;
	protected String[] getHeaderTitles(){
		if(fHeaderTitles == null)
			fHeaderTitles = getTitles();
		return fHeaderTitles;
	}

	protected String[] getMenuColumnNames() {
		return getHeaderTitles();
	}
		
	protected String[] getColumnNames() {
		return getHeaderTitles();	
	}

	/**
	 * Returns null unless the data is child-list data with at least one child tag name, and uses
	 * the first of those names. With attribute names {id, value, style} and values {a, "", b, c},
	 * only three positions are paired and the empty one is skipped, giving id=a and style=b.
	 */
	TagValue createTagValue(String[] values) {
		AVData data = getDataComponent();
		if (!(data instanceof ChildNodeListAttributesTableData))
			return null;
		ChildNodeListAttributesTableData childListData = (ChildNodeListAttributesTableData) data;
		String[] childTagNames = childListData.getChildTagNames();
		if (childTagNames == null || childTagNames.length <= 0)
			return null;
		String[] attrNames = childListData.getAttributeNames();
		Vector attributes = new Vector();
		if (attrNames != null) {
			int length = values.length < attrNames.length ? values.length : attrNames.length;
			for (int i = 0; i < length; i++) {
				String attrValue = values[i];
				if (attrValue == null || attrValue.length() == 0)
					continue;
				String attrName = attrNames[i];
				AttributeValue attr = new AttributeValue(attrName, attrValue, false);
				attributes.add(attr);
			}
		}

		String tagName = childTagNames[0];
		return new TagValue(tagName, null, attributes);
	}

	/**
	 * Returns null when the data is not child-list data or the column has no attribute name.
	 * Otherwise the result names that column's attribute and flags whether newValue is non-null.
	 */
	protected NamedValue createNamedValue(int row, int column, String newValue) {
		AVData data = getDataComponent();
		if (!(data instanceof ChildNodeListAttributesTableData))
			return null;
		ChildNodeListAttributesTableData childListData = (ChildNodeListAttributesTableData) data;
		Vector nodes = new Vector();
		Node node = getNode(row);
		nodes.add(node);
		Vector attributes = new Vector();
		String[] attrNames = childListData.getAttributeNames();
		if (attrNames.length <= column)
			return null;
		String attrName = attrNames[column];
		if (attrName == null)
			return null;

		NamedValue namedValue = new NamedValue(attrName, newValue, newValue != null);
		attributes.add(namedValue);
		return namedValue;
		
	}
	
}
