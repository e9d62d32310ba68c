/*
 * Builds an attribute-view pair that shows one attribute of the given tags as a dropdown list. The
 * two string-array constructors turn their arrays into value items and delegate to the item
 * constructor, which wraps those items in select data and builds the dropdown part on that data.
 */
package com.ibm.etools.jsf.client.attrview.pairs;

import com.ibm.etools.attrview.sdk.AVDropdownListPart;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

public class ComboPair extends HTMLPair {
		public ComboPair(AVPage page, String[] tagname, String atrname, Composite parent, String label, String[] listItems) {
			this(page, tagname, atrname, parent, label, listItems, listItems);
		}

		public ComboPair(AVPage page, String[] tagname, String atrname, Composite parent, String label, String[] displayStrings, String[] listItems) {
			this(page, tagname, atrname, parent, label, createValueItems(displayStrings, listItems));
		}

		public ComboPair(AVPage page, String[] tagname, String atrname, Composite parent, String label, AVValueItem[] listItems) {
			data = new SelectData(page, tagname, atrname, listItems, true, false);
			this.part = new AVDropdownListPart(data, parent, label);
		}
		
		/**
		 * Pairs entries by index, and a null array is replaced by the other one. The item count is
		 * the shorter length, so extra entries are dropped: {"Yes","No","Maybe"} with {"y","n"}
		 * gives two items, Yes/y and No/n.
		 */
		private static AVValueItem[] createValueItems(String[] displayStrings, String[] listItems) {
			if (displayStrings == null)
				displayStrings = listItems;
			if (listItems == null)
				listItems = displayStrings;

			AVValueItem[] valueItems = new AVValueItem[min(displayStrings.length, listItems.length)];
			for (int i = 0; i < valueItems.length; i++) {
				String display = displayStrings[i];
				String value = listItems[i];
				valueItems[i] = new ValueItem(display, value);
			}
			return valueItems;
		}

		private static int min(int a, int b) {
			return a < b ? a : b;
		}
	}
