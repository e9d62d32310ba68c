/*
 * Shows the model tree behind a DOM node as a checkbox SWT tree inside an attribute-view part.
 * update takes the node from ODCTreeData, and updateTree reconciles the widget items against the
 * ODCTreeAdapter root and its ODCTreeItem children, reusing items whose data is the same model
 * object. Children are built one level ahead of what is visible, and expanding an item fills in
 * the next level. Check and selection events go to the listener given at construction, and
 * getSelectedItems reads back the models of items that are both selected and checked.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.jsf.client.attrview.datas.ODCTreeData;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Node;

public class ODCTreePart extends AVPart {
	private Tree tree;
	private IODCTreePartListener listener;
	
	public ODCTreePart(AVData data, Composite parent, String title,IODCTreePartListener listener) {
		super(data, parent, title);
		this.listener = listener;
		// The listener is stored before the widgets exist, so it is already set when
		// widgetSelected first runs.
		createContents();
	}
	
	protected void createContents(){
		initializeContainer(1, true);
		if(getTitle() != null)
			createLabel();
	    int style = SWT.V_SCROLL | SWT.H_SCROLL | SWT.CHECK;
	    tree = new Tree(getContainer(),style);
	    tree.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
	    tree.addSelectionListener(this);
		tree.addTreeListener(new TreeListener() {
			public void treeCollapsed(TreeEvent e) {
			}
			// Each child of the expanded item is reconciled, which creates its own children so
			// they show expand arrows before they are opened.
			public void treeExpanded(TreeEvent e) {
				TreeItem it = (TreeItem) e.item;
				TreeItem[] items = it.getItems();
				for(int idx = 0; idx < items.length; idx++)
					updateModelTreeFragment(items[idx]);
			}
		});
	    setControls(new Control[] {tree});
	}
	
	public void dispose(){
		super.dispose();
		dispose(tree);
		tree = null;
	}

	public void widgetSelected(SelectionEvent e){
		super.widgetSelected(e);
		if(!(e.item instanceof TreeItem))
			return;
		TreeItem treeItem = (TreeItem) e.item;
		ODCTreeItem odcItem = (ODCTreeItem) treeItem.getData();
		// A new check is undone when the model parent is unchecked. Root items, which have no
		// model parent, return early without notifying the listener.
		if((e.detail & SWT.CHECK) != 0){
			if(odcItem.getParent() == null)
				return;
			if(!odcItem.getParent().isChecked())
				treeItem.setChecked(false);
		}
		listener.selectionChanged(e.detail, treeItem.getChecked(), odcItem);
	}

	public String getValue() {
		return null;
	}

	protected void update(){
		AVData avData = getDataComponent();
		Node treeNode = null;
		if(avData != null && avData instanceof ODCTreeData){
			treeNode = ((ODCTreeData) avData).getTreeNode();
		}
		updateTree(treeNode);
	}
	
	void updateTree(Node node){
		ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(node);
		ODCTreeItem modelRoot = adapter != null ? adapter.getRoot() : null;
		if(modelRoot == null){
			tree.removeAll();
			return;
		}
		TreeItem[] rootItems = tree.getItems();
		TreeItem root = null;
		if(rootItems.length > 0){
			// The root is kept only if it holds the identical model object; any other root clears
			// the whole tree so it is rebuilt.
			if(rootItems[0].getData() == modelRoot){
				root = rootItems[0];
				initTreeItem(root, modelRoot);
			}else{
				tree.removeAll();
			}
		}
		if(root == null){
			root = new TreeItem(tree, 0);
			initTreeItem(root, modelRoot);
		}
		root.setGrayed(true);
		updateModelTreeFragment(root);
	}
	
	void updateModelTreeFragment(TreeItem parent){
		TreeItem[] items = parent.getItems();
		int itemIdx = 0, datIdx = 0;
		ODCTreeItem parentModel = (ODCTreeItem) parent.getData();
		List children = parentModel.getChildren();
		// Items and model children are walked in step. For example, with items [A,X,B] and
		// children [A,B], A matches and recurses, X is disposed and items re-read as [A,B] with
		// itemIdx still 1, then B matches. Appended items are not recursed into; their children
		// come on expansion.
		while(datIdx < children.size()){
			ODCTreeItem child = (ODCTreeItem) children.get(datIdx);
			if(itemIdx < items.length){
				TreeItem item = items[itemIdx];
				if(item.getData() == child){
					initTreeItem(item, child);
					updateModelTreeFragment(item);
					itemIdx++;
					datIdx++;
				}else{
					item.dispose();
					items = parent.getItems();
				}
			}else{
				TreeItem item = new TreeItem(parent, 0);
				initTreeItem(item, child);
				datIdx++;
			}
		}
		// Items past the last match have no model child and are disposed from the end.
		for (int remIdx = items.length - 1; remIdx >= itemIdx; remIdx--)
			items[remIdx].dispose();
	}
	
	private void initTreeItem(TreeItem item, ODCTreeItem modelNode){
		item.setData(modelNode);
		String label = modelNode.getLabel();
		if(label != null){
			item.setText(label);
		}else{
			// A null label falls back to the localized unknown-node text.
			item.setText(Messages._UI_ODC_TOOLS_ATTRVIEW_UnknownNode);
		}
		item.setImage(modelNode.getIcon());
		item.setChecked(modelNode.isChecked());
	}
	
	public List getSelectedItems(){
		TreeItem[] items = tree.getSelection();
		// The list is empty when nothing selected is checked.
		List odcItems = new ArrayList(1);
		for (int idx = 0; idx < items.length; idx++) {
			Object data = items[idx].getData();
			if(items[idx].getChecked() && data != null)
				odcItems.add(data);
		}
		return odcItems;
	}

}
