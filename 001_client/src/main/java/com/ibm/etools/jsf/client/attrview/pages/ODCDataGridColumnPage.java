/*
 * Builds the attribute page for a single dataGridCol tag and works out which node it edits. The
 * nested picker finds that column in one of two ways: the selected node is itself a dataGridCol of
 * the dataGrid taglib, or the selected node's state adapter reports the chosen column. The picker
 * can also climb to the enclosing dataGrid. On each refresh, checkControls enables the whole page
 * only when a target node exists, then refills the attribute-name combo from the enclosing grid's
 * value and updates the inherited format-column controls.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVComboPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.EditableComboPair;
import com.ibm.etools.jsf.attrview.validator.JsfNumberValidator;
import com.ibm.etools.jsf.client.attrview.adapters.ODCDataGridStateAdapter;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.CheckButtonPairNS;
import com.ibm.etools.jsf.client.attrview.pairs.ComboPair;
import com.ibm.etools.jsf.client.attrview.pickers.ChildNodeListPicker;
import com.ibm.etools.jsf.client.attrview.utils.CompositeUtils;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.model.ODCDataGrid;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.NumberSuffixPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODCDataGridColumnPage extends ODCFormatColumnPage {

	Composite fBackground;
	StringPair fIdText;
	EditableComboPair fAttributeNameEditCombo;
	StringPair fColumnHeadText;
	NumberSuffixPair fWidthText;
	ComboPair fAlignmentCombo;

	/**
	 * Resolves a selection to the column node to edit (pickup) and to its enclosing dataGrid
	 * element (pickupParent).
	 */
	static class DataGridColumnNodeListPicker extends NodeListPicker {
		private static String DATAGRID_TAGLIB_URI = "http://www.ibm.com/jsf/BrowserFramework";
		private static String DATAGRID_TAG_NAME = "dataGrid";

		/**
		 * Only a NodeSelection is searched; any other selection type yields null.
		 */
		public Node pickupParent(AVSelection selection) {
			if (selection instanceof NodeSelection)
				return pickupParent((NodeSelection) selection);
			return null;
		}
		public Node pickupParent(NodeSelection selection) {
			if (selection == null)
				return null;
			NodeList list = selection.getNodeList();
			return pickupParent(list);
		}
		/**
		 * Scans the list in order and returns the dataGrid found for the first entry that has one;
		 * an empty list gives null.
		 */
		public Node pickupParent(NodeList list) {
			if (list == null)
				return null;
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				Node dataGrid = pickupParent(node);
				if (dataGrid != null)
					return dataGrid;
			}
			return null;
		}
		/**
		 * Each recursive call climbs one parent until it reaches an element of the dataGrid taglib
		 * whose local name is dataGrid, ignoring case. It stops with null once
		 * getElementInAncestor runs out of ancestors.
		 */
		public Node pickupParent(Node node) {
			node = getElementInAncestor(node);
			if (node == null)
				return null;

			// Resolves the prefix to a URI through the document's taglib mapping, so a dataGrid
			// with any prefix matches as long as that prefix maps to DATAGRID_TAGLIB_URI.
			TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(node));
			String taglibURI = mapper.getUriForPrefix(node.getPrefix());

			// the tag namespace isn't the dataGrid taglib: look in the ancestors
			if (!DATAGRID_TAGLIB_URI.equals(taglibURI))
				return pickupParent(node.getParentNode());

			String localName = node.getLocalName();
			if (!DATAGRID_TAG_NAME.equalsIgnoreCase(localName)) {
				return pickupParent(node.getParentNode());
			}
			return node;
		}

		/**
		 * Returns the column to edit. This is the node itself when it is a dataGridCol element of
		 * the dataGrid taglib, matched with exact case here unlike pickupParent. Otherwise it is
		 * the column that the node's ODCDataGridStateAdapter reports as selected. The result is
		 * null when there is no element, no adapter or no column at that index.
		 */
		public NodeList pickup(Node node) {
			node = getElementInAncestor(node);
			if (node == null)
				return null;

			TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(node));
			String uri = mapper.getUriForPrefix(node.getPrefix());

			if (DATAGRID_TAGLIB_URI.equals(uri)) {
				String name = node.getLocalName();
				if ("dataGridCol".equals(name)) {
					return new HTMLNodeList(node);
				}
			}
			ODCDataGridStateAdapter stateAdapter = ODCDataGridStateAdapter.getAdapterFor(node);
			if (stateAdapter == null) {
				return null;
			}
			int index = stateAdapter.getSelectColumnIndex();
			Node datagridColumnNode = stateAdapter.getSelectColumn(node, index);
			if (datagridColumnNode == null) {
				return null;
			}
			return new HTMLNodeList(datagridColumnNode);
		}
		/**
		 * Returns the node itself when it is an element, otherwise its nearest element ancestor,
		 * so text and other non-element nodes resolve to their containing tag; null when there is
		 * none.
		 */
		Node getElementInAncestor(Node node) {
			for (Node find = node; find != null; find = find.getParentNode()) {
				if (find.getNodeType() == Node.ELEMENT_NODE)
					return find;
			}
			return null;
		}
	}

	private final static String[] ALIGNMENT_TITLES = {
		"", Messages._UI_ODC_TOOLS_ATTRVIEW_left_0, Messages._UI_ODC_TOOLS_ATTRVIEW_center_0, Messages._UI_ODC_TOOLS_ATTRVIEW_right_0,
	};
	/**
	 * Index-aligned with ALIGNMENT_TITLES; the blank first entry maps to null rather than to an
	 * alignment value.
	 */
	private final static String[] ALIGNMENT_VALUES = {
		null, "left", "center", "right"
	};
	CheckButtonPairNS fEditableButton;
	CheckButtonPairNS fHyperlinkButton;

	public ODCDataGridColumnPage() {
		super("dataGridCol"); //$NON-NLS-1$
	}

	protected void create() {
		fBackground = createComposite(3);
		Composite firstArea = createAreaComposite(fBackground, 1, 7, 0, false);
		createFirstArea(firstArea);
		Composite secondArea = createAreaComposite(fBackground, 1, 7, 0, false);
		createSecondArea(secondArea);
		Composite thirdArea = createAreaComposite(fBackground, 1, 7, 0, false);
		createThirdArea(thirdArea);
	}
	private void createFirstArea(Composite parent) {
		fIdText = new StringPair(this, new String[] { ODC_PREFIX + "dataGridCol" }, "id", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_0); //$NON-NLS-1$
		addPairComponent(fIdText);
		// Starts with no items; fillAttributeNames supplies them on each refresh while the page is
		// enabled.
		fAttributeNameEditCombo = new EditableComboPair(this, new String[] { ODC_PREFIX + "dataGridCol" }, "attributeName", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_1, new String[0], new String[0]);
		addPairComponent(fAttributeNameEditCombo);
		WidgetUtil.createSeparator(getWidgetFactory(), parent);
		fColumnHeadText = new StringPair(this, new String[] { ODC_PREFIX + "dataGridCol" }, "colHead", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_8); //$NON-NLS-1$
		addPairComponent(fColumnHeadText);
		alignWidth(new HTMLPair[] { fIdText, fAttributeNameEditCombo, fColumnHeadText });

	}
	private void createSecondArea(Composite parent) {
		Composite subParent = createAreaComposite(parent, 2, 7, false);

		JsfWidgetUtil.createBufferedLabel(getWidgetFactory(), subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_4);
		fWidthText = new NumberSuffixPair(this, new String[] { ODC_PREFIX + "dataGridCol" }, "width", subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_5, Messages._UI_ODC_TOOLS_ODCDataGridColumnPage_2);
		fWidthText.getData().setValidator(new JsfNumberValidator());
		addPairComponent(fWidthText);

		fAlignmentCombo = new ComboPair(this, new String[] { ODC_PREFIX + "dataGridCol" }, "alignment", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Alignment__0, ALIGNMENT_TITLES, ALIGNMENT_VALUES);
		AVComboPart comboPart = (AVComboPart) fAlignmentCombo.getPart();
		CCombo combo = comboPart.getComboControl();
		// Preselects the blank entry at index 0, so the combo starts out showing no alignment.
		combo.select(0);
		addPairComponent(fAlignmentCombo);

		WidgetUtil.createSeparator(getWidgetFactory(), parent);

		fEditableButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGridCol" }, "readOnly", parent, Messages._UI_ODC_TOOLS_ODCDataGridColumnPage_3, 2, true);
		addPairComponent(fEditableButton);
		fHyperlinkButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGridCol" }, "underline", parent, Messages._UI_ODC_TOOLS_ODCDataGridColumnPage_4, 2);
		addPairComponent(fHyperlinkButton);

	}
	private void createThirdArea(Composite parent) {
		createFormatColumn(parent);
	}
	/**
	 * Always uses the column picker. When containsConverterName reports a converter tag among
	 * tagNames, the picker is wrapped in a ChildNodeListPicker together with those names.
	 */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		NodeListPicker picker = new DataGridColumnNodeListPicker();
		if (containsConverterName(tagNames))
			picker = new ChildNodeListPicker(picker, tagNames);
		return picker;
	}
	protected boolean isEnableControl() {
		// Enabled only when getTargetNodeList, called with no tag names, returns at least one
		// node; a null or empty list disables the page.
		NodeList list = getTargetNodeList(new String[0]);
		return list != null && list.getLength() > 0;
	}
	/*
	 * @see AbstractPage#updateControl()
	 */
	public void updateControl() {
		super.updateControl();
		// Runs checkControls after the base refresh so enablement and the attribute list reflect
		// the current selection.
		checkControls();
	}
	protected void checkControls() {
		boolean enable = isEnableControl();
		// Applies enablement to every child of fBackground, so all three areas switch together.
		CompositeUtils.setRecursiveEnableChildren(fBackground, enable);
		// Refreshes attribute names and format-column controls only when a target exists; a
		// disabled page keeps its previous combo items.
		if (enable) {
			fillAttributeNames();
			updateFormatColumnControls();
		}
	}
	private void fillAttributeNames() {
		String[] attributeNames = getAttributeNames();
		SelectData data = (SelectData) fAttributeNameEditCombo.getData();
		// Each name serves as both display text and value, because no display strings are passed.
		data.setItems(createValueItems(null, attributeNames));
	}
	private String[] getAttributeNames() {
		DataGridColumnNodeListPicker picker = new DataGridColumnNodeListPicker();
		AVSelection selection = getSelection();
		Node node = picker.pickupParent(selection);
		// With no enclosing dataGrid, the combo still gets one blank item instead of none.
		if (node == null)
			return new String[] { "" }; //$NON-NLS-1$

		ODCDataGrid dataGrid = new ODCDataGrid(node);
		// Takes the attribute names from the enclosing grid's value, which is passed as both
		// arguments to collectAttributeNames.
		String value = dataGrid.getValue();
		return collectAttributeNames(value, value);
	}

	/**
	 * A null array falls back to the other one, and the result has the length of the shorter
	 * array. For example, 3 display strings and 2 values give 2 items, each pairing display string
	 * i with value i.
	 */
	private static AVValueItem[] createValueItems(String[] displayStrings, String[] values) {
		if (displayStrings == null) {
			displayStrings = values;
		}
		if (values == null) {
			values = displayStrings;
		}
		AVValueItem[] valueItems = new AVValueItem[min(displayStrings.length, values.length)];
		for (int i = 0; i < valueItems.length; i++) {
			String displayString = displayStrings[i];
			String value = values[i];
			valueItems[i] = new ValueItem(displayString, value);
		}
		return valueItems;
	}
	private static int min(int a, int b) {
		return (a < b) ? a : b;
	}

	public String getHelpId() {
		return "datagrid";
	}
}
