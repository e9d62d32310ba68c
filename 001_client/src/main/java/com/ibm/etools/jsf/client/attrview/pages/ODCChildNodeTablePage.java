/*
 * Base for pages that edit attributes of child elements in a table. A subclass builds the table
 * with createChildNodeTable, which also registers it as a pair component. It can then map an
 * attribute name to its column in the table.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.jsf.client.attrview.namespace.pairs.ChildNodeAttributesTablePairNS;
import com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData;

import org.eclipse.swt.widgets.Composite;

public abstract class ODCChildNodeTablePage extends ODCPage {
	ChildNodeAttributesTablePairNS fChildNodeTable;

	protected void createChildNodeTable(String[] parentTagNames, 
			String[] childTagNames, String[] attrNames, Composite parent, 
			String title, String[] headerTitles) { 
		// Single-selection form: passes multiple as false.
		this.createChildNodeTable(parentTagNames, childTagNames, attrNames,
			parent, title, headerTitles, false); 
	}

	protected void createChildNodeTable(String[] parentTagNames, 
			String[] childTagNames, String[] attrNames, Composite parent, 
			String title, String[] headerTitles, boolean multiple) { 
		fChildNodeTable = new ChildNodeAttributesTablePairNS(this, 
				parentTagNames, childTagNames, attrNames, parent,
				title, headerTitles, multiple);
		addPairComponent(fChildNodeTable);
	}

	/**
	 * Call only after createChildNodeTable has run, since this reads fChildNodeTable and casts its
	 * data to TableFindAttributesData.
	 */
	protected String[] getTableAttributeNames() {
		TableFindAttributesData tableData = (TableFindAttributesData)fChildNodeTable.getData();
		return tableData.getAttributeNames();
	}

	protected int getColumnNumberFromAttrName(String name) {
		String[] attrNames = getTableAttributeNames();
		for (int i = 0; i < attrNames.length; i++) {
			String attrName = attrNames[i];
			if (name.equals(attrName))
				return i;
		}
		// Returns -1 when the name is not a table attribute. For names {"id","value"}, "value"
		// gives 1.
		return -1;
	}

}
