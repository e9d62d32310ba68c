/*
 * Drives the attributes page for a graphDraw tag's X axis. The page pairs an editable combo for
 * the labels tag's attributeName with the inherited format column. On each updateControl it finds
 * the target graphDraw node and reads a value reference from a clientBinder child, or else from
 * the graphDraw's own value attribute. It then fills the combo with attribute names collected from
 * that reference. getClientValue sets the bClient flag that collectAttributeNames reads, so it
 * must run first, and node pickers are redirected to the graphDrawLabels elements under the
 * graphDraw.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVEditableComboPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.jsf.attrview.pairs.EditableComboPair;
import com.ibm.etools.jsf.client.attrview.pickers.ChildNodeListPicker;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.command.ODCNodeFilter;
import com.ibm.etools.jsf.support.dialogs.PartsUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.utils.FindNodeUtil;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class ODCGraphDrawXAxisPage extends ODCFormatColumnPage {
	
	/**
	 * Filled in create() from ODC_PREFIX, so updateControl and getNodeListPicker need create() to
	 * have run first.
	 */
	private String[] GRAPH_TAG_NAMES;
	private String[] LABELS_TAG_NAMES;

	private Composite fContainer;
	private EditableComboPair fAttrNamePair;
	/**
	 * Set by getClientValue. It is false only when the value came from the graphDraw's own value
	 * attribute, and true when it came from a clientBinder or when nothing was found.
	 */
	private boolean bClient = true;

	public ODCGraphDrawXAxisPage() {
		super(Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_4);
	}
	
	protected void create() {
		GRAPH_TAG_NAMES = new String[] { ODC_PREFIX + "graphDraw" }; //$NON-NLS-1$
		LABELS_TAG_NAMES = new String[] { ODC_PREFIX + "graphDrawLabels" }; //$NON-NLS-1$
		fContainer = createPageContainer(3);
		Composite leftColumn = createAreaComposite(fContainer, 1 | 2 | 4);
		Composite rightColumn = createAreaComposite(fContainer, 1 | 2 | 4);
		createLeftColumn(leftColumn);
		createFormatColumn(rightColumn);
	}

	protected void createLeftColumn(Composite parent) {
		fAttrNamePair = new EditableComboPair(this, new String[] { ODC_PREFIX + "graphDrawLabels" },
		"attributeName", parent, //$NON-NLS-1$
		Messages._UI_ODC_TOOLS_ODCGraphDrawXAxisPage_0,
		new String[0],
		new String[0]);
		// The casts and field writes below need a GridData, so one is installed when the combo has
		// no layout data yet.
		if (((AVEditableComboPart) fAttrNamePair.getPart()).getComboControl().getLayoutData() == null) {
			((AVEditableComboPart) fAttrNamePair.getPart()).getComboControl().setLayoutData(new GridData());
		}
		// The width hint is the width of ten X characters plus 25 pixels, which keeps the combo
		// narrow instead of letting it stretch.
		int maxWidth = PartsUtil.getTextExtent(parent, "XXXXXXXXXX").x + 25; //$NON-NLS-1$
		((GridData) ((AVEditableComboPart) fAttrNamePair.getPart()).getComboControl().getLayoutData()).grabExcessHorizontalSpace = false;
		((GridData) ((AVEditableComboPart) fAttrNamePair.getPart()).getComboControl().getLayoutData()).horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
		((GridData) ((AVEditableComboPart) fAttrNamePair.getPart()).getComboControl().getLayoutData()).widthHint = maxWidth;
		resetPairContainer(fAttrNamePair, 0, 3);
		addPairComponent(fAttrNamePair);
	}
	
	public void updateControl() {
		super.updateControl();
		Node graphNode = getTargetNode(GRAPH_TAG_NAMES);
		String value = getClientValue(graphNode);
		// Must follow getClientValue, whose bClient setting picks the lookup path in
		// collectAttributeNames.
		String[] attrNames = collectAttributeNames(value, null);
		SelectData data = (SelectData) fAttrNamePair.getData();
		data.setItems(createValueItems(null, attrNames));
	}
	
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		NodeListPicker picker = super.getNodeListPicker(tagNames);
		// A child picker from the superclass gets its parent lookup swapped for the labels picker.
		// A direct request for the labels tag gets the labels picker itself, and any other tag
		// keeps the superclass picker unchanged.
		if (picker instanceof ChildNodeListPicker) {
			ChildNodeListPicker childPicker = (ChildNodeListPicker) picker;
			childPicker.setParentNodeListPicker(new GraphDrawLabelsNodeListPicker(this));
		} else if (tagNames != null && tagNames.length != 0 && LABELS_TAG_NAMES[0].equals(tagNames[0])) {
			picker = new GraphDrawLabelsNodeListPicker(this);
		}
		return picker;
	}
	
	static class GraphDrawLabelsNodeListPicker extends NodeListPicker {
		JsfPage page = null;
		
		public GraphDrawLabelsNodeListPicker(JsfPage page) {
			super();
			this.page = page;
		}

		/**
		 * A null node returns null. A non-element node is first walked up to its enclosing
		 * graphDraw, while an element is used as the search root as it stands.
		 */
		public NodeList pickup(Node node) {
			if (node == null)
				return null;
			if (node.getNodeType() != Node.ELEMENT_NODE)
				node = FindNodeUtil.findAncestor(node, new String[] { this.page.getODC_PREFIX() + "graphDraw" }, new String[] { this.page.getODC_PREFIX() + "graphDraw" }); //$NON-NLS-2$ //$NON-NLS-1$
			return collectODCNodes(node, "graphDrawLabels"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds the qualified name from the prefix found on startNode and walks its element subtree
	 * in document order, keeping the nodes ODCNodeFilter accepts. The iterator is detached after
	 * the walk.
	 */
	static NodeList collectODCNodes(Node startNode, String tagName) {
		String qfyName = ODCTagUtil.getODCTagPrefix(startNode) +":" + tagName; //$NON-NLS-1$
		DocumentTraversal doc;
		if (startNode instanceof Document)
			doc = (DocumentTraversal) startNode;
		else
			doc = (DocumentTraversal) startNode.getOwnerDocument();
		NodeIterator it = doc.createNodeIterator(startNode, NodeFilter.SHOW_ELEMENT, new ODCNodeFilter(qfyName), false);
		HTMLNodeList list = new HTMLNodeList();
		Node node;
		while ((node = it.nextNode()) != null)
			list.add(node);
		it.detach();
		return list;
	}	
	
	// Prefers the value of a clientBinder child; falls back to the graphDraw's own value (server binding).
	private String getClientValue(Node node) {
		// Reset on every call so that a false left over from an earlier node does not carry over.
		bClient = true;
		if (null != node) {
			// The first clientBinder element child wins, even when its value attribute is absent.
			for (Node child = node.getFirstChild(); null != child; child = child.getNextSibling()) {
				if (Node.ELEMENT_NODE == child.getNodeType()
						&& child.getLocalName().equals("clientBinder")) { //$NON-NLS-1$
					return TagUtil.getAttribute(child, "value"); //$NON-NLS-1$
				}
			}
		}
		if (node != null && node.getLocalName().equals("graphDraw")) { //$NON-NLS-1$
			String value = TagUtil.getAttribute(node, "value"); //$NON-NLS-1$
			if (value != null) {
				bClient = false;
				return value;
			}
		}
		// When neither source has a value the result is an empty string, and bClient stays true.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Either array may be null, in which case the other is used for both. The result length is the
	 * shorter of the two, so 3 display strings with 2 values give 2 items.
	 */
	private static AVValueItem[] createValueItems(String[] displayStrings, String[] values) {
		if (displayStrings == null)
			displayStrings = values;
		if (values == null)
			values = displayStrings;
		AVValueItem[] valueItems = new AVValueItem[min(displayStrings.length, values.length)];

		for (int i = 0; i < valueItems.length; i++) {
			String displayString = displayStrings[i];
			String value = values[i];
			valueItems[i] = new ValueItem(displayString, value);
		}

		return valueItems;
	}

	private static int min(int a, int b) {
		return a < b ? a : b;
	}

	/**
	 * In client mode the superclass resolves the names. Otherwise they are resolved against the
	 * selection's document, and the result is an empty array when the selection is not a
	 * NodeSelection or nothing is found.
	 */
	public String[] collectAttributeNames(String valueRef, String referenceName) {
		if (bClient) {
			return super.collectAttributeNames(valueRef, referenceName);
		}
		AVSelection selection = getSelection();
		String[] attributeNames = null;
		if (selection instanceof NodeSelection) {
			NodeSelection nodeSelection = (NodeSelection) selection;
			Document document = nodeSelection.getDocument();
			attributeNames = ODCTagUtil.collectAttributeNames(valueRef, referenceName, document, false);
		}
		if (attributeNames == null)
			attributeNames = new String[0];
		return attributeNames;
	}

	public String getHelpId() {
		return "graphDraw"; //$NON-NLS-1$
	}
}
