/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog: lets the user pick a page data node, or (when all tabs are asked for) type an expression or a string resource id; OK once one is given. */
package com.ibm.etools.webtools.pagedataview.ui;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public class SelectPageDataDialog extends Dialog {
	private IPageDataModel model;
	private String[] categories;
	private boolean allTabs;
	private TabFolder tabs;
	private Tree tree;
	private Text elText;
	private Text resourceText;
	private IPageDataNode selectedNode;
	private int selectedTab;
	private String elResult;
	private String stringResourceId;

	/** categories: the data categories shown (null for all). */
	public SelectPageDataDialog(Shell shell, IPageDataModel model, String[] categories) {
		super(shell);
		this.model = model;
		this.categories = categories;
	}

	/** allTabs: also the expression and string resource tabs. */
	protected SelectPageDataDialog(Shell shell, IPageDataModel model, String[] categories, boolean allTabs) {
		this(shell, model, categories);
		this.allTabs = allTabs;
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		tabs = new TabFolder(area, SWT.TOP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 200;
		gridData.widthHint = 300;
		tabs.setLayoutData(gridData);
		tree = new Tree(tabs, SWT.SINGLE | SWT.BORDER);
		if (model != null && model.getRoot() != null)
			addChildren(null, model.getRoot());
		TabItem item = new TabItem(tabs, SWT.NONE);
		item.setText("Page Data");
		item.setControl(tree);
		tree.addListener(SWT.Selection, e -> updateOkButton());
		tabs.addListener(SWT.Selection, e -> updateOkButton());
		if (allTabs) {
			elText = createTextTab("Expression");
			resourceText = createTextTab("String Resource");
		}
		return area;
	}

	private Text createTextTab(String name) {
		Text text = new Text(tabs, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, e -> updateOkButton());
		TabItem item = new TabItem(tabs, SWT.NONE);
		item.setText(name);
		item.setControl(text);
		return text;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateOkButton();
	}

	/** OK only when the shown tab has a choice: a node selected or a text typed. */
	private void updateOkButton() {
		Button ok = getButton(OK);
		if (ok == null)
			return;
		int tab = tabs.getSelectionIndex();
		Control control = tab >= 0 ? tabs.getItem(tab).getControl() : null;
		ok.setEnabled(control == tree ? tree.getSelectionCount() > 0 : control instanceof Text && ((Text) control).getText().trim().length() > 0);
	}

	private void addChildren(TreeItem parentItem, IPageDataNode node) {
		List children = node.getChildren();
		for (int i = 0; children != null && i < children.size(); i++) {
			IPageDataNode child = (IPageDataNode) children.get(i);
			if (parentItem == null && !isShown(child))
				continue;
			TreeItem item = parentItem == null ? new TreeItem(tree, SWT.NONE) : new TreeItem(parentItem, SWT.NONE);
			item.setText(String.valueOf(child));
			item.setData(child);
			addChildren(item, child);
		}
	}

	private boolean isShown(IPageDataNode node) {
		if (categories == null)
			return true;
		for (int i = 0; i < categories.length; i++) {
			if (categories[i] != null && categories[i].equals(node.getDataCategory()))
				return true;
		}
		return false;
	}

	protected void okPressed() {
		selectedTab = tabs.getSelectionIndex();
		TreeItem[] items = tree.getSelection();
		selectedNode = items.length > 0 ? (IPageDataNode) items[0].getData() : null;
		elResult = elText != null ? elText.getText() : null;
		stringResourceId = resourceText != null ? resourceText.getText() : null;
		super.okPressed();
	}

	/** 0: a page data node was chosen, 1: an expression typed, 2: a string resource id typed. */
	public int getSelectedTab() {
		return selectedTab;
	}

	public IPageDataNode getSelectedNode() {
		return selectedNode;
	}

	public String getElEditorResult() {
		return elResult;
	}

	public String getStringResourceId() {
		return stringResourceId;
	}
}
