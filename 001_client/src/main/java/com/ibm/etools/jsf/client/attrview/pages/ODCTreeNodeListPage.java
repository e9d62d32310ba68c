/*
 * Drives the property page for an ODC tree tag, which has three columns. The left column is a
 * checkable tree of page-data items. The middle column edits the treeNodeAttr element of the
 * selected item, and the right column edits column data for a tree table. Checking or unchecking
 * items builds one compound command that inserts, updates or removes treeNodeAttr children of the
 * tree element and rewrites parent referenceName attributes. Selecting an item re-targets the
 * middle and right pairs to that item. Enablement depends on whether the item is checked and
 * whether the tree holds a treeTable child.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVComboPart;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.EditableDropDownPair;
import com.ibm.etools.jsf.attrview.pairs.FileBrowseImportPair;
import com.ibm.etools.jsf.attrview.pairs.IdPair;
import com.ibm.etools.jsf.client.attrview.datas.TreeTableColumnDataData;
import com.ibm.etools.jsf.client.attrview.pairs.ODCTreePair;
import com.ibm.etools.jsf.client.attrview.pairs.TreeTableColumnDataPair;
import com.ibm.etools.jsf.client.attrview.parts.IODCTreePartListener;
import com.ibm.etools.jsf.client.attrview.parts.ODCTreePart;
import com.ibm.etools.jsf.client.attrview.parts.TreeTableColumnDataPart;
import com.ibm.etools.jsf.client.events.ODCEventUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;
import com.ibm.etools.jsf.palette.commands.ChangeRangeCommand;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.AttributesCommand;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;
import com.ibm.etools.webedit.common.commands.adapters.AttributeAdapter;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.Range;

public class ODCTreeNodeListPage extends ODCPage implements IODCTreePartListener {
	/**
	 * Resolves the treeNodeAttr element to edit by matching the current selection against the
	 * items selected in the tree part, not against the selection alone.
	 */
	private class TreeNodeAttrPicker  extends NodeListPicker {
		public NodeList pickup(Node target) {
			// Climbs from text or other non-element nodes to the nearest element ancestor; the
			// loop ends with null if there is none.
			while (target != null && target.getNodeType() != Node.ELEMENT_NODE)
				target = target.getParentNode();
			List items = ((ODCTreePart) treePair.getPart()).getSelectedItems(); 
			for (int idx = 0 , len = items.size(); idx < len; idx++) {
				ODCTreeItem odcItem = (ODCTreeItem) items.get(idx);
				Node nodeAttr = odcItem.getNodeAttrElement();
				if (nodeAttr != null) {
					// Matches only when the item's treeNodeAttr is a direct child of the target.
					// When several selected items match, the first in list order wins.
					if (target == nodeAttr.getParentNode())
						return new HTMLNodeList(nodeAttr);
				}
			}
			// Returned when no selected item has a treeNodeAttr directly under the target.
			return null;
		}
	}
	
	/**
	 * One label shared by the compound command, the attribute updates and the node removals built
	 * on this page.
	 */
	public static final String CMD_NAME_UPDATE_TREE_NODES = Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_0; //$NON-NLS-1$
	
	private Composite container;
	/**
	 * Supplies the selected items to the picker and forwards check and select events through this
	 * page as its listener.
	 */
	ODCTreePair treePair;
	private IdPair idPair;
	private EditableDropDownPair attrNamePair;
	private StringPair classNamePair;
	private FileBrowseImportPair openIconPair;
	private FileBrowseImportPair closeIconPair;
	private TreeTableColumnDataPair tablePair = null;
	/**
	 * Holds the last item passed to selectionChanged until the next one; the QEV button handler
	 * reads it.
	 */
	private ODCTreeItem selectedItem;
	
	/**
	 * Only a request for exactly one tag equal to the treeNodeAttr name gets the custom picker. A
	 * null array, two tags or any other tag falls back to the inherited picker.
	 */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		String nodeAttrTagName = ODC_PREFIX + "treeNodeAttr"; //$NON-NLS-1$
		if ( tagNames == null
				|| tagNames.length != 1
				|| !nodeAttrTagName.equals(tagNames[0]) ){
			return super.getNodeListPicker(tagNames);
		} else {
			return new TreeNodeAttrPicker();
		}
	}
	
	/**
	 * The pairs must exist before alignWidth and setEnabled run, because both dereference them.
	 * The final call leaves the editing pairs disabled until an item is selected.
	 */
	protected void create() {
		container = createPageContainer(3);
		createLeftColumn(container);
		
		Composite middle = createAreaComposite(container, 7);
		createMiddleColumn(middle);
		
		Composite right = createAreaComposite(container, 7);
		createRightColumn(right);
		
		alignWidth(new HTMLPair[] {
			idPair,
			attrNamePair,
			openIconPair,
			closeIconPair,
			classNamePair}
			);
		
		setEnabled(false);
	}
	
	private void createLeftColumn(Composite parent) {
		String[] treeTagName = {ODC_PREFIX + "tree"}; //$NON-NLS-1$
		treePair = new ODCTreePair(this, treeTagName, parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_1, this); //$NON-NLS-1$
		addPairComponent(treePair);
	}
	
	private void createMiddleColumn(Composite parent) {
		String[] nodeAttrTagName = {ODC_PREFIX + "treeNodeAttr"}; //$NON-NLS-1$
		
		WidgetUtil.createCLabel(getWidgetFactory(), parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_2); //$NON-NLS-1$
		
		idPair = new IdPair(this, nodeAttrTagName, parent);
		// Starts with no choices; updateAttrCombo fills the list for each selected item.
		attrNamePair = new EditableDropDownPair(this, nodeAttrTagName, "attributeName", parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_3, new String[]{}, true); //$NON-NLS-1$
		openIconPair = new FileBrowseImportPair(this, nodeAttrTagName, parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_4, "openIcon", 2); //$NON-NLS-1$
		closeIconPair = new FileBrowseImportPair(this, nodeAttrTagName, parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_5, "closeIcon", 2); //$NON-NLS-1$
		classNamePair = new StringPair(this, nodeAttrTagName, "className", parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_6); //$NON-NLS-1$
		AVStringPart strPart = (AVStringPart) classNamePair.getPart();
		// The class name is shown read-only; its value is set when addCreateNodeAttrCommand builds
		// the element.
		strPart.getTextControl().setEditable(false);

		Composite qevButton = JsfWidgetUtil.createQEVButton(getWidgetFactory(), parent, Messages._UI_ODC_TOOLS_ODCTreeNodeListPage_7); //$NON-NLS-1$
		// The listener goes on the first Button child of the QEV composite only; the loop breaks
		// after attaching it.
		Control[] children = qevButton.getChildren();
		for(int idx =0; idx < children.length; idx++) {
			if(children[idx] instanceof Button) {
				SelectionAdapter buttonHandler = new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Node treeNode = getTargetNode();
						ODCTreeAdapter treeAdapter =ODCTreeAdapter.getAdapterFor(treeNode);
						ODCTreeItem it = getSelectedItem();
						// Needs both a tree adapter and a selected item before it selects and
						// focuses the item's treeNodeAttr element.
						if((treeAdapter != null) && (it != null)) {
							JsfCommandUtil.setSelectedNode(it.getNodeAttrElement());
							ODCEventUtil.setQEVFocus(it.getNodeAttrElement());
						}
					}
				};
				((Button)children[idx]).addSelectionListener(buttonHandler);
				break;
			}
		}
		
		addPairComponent(idPair);
		addPairComponent(attrNamePair);
		addPairComponent(classNamePair);
		addPairComponent(openIconPair);
		addPairComponent(closeIconPair);

		resetPairContainer(idPair, 1, 3);
		resetPairContainer(attrNamePair, 1, 3);
		resetPairContainer(classNamePair, 1, 3);
		resetPairContainer(openIconPair, 1, 3);
		resetPairContainer(closeIconPair, 1, 3);
	}

	private void createRightColumn(Composite parent) {
		WidgetUtil.createCLabel(getWidgetFactory(), parent, Messages.TreeNodeListPage_TreeTable_ColumnData);
		// The table pair is bound to both the tree tag and the treeColumnData tag.
		String[] tagNames = new String[] {
			ODC_PREFIX + "tree", //$NON-NLS-1$
			ODC_PREFIX + "treeColumnData" //$NON-NLS-1$
		};
		tablePair = new TreeTableColumnDataPair(this, parent, null, tagNames);
		tablePair.setName("TreeTable Column Data"); //$NON-NLS-1$
		addPairComponent(tablePair);
	}

	public void selectionChanged(int detail, boolean checked, ODCTreeItem odcItem) {
		Node treeNode = getTargetNode();
		// Check state is rewritten only when the event detail carries the SWT.CHECK bit. A plain
		// selection skips the command and only refreshes the pairs.
		if ((detail & SWT.CHECK) != 0) {
			JsfCompoundCommand cmpCmd = new JsfCompoundCommand(CMD_NAME_UPDATE_TREE_NODES);
			if (checked) {
				checkItem(cmpCmd, treeNode, odcItem);
			} else {
				uncheckItem(cmpCmd, treeNode, odcItem);
			}
			launchCommand(cmpCmd);
		}
		updateNodeAttrSelection(odcItem);
	}
	
	/**
	 * updateAttrCombo must run before attrNamePair refreshes, so its data reads the chosen
	 * attribute name and the new items. The table data is re-targeted before its refresh.
	 * Enablement follows the checked state, so an item that is selected but unchecked leaves the
	 * fields disabled.
	 */
	private void updateNodeAttrSelection(ODCTreeItem odcItem) {
		selectedItem = odcItem;
		boolean selected = odcItem.isChecked();
		idPair.getData().updateContents();
		idPair.getPart().updateContents();

		updateAttrCombo(odcItem);
		attrNamePair.getData().updateContents();
		attrNamePair.getPart().updateContents();

		classNamePair.getData().updateContents();
		classNamePair.getPart().updateContents();

		openIconPair.getData().updateContents();
		openIconPair.getPart().updateContents();

		closeIconPair.getData().updateContents();
		closeIconPair.getPart().updateContents();

		((TreeTableColumnDataData)tablePair.getData()).setTargetNode(odcItem.getNodeAttrElement());
		tablePair.getData().updateContents();
		tablePair.getPart().updateContents();

		setEnabled(selected);
	}
	
	private void setEnabled(boolean selected) {
		idPair.setEnabled(selected);
		attrNamePair.setEnabled(selected);
		classNamePair.setEnabled(selected);
		openIconPair.setEnabled(selected);
		closeIconPair.setEnabled(selected);
		boolean bTreeTable = false;
		// Determine if a treeTable node exists as a child so the table pair can be enabled
		Node treeNode = getTargetNode();
		// Scans direct children for the first treeTable element and counts its treeColumn
		// children. Then it breaks. For example, a treeTable with two treeColumn children gives
		// setAddButtonEnabled(2).
		NodeList children = treeNode.getChildNodes();
		int numColumns = 0;
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Nodes without a local name, such as text, are skipped.
			if (child.getLocalName() != null) {
				if (child.getLocalName().equals("treeTable")) { //$NON-NLS-1$
					bTreeTable = true;
					NodeList grandChildren = child.getChildNodes();
					for (int j = 0; j < grandChildren.getLength(); j++) {
						Node grandChild = grandChildren.item(j);
						if (grandChild.getLocalName() != null) {
							if (grandChild.getLocalName().equals("treeColumn")) { //$NON-NLS-1$
								numColumns++;
							}
						}
					}
					break;
				}
			}
		}
		tablePair.setEnabled(selected && bTreeTable);
		if (selected && bTreeTable) {
			tablePair.setAddButtonEnabled(numColumns);
		}
	}
	
	/**
	 * After the base refresh, enables the pairs when any item is selected in the tree part,
	 * whatever its checked state.
	 */
	public void updateControl() {
		super.updateControl();
		boolean selected = false;
		selected = ((ODCTreePart)treePair.getPart()).getSelectedItems().size() > 0;
		setEnabled(selected);
	}
	
	/**
	 * The first pass counts single-attribute children so the arrays can be sized. The second pass
	 * fills them in the same order. For example, three children of which two are single attributes
	 * give arrays of length 2.
	 */
	private void updateAttrCombo(ODCTreeItem odcItem) {
		IPageDataNode pdNode = odcItem.getPDNode();
		List childNodes = pdNode.getChildren();
		// A null child list counts as zero children, which gives empty item arrays.
		int numChildren = childNodes != null ? childNodes.size() : 0;
		int numAttrs = 0;
		for(int idx = 0; idx < numChildren; idx++) {
			IPageDataNode child = (IPageDataNode) childNodes.get(idx);
			if(ClientDataUtil.isSingleAttribute(child))
				numAttrs++;
		}

		AVData avData = attrNamePair.getData();
		AVPart avPart = attrNamePair.getPart();
		if(avData instanceof AttributeData && avPart instanceof AVComboPart) {
			AttributeData attrData = (AttributeData) avData;
			CCombo combo = ((AVComboPart) avPart).getComboControl();
			// With attribute choices, the combo writes attributeName and is locked to the list.
			// With none, it writes nodeLabel and accepts free text.
			if(numAttrs > 0) {
				attrData.setAttributeName("attributeName"); //$NON-NLS-1$
				combo.setEditable(false);
			} else {
				attrData.setAttributeName("nodeLabel"); //$NON-NLS-1$
				combo.setEditable(true);
			}
		}
		
		ValueItem[] items = new ValueItem[numAttrs];
		String[] strItems = new String[numAttrs];
		
		int idx_attrs = 0;
		for(int idx = 0; idx < numChildren; idx++) {
			IPageDataNode child = (IPageDataNode) childNodes.get(idx);
			if(ClientDataUtil.isSingleAttribute(child)) {
				String label = ClientDataUtil.getNodeName(child);
				String dispStr = label;
				
				// The display text and the stored value are the same node name.
				items[idx_attrs] = new ValueItem(dispStr, label, true);
				strItems[idx_attrs] = label;
				idx_attrs++;
			}
		}
		
		((SelectData) attrNamePair.getData()).setItems(items);
		
		((TreeTableColumnDataPart)tablePair.getPart()).updateCellEditor(strItems);
	}
	
	private void checkItem(JsfCompoundCommand cmpCmd, Node treeNode, ODCTreeItem treeItem) {
		// A null item returns at once, which also ends the upward recursion past the root.
		if (treeItem == null)
			return;
		ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(treeNode);
		// Only a newly checked item walks upward. Each unchecked ancestor is checked first, and
		// its referenceName update is appended after any commands the recursion added.
		if (!treeItem.isChecked()) {
			treeItem.setChecked(true);

			ODCTreeItem parentItem = (ODCTreeItem) treeItem.getParent();
			if (parentItem != null) {
				checkItem(cmpCmd, treeNode, parentItem);
				addUpdateRefNameCommand(cmpCmd, parentItem);
			}
		}		
		// Runs even when the item was already checked, so a checked item with no treeNodeAttr
		// element still gets one created.
		if(adapter.getNodeAttrElement(treeItem) == null) { 
			addCreateNodeAttrCommand(cmpCmd, treeNode, treeItem);
		}
	}

	/**
	 * Unchecks checked descendants depth-first before the item itself, so their removal commands
	 * precede the item's own.
	 */
	private void uncheckItem(JsfCompoundCommand cmpCmd, Node treeNode, ODCTreeItem treeItem) {
		List children = treeItem.getChildren();
		if (children != null) {
			for (int cidx = 0; cidx < children.size(); cidx++) {
				ODCTreeItem childItem = (ODCTreeItem) children.get(cidx);
				if (childItem.isChecked())
					uncheckItem(cmpCmd, treeNode, childItem);
			}
		}
		treeItem.setChecked(false);

		ODCTreeItem parentItem = (ODCTreeItem) treeItem.getParent();
		if (parentItem != null) {
			addUpdateRefNameCommand(cmpCmd, parentItem);
		}
		// The item's element is kept when another checked item shares its class name.
		removeIfNoReferer(cmpCmd, treeItem);
	}

	/**
	 * Builds a treeNodeAttr with the item's class name and a unique id prefixed "treenodeattr". It
	 * also takes the attributeName of the first single-attribute child, if any, and inserts the
	 * element as a child of the tree node.
	 */
	private void addCreateNodeAttrCommand(JsfCompoundCommand cmpCmd, Node trNode, ODCTreeItem treeItem) {
		CustomTagFactory factory = new CustomTagFactory(ODC_PREFIX + "treeNodeAttr");	//$NON-NLS-1$
		factory.pushAttribute("className", treeItem.getClassName()); //$NON-NLS-1$
		String idPrefix = "treenodeattr"; //$NON-NLS-1$
		String defaultId = JsfComponentUtil.generateUniqueId(trNode.getOwnerDocument(), idPrefix);
		factory.pushAttribute("id", defaultId);	//$NON-NLS-1$

		List children = treeItem.getPDNode().getChildren();
		int clSize = children != null ? children.size() : 0;
		for (int idx = 0; idx < clSize; idx ++) {
			IPageDataNode child = (IPageDataNode) children.get(idx);
			if (ClientDataUtil.isSingleAttribute(child)) {
				factory.pushAttribute("attributeName", ClientDataUtil.getNodeName(child)); //$NON-NLS-1$
				break;
			}
		}
		
		cmpCmd.append(new InsertAsChildCommand(factory, trNode));
		// Appended directly after the insertion so it acts on the range that the insertion leaves.
		cmpCmd.append(new ChangeRangeCommand(1, Range.START_TO_END));
	}
	private void addUpdateRefNameCommand(JsfCompoundCommand cmpCmd, final ODCTreeItem treeItem) {
		// The element and the new reference name are captured when the command is built, not when
		// it executes.
		final Element treeNodeAttrElem = treeItem.getNodeAttrElement();
		final String newRefName = treeItem.getReferenceName();
		
		AttributesCommand attrCmd = new AttributesCommand(CMD_NAME_UPDATE_TREE_NODES);
		attrCmd.setTargetElement(treeNodeAttrElem);
		AttributeAdapter attrAdapter = new AttributeAdapter() {
			public boolean canUpdateAttribute(Element target) {
				return true;
			}
			public void updateAttribute(Element target) {
				// A null or empty reference name removes the attribute instead of writing an empty
				// value.
				if (newRefName == null || newRefName.length() == 0) {
					target.removeAttribute("referenceName"); //$NON-NLS-1$
				} else {
					target.setAttribute("referenceName", newRefName); //$NON-NLS-1$
				}
			}
		};
		attrCmd.addAttributeChangeAdapter(attrAdapter);
		cmpCmd.append(attrCmd);
	}
	
	private void removeIfNoReferer(JsfCompoundCommand cmpCmd,
									   ODCTreeItem targetNode) {
		// Searches the whole tree from the root, skipping the target item.
		ODCTreeItem root = targetNode.getOwnerAdapter().getRoot();
		String className = targetNode.getClassName();
		if (searchEqualItem(root, className, targetNode)!= null)
		{
			return;
		} else {
			RemoveNodeCommand removeCmd =
				new RemoveNodeCommand(CMD_NAME_UPDATE_TREE_NODES,
									  targetNode.getNodeAttrElement() );
			cmpCmd.append(removeCmd);
		}
	}
	
	/**
	 * Searches depth-first for an item whose class name equals className. The starting item is
	 * tested whatever its checked state, but recursion enters checked children only. Reaching
	 * excludeNode returns null, so its whole subtree is skipped. A null className always yields
	 * null.
	 */
	public static ODCTreeItem searchEqualItem(ODCTreeItem item,
			String className, ODCTreeItem excludeNode) {
		if (item ==  excludeNode)
			return null;
		if (className == null)
			return null;
		String curClassName = item.getClassName();
		if ( className.equals(curClassName) ) 
			return item;
		// Stop searching below this item if an ancestor has the same class name
		if (curClassName != null) {
			ODCTreeItem curItem = (ODCTreeItem) item.getParent();
			while (curItem != null) {
				if (curClassName.equals(curItem.getClassName()))
					return null;
				curItem = (ODCTreeItem) curItem.getParent();
			}
		}
		List children = item.getChildren();
		int clSize = children != null ? children.size() : 0;
		for (int idx = 0; idx < clSize; idx++) {
			ODCTreeItem child = (ODCTreeItem) children.get(idx);
			if (child.isChecked()) {
				ODCTreeItem result = searchEqualItem(child, className, excludeNode);
				if (result != null)
					return result;
			}
		}
		return null;
	}
	public ODCTreeItem getSelectedItem() {
		return selectedItem;
	}
	/**
	 * Finds the tree element with the single tree-tag picker, which is not the treeNodeAttr case,
	 * so the inherited picker is used. It returns null for a non-node selection or no match, and
	 * otherwise the first match.
	 */
	protected Node getTargetNode() {
		AVSelection avSelection = getSelection();
		if (!(avSelection instanceof NodeSelection)) {
			return null;
		}
		String treeTagName[] = {ODC_PREFIX + "tree"}; //$NON-NLS-1$
		NodeListPicker picker = getNodeListPicker(treeTagName);
		NodeList nodeList = picker.pickup((NodeSelection) avSelection);
		if (nodeList == null || nodeList.getLength() < 1){
			return null;
		}
		return nodeList.item(0);
	}

	/**
	 * Each pair is disposed and cleared before the base class disposes the page.
	 */
	public void dispose() {
		dispose(idPair);
		idPair = null;
		dispose(treePair);
		treePair = null;		
		dispose(attrNamePair);
		attrNamePair = null;		
		dispose(classNamePair);
		classNamePair = null;		
		dispose(openIconPair);
		openIconPair = null;		
		dispose(closeIconPair);
		closeIconPair = null;
		dispose(tablePair);
		tablePair = null;
		super.dispose();
	}
	
	/**
	 * Fixed help id for the tree page.
	 */
	public String getHelpId(){
	    return "tree"; //$NON-NLS-1$
	}
}
