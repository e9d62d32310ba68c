package com.ibm.etools.jsf.client.pagedata.ui;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.EMapWriterProxy;
import com.ibm.etools.jsf.client.pagedata.ModelNameUtil;
import com.ibm.etools.jsf.client.pagedata.action.dialog.AbstractODCPageDataDialog;
import com.ibm.etools.jsf.client.pagedata.action.dialog.ODCWidgetConsts;
import com.ibm.etools.jsf.client.pagedata.dnd.InsertChildNodeCommand;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCClassPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCModelPageDataNode;
import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.support.wizard.WizardUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.AttributesCommand;
import com.ibm.etools.webedit.common.commands.CompoundHTMLCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;
import com.ibm.etools.webedit.common.commands.adapters.AttributeAdapter;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * An EMapEditorDialog displays a tree of the client data and server data object
 * and provides option to modify the class/feature map.
 */
public class EMapEditorDialog extends AbstractODCPageDataDialog {
	/**
	 * There is one ClassData per class type name, shared by every tree item that shows the class.
	 * refList holds one RefData per child feature, built once from the first node seen, so every
	 * occurrence of the class edits the same features. refList is null when the class has no
	 * children. itemSet holds all tree items of the class. inDiff starts from the node's
	 * diff-on-refresh flag.
	 */
	private static class ClassData {
		public List refList;
		public Set itemSet;
		public ODCClassPageDataNode pdNode;
		public boolean inDiff;

		public ClassData(ODCClassPageDataNode node) {
			pdNode = node;
			inDiff = node.isDiffOnRefresh();
			itemSet = new HashSet();
			List childPDNodes = node.getAllChildren();
			if (childPDNodes != null && childPDNodes.size() != 0) {
				IODCPageDataNode childPDNode;
				RefData refData;
				refList = new ArrayList(childPDNodes.size());
				for (int idx = 0; idx < childPDNodes.size(); idx++) {
					childPDNode = (IODCPageDataNode) childPDNodes.get(idx);
					refData = new RefData(childPDNode);
					refList.add(refData);
				}
			} else {
				refList = null;
			}
		}
	}

	/**
	 * Holds the editable state of one feature, copied from its page data node, so edits stay in
	 * the dialog until OK. pdNode is null only for client attributes added in this dialog. itemSet
	 * lists every tree item showing the feature. oldName holds an exported name that must be
	 * removed after a rename.
	 */
	private static class RefData {
		public IODCPageDataNode pdNode;
		public boolean isExported;
		public boolean isPrimary;
		public String expression;
		public String name;
		public String oldName;
		public String type;
		public String getter;
		public int nodeType;
		public List itemSet;

		/**
		 * A client attribute added here is exported at once, is not primary and has no getter.
		 */
		public RefData(String name, String type, String expr) { //used only for anonymous client attributes
			pdNode = null;
			isExported = true;
			isPrimary = false;
			nodeType = IODCPageDataNode.NODE_TYPE_CLIENTATTR; // anonymous client attribute
			this.name = name;
			this.type = type;
			this.getter = null;
			this.expression = expr;
			itemSet = new ArrayList();
		}

		public RefData(IODCPageDataNode pdNode) {
			this.pdNode = pdNode;
			this.isExported = pdNode.isExported();
			this.isPrimary = pdNode.isPrimary();
			this.expression = pdNode.getExpression();
			this.name = pdNode.getLogicalName();
			this.type = pdNode.getType();
			this.getter = pdNode.getGetter();
			nodeType = pdNode.getDataType();
			itemSet = new ArrayList();
		}
	}

	// list of client attribute types
	private static final String[] CLIENT_ATTR_TYPES = {"integer", "float", "boolean", "char", "string", "date" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	private static final String TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$

	// dialog strings
	private static final String TITLE_EMAP_EDITOR = Messages._UI_ODC_TOOLS_EMapEditorDialog_Visual_EMap_Editor_7;
	private static final String LABEL_TAB_BASIC = Messages._UI_ODC_TOOLS_EMAPEDITOR__Basic_1;
	private static final String LABEL_TAB_ADVANCE = Messages._UI_ODC_TOOLS_EMAPEDITOR_A_dvanced_2;
	private static final String LABEL_TREE = Messages._UI_ODC_TOOLS_EMapEditorDialog_Client__Data_Model__8;
	private static final String LABEL_PRIMARY = Messages._UI_ODC_TOOLS_EMapEditorDialog__Primary_9;
	private static final String LABEL_INCLUDE_DIFF = Messages._UI_ODC_TOOLS_EMapEditorDialog_0;
	private static final String LABEL_ADD = Messages._UI_ODC_TOOLS_EMapEditorDialog__Add_client_attribute_10;
	private static final String LABEL_CLIENT_NAME = Messages._UI_ODC_TOOLS_EMapEditorDialog__Name__11;
	private static final String LABEL_EXPRESSION = Messages._UI_ODC_TOOLS_EMapEditorDialog__Expression__12;
	private static final String LABEL_CLASS_NAME = Messages._UI_ODC_TOOLS_EMapEditorDialog__Type__13;
	private static final String LABEL_MODEL_NAME = Messages._UI_ODC_TOOLS_EMAPEDITOR__Model_Name__3;
	private static final String LABEL_AUTODIFF = Messages._UI_ODC_TOOLS_EMapEditorDialog_5;
	private static final String LABEL_LOAD_EMAP = Messages._UI_ODC_TOOLS_EMAPEDITOR__Load_EMap_source_4;
	private static final String LABEL_LOAD_EMAP_DSC = Messages._UI_ODC_TOOLS_EMAPEDITOR_Opens_the_Faces_Client_data_resource_file_in_the_editor__Use_caution_when_manually_editing_this_file__5;
	private static final String LABEL_REGEN = Messages._UI_ODC_TOOLS_EMAPEDITOR__Regenerate_from_server_side_data_6;
	private static final String LABEL_REGEN_DSC = Messages._UI_ODC_TOOLS_EMAPEDITOR_Refreshes_the_Faces_Client_data_if_you_have_made_changes_to_the_corresponding_server_data_objects_or_have_edited_manually_the_configuration_file__7;
	private static final String LABEL_REMOVE_ALL = Messages._UI_ODC_TOOLS_EMAPEDITOR_R_emove_from_project_8;
	private static final String LABEL_REMOVE_ALL_DSC = Messages._UI_ODC_TOOLS_EMAPEDITOR_Removes_completely_this_client_data_object_from_the_entire_project__9;
	private static final String LABEL_REGEN_ALL = Messages._UI_ODC_TOOLS_EMapEditorDialog_1;
	private static final String LABEL_REGEN_ALL_DSC = Messages._UI_ODC_TOOLS_EMapEditorDialog_2;
	private static final String REMOVE_CMD_NAME = Messages._UI_ODC_TOOLS_EMAPEDITOR_Remove_client_data__10;
	private static final String UPDATE_CMD_NAME = Messages._UI_ODC_TOOLS_EMAPEDITOR_Update_client_data__11;
	private static final String TITLE_REGEN = Messages._UI_ODC_TOOLS_EMapEditorDialog_3;
	private static final String MESSAGE_REGEN = Messages._UI_ODC_TOOLS_EMAPEDITOR_This_will_refresh_this_client_side_object_in_your_project__It_will_affect_all_the_page_using_the_same_client_side_object__13;
	private static final String TITLE_REMOVE_ALL = Messages._UI_ODC_TOOLS_EMAPEDITOR_Remove_Client_Data_14;
	private static final String MESSAGE_REMOVE_ALL = Messages._UI_ODC_TOOLS_EMAPEDITOR_This_will_completely_remove_this_client_side_object_from_your_project__If_you_have_another_page_using_the_same_client_side_object__it_will_no_longer_function__15;
	private static final String TITLE_REGEN_ALL = Messages._UI_ODC_TOOLS_EMAPEDITOR_Regenerate_Client_Data_12;
	private static final String MESSAGE_REGEN_ALL = Messages._UI_ODC_TOOLS_EMapEditorDialog_4;

	private TabFolder tabFolder;

	// widgets in basic tab
	private Tree modelTree;

	private Button primaryButton;

	private Button addButton;

	private Label nameLabel;

	private Text nameField;

	private Label expressionLabel;

	private Text expressionField;

	private Label classLabel;

	private Combo typeCombo;

	private Combo modelNameField;

	private Button diffButton;

	private Button autoDiffButton;

	// fields
	private ODCModelPageDataNode rootPDNode;

	TreeItem curItem;

	private Map classDataMap; //<type name(String), ClassData>

	boolean emapUpdated;

	/**
	 * Constructs an EMapEditorDialog with the passed in node and shell.
	 * 
	 * @param shell
	 *            Parent shell.
	 * @param root
	 *            Root node.
	 */
	EMapEditorDialog(Shell shell, ODCModelPageDataNode root) {
		super(shell, 1);
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
		rootPDNode = root;
		emapUpdated = false;
	}

	/**
	 * Overriding the method in AbstractODCPageDataDialog class to add tab
	 * items.
	 */
	protected Control createDialogArea(Composite parent) {

		Composite folderBase = (Composite) super.createDialogArea(parent);
		tabFolder = new TabFolder(folderBase, SWT.NULL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData);
		createBasicPage(tabFolder);
		createAdvancedPage(tabFolder);
		// This must follow createBasicPage, because it selects the first tree item and fills the
		// basic tab's controls from it.
		initializeFields();

		IWorkbenchHelpSystem whs =
				PlatformUI.getWorkbench().getHelpSystem();
		whs.setHelp(folderBase, "com.ibm.etools.jsf.client.odct0430"); //$NON-NLS-1$

		return folderBase;
	}

	/**
	 * Creates Basic tab for the visual editor.
	 * 
	 * @param tabFolder
	 *            TabFolder.
	 */
	private void createBasicPage(TabFolder tabFolder) {
		// create base composite
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		Composite composite = new Composite(tabFolder, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		tabItem.setControl(composite);
		tabItem.setText(LABEL_TAB_BASIC);

		// create name field
		Composite modelNameBase = new Composite(composite, SWT.NULL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		modelNameBase.setLayoutData(gridData);
		layout = new GridLayout();
		layout.numColumns = 2;
		modelNameBase.setLayout(layout);
		Label label = new Label(modelNameBase, SWT.NULL);
		label.setText(LABEL_MODEL_NAME);
		modelNameField = new Combo(modelNameBase, SWT.DROP_DOWN);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		modelNameField.setLayoutData(gridData);
		// The drop-down offers the model names cached for the project, and the field shows the
		// page's current modelName.
		List modelNames = ModelNameUtil.getCachedNames(JsfProjectUtil.getProject());
		int numModelNames = (modelNames != null) ? modelNames.size() : 0;
		for (int idx = 0; idx < numModelNames; idx++)
			modelNameField.add((String) modelNames.get(idx));

		Element modelNode = (Element) rootPDNode.getDOMNode();
		String modelNameVal = modelNode.getAttribute("modelName"); //$NON-NLS-1$
		if (modelNameVal != null) {
			modelNameField.setText(modelNameVal);
		}

		// create Auto Diff on Refresh checkbox
		autoDiffButton = new Button(composite, SWT.CHECK);
		autoDiffButton.setText(LABEL_AUTODIFF);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		autoDiffButton.setLayoutData(gridData);
		// The box starts checked when the model element already has an actionListener child.
		autoDiffButton.setSelection(getActionListener(modelNode) != null);

		// create label for tree item and separator
		Composite separatorBase = new Composite(composite, SWT.NULL);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		separatorBase.setLayoutData(gridData);
		layout = new GridLayout();
		layout.numColumns = 2;
		separatorBase.setLayout(layout);
		label = new Label(separatorBase, SWT.NULL);
		label.setText(LABEL_TREE);
		label = new Label(separatorBase, SWT.HORIZONTAL | SWT.SEPARATOR);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		// create model tree
		modelTree = new Tree(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK | SWT.BORDER);
		modelTree.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (e.item instanceof TreeItem)
						selectionChanged(e, (TreeItem) e.item);
				}
			});
		modelTree.addTreeListener(
			new TreeAdapter() {
				public void treeExpanded(TreeEvent e) {
					if (e.item instanceof TreeItem)
						itemExpanded((TreeItem) e.item);
				}
			});
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = ODCWidgetConsts.LIST_STANDARD_HEIGHT;
		gridData.widthHint = ODCWidgetConsts.LIST_STANDARD_WIDTH;
		modelTree.setLayoutData(gridData);

		// create primary and add button
		Composite buttonBase = new Composite(composite, SWT.NULL);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonBase.setLayoutData(gridData);
		layout = new GridLayout();
		layout.numColumns = 3;
		buttonBase.setLayout(layout);
		label = new Label(buttonBase, SWT.NULL);
		label.setText(Messages._UI_ODC_TOOLS_EMapEditorDialog_6);
		primaryButton = new Button(buttonBase, SWT.CHECK);
		primaryButton.setText(LABEL_PRIMARY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		primaryButton.setLayoutData(gridData);
		primaryButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (curItem != null)
						updatePrimary(((Button) e.widget).getSelection());
				}

			});
		addButton = new Button(buttonBase, SWT.NULL);
		addButton.setText(LABEL_ADD);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		addButton.setLayoutData(gridData);
		addButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (curItem != null)
						addClientAttribute(curItem);
				}

			});

		// create feature information
		Composite textBase = new Composite(composite, SWT.NULL);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		textBase.setLayoutData(gridData);
		layout = new GridLayout();
		layout.numColumns = 2;
		textBase.setLayout(layout);
		classLabel = new Label(textBase, SWT.NULL);
		classLabel.setText(LABEL_CLASS_NAME);
		typeCombo = new Combo(textBase, SWT.DROP_DOWN | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		typeCombo.setLayoutData(gridData);
		typeCombo.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (curItem != null) {
						String type = ((Combo) e.widget).getText();
						updateType(type);
					}
				}

			});
		nameLabel = new Label(textBase, SWT.NULL);
		nameLabel.setText(LABEL_CLIENT_NAME);
		nameField = new Text(textBase, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		nameField.setLayoutData(gridData);
		nameField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				String name = ((Text) e.widget).getText();
				updateName(name);

			}

		});
		expressionLabel = new Label(textBase, SWT.NULL);
		expressionLabel.setText(LABEL_EXPRESSION);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		expressionLabel.setLayoutData(gridData);
		int style = SWT.MULTI | SWT.BORDER;
		style |= SWT.WRAP | SWT.V_SCROLL;
		expressionField = new Text(textBase, style);
		gridData = new GridData(GridData.FILL_BOTH);
		// The expression field is three lines high and wraps, but normalizeExpr joins it into one
		// line on OK.
		gridData.heightHint =  convertHeightInCharsToPixels(3);
		expressionField.setLayoutData(gridData);
		expressionField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				String exp = ((Text) e.widget).getText();
				updateExpression(exp);

			}

		});

		// create diff button
		diffButton = new Button(composite, SWT.CHECK);
		diffButton.setText(LABEL_INCLUDE_DIFF);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		diffButton.setLayoutData(gridData);
		diffButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (curItem != null)
						updateExcludeDiff(((Button) e.widget).getSelection());

				}
			});
	}

	/**
	 * Creates an advanced page with buttons to load, refresh, remove, and
	 * regenerate data.
	 * 
	 * @param tabFolder
	 *            The tab folder that contains this page.
	 */
	private void createAdvancedPage(TabFolder tabFolder) {
		// create base composite
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		Composite composite = new Composite(tabFolder, SWT.NULL);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		tabItem.setControl(composite);
		tabItem.setText(LABEL_TAB_ADVANCE);

		// create Button to load EMap source
		Button button = new Button(composite, SWT.NULL);
		button.setText(LABEL_LOAD_EMAP);
		button.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					loadEMapSource();
				}

			});
		Label mlLabel = new Label(composite, SWT.WRAP);
		mlLabel.setText(LABEL_LOAD_EMAP_DSC);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = false;
		// A wrapping label needs a width hint, or it lays out as one long line. 384 fixes the wrap
		// width without stretching the dialog.
		gridData.widthHint = 384;
		mlLabel.setLayoutData(gridData);
		Label label = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(gridData);

		// create Button to regenerate data
		button = new Button(composite, SWT.NULL);
		button.setText(LABEL_REGEN);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				Runnable task = new Runnable() {
					public void run() {
						reExportData();
					}
				};
				BusyIndicator.showWhile(null, task);
			}
		});
		mlLabel = new Label(composite, SWT.WRAP);
		mlLabel.setText(LABEL_REGEN_DSC);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = 384;
		mlLabel.setLayoutData(gridData);
		label = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(gridData);

		// create Button to remove all data
		button = new Button(composite, SWT.NULL);
		button.setText(LABEL_REMOVE_ALL);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				Runnable task = new Runnable() {
					public void run() {
						removeMediator();
					}
				};
				BusyIndicator.showWhile(null, task);
			}
		});
		mlLabel = new Label(composite, SWT.WRAP);
		mlLabel.setText(LABEL_REMOVE_ALL_DSC);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = 384;
		mlLabel.setLayoutData(gridData);
		label = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(gridData);

		// create Button to regenerate all data
		button = new Button(composite, SWT.NULL);
		button.setText(LABEL_REGEN_ALL);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				Runnable task = new Runnable() {
					public void run() {
						reGenerateAllData();
					}
				};
				BusyIndicator.showWhile(null, task);
			}
		});
		mlLabel = new Label(composite, SWT.WRAP);
		mlLabel.setText(LABEL_REGEN_ALL_DSC);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = 384;
		mlLabel.setLayoutData(gridData);
	}

	/**
	 * Initializes the client data model tree in the Basic tab.
	 */
	private void initializeFields() {
		// A fresh map is needed on every rebuild, since ClassData holds tree items that are
		// disposed. Unsaved edits in the tree are dropped.
		classDataMap = new HashMap();
		buildModelTree();
		TreeItem[] items = modelTree.getItems();
		if ((items != null) && (items.length > 0)) {
			modelTree.setSelection(new TreeItem[] { items[0] });
			prepareControls(items[0]);
		}
	}

	/**
	 * Sets the title of the visual editor.
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(TITLE_EMAP_EDITOR);
	}

	/**
	 * Processes the validation of model changes. If there is no problems, it
	 * will update the emap document.
	 */
	protected void okPressed() {
		// A validation failure keeps the dialog open. The emap is written only when something was
		// edited, but the page tag is always reconciled with the model name and auto-diff
		// controls. BusyIndicator with a null display uses the current thread's display.
		if (! validateEMap()) {
			return;
		}
		Runnable task = new Runnable() {
			public void run() {
				if (emapUpdated)
					updateEMap();
				updateClientDataTag();
			}
		};
		BusyIndicator.showWhile(null, task);
		super.okPressed();
	}

	//validation
	private boolean validateEMap() {
		// Every class with a checked item must export at least one feature, and every exported
		// client attribute must have a non-blank expression. The first failure is shown and
		// selected in the tree, and OK is refused. A class with no features passes.
		Iterator iter = classDataMap.values().iterator();
		while (iter.hasNext()) {
			ClassData classData = (ClassData) iter.next();
			TreeItem aClTreeItem = null;
			Iterator clIter = classData.itemSet.iterator();
			while (clIter.hasNext()) {
				TreeItem item = (TreeItem) clIter.next();
				if (item.getChecked()) {
					aClTreeItem = item;
					break;
				}
			}
			if (aClTreeItem != null) {
				boolean noFeature = true;
				//use refList because pdNode may be null, 
				//and ignores unexported classes
				if (classData != null && classData.refList != null) {
					for (int idx = 0; idx < classData.refList.size(); idx++) {
						RefData refData = (RefData) classData.refList.get(idx);
						if (refData.isExported) {
							noFeature = false;
							//check anonymous client attributes for expressions
							if (refData.nodeType == IODCPageDataNode.NODE_TYPE_CLIENTATTR) {
								// The normalized form is stored back, so the single-line
								// expression is what gets written.
								refData.expression = normalizeExpr(refData.expression);
								if (refData.expression == null
										|| refData.expression.length() <= 0) {
									TreeItem clAttrItem = (TreeItem) refData.itemSet.get(0);
									String err = 
										Messages._UI_ODC_TOOLS_EMapEditorDialog_Client_attribute_must_have_expression__15;
									ClientDataUtil.showError(getShell(), err);
									modelTree.setSelection(new TreeItem[] { clAttrItem });
									modelTree.showSelection();
									prepareControls(clAttrItem);
									return false;
								}
							}
						}
					}
				} else {
					noFeature = false;
				}
				if (noFeature) {
					Object[] args = { aClTreeItem.getText() };
					String err =
						MessageFormat.format(
							Messages._UI_ODC_TOOLS_EMapEditorDialog_No_exported_attribute_in_the_class____0_____16,
							args);
					ClientDataUtil.showError(getShell(), err);
					modelTree.setSelection(new TreeItem[] { aClTreeItem });
					modelTree.showSelection();
					prepareControls(aClTreeItem);
					return false;
				}
			}
		}
		return true;
	}
	
	//normalize expression text to a single line
	private String normalizeExpr(String expr) {
		if (expr == null)
			return null;
		StringTokenizer st = new StringTokenizer(expr, " \r\n"); //$NON-NLS-1$
		StringBuffer buf = new StringBuffer();
		if (st.hasMoreTokens()) {
			while (true) { //loop through tokens, replace newlines with spaces
				buf.append(st.nextToken());
				if (! st.hasMoreTokens())
					break;
				buf.append(' ');
			}
		} //ignores leading/trailing newlines and spaces
		return buf.toString();
	}

	/**
	 * Updates the emap document with the values in the fields.
	 */
	void updateEMap() {
		EClass ecl = rootPDNode.getEClass();
		String epkgName = ecl.getEPackage().getName();
		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(rootPDNode.getDOMNode()));
		if (project == null)
			return;

		String srcPath = ClientDataUtil.calculateJavaSourcePath(project).toOSString();
		String bldPath = JsfProjectUtil.getWebInfClassesFolder(project).getLocation().toOSString();
		EMapWriterProxy emWriter = ClientDataUtil.getEMapWriterProxy(project, epkgName, srcPath, bldPath);
		if (emWriter == null)
			return;
		IProgressMonitor monitor = new NullProgressMonitor();
		int svrDataType = rootPDNode.getServerDataType();
		Set unexpQueue = new HashSet(); //object classes that are not exported under this model 
		//export each class or unexpose its features
		Iterator iter = classDataMap.values().iterator();
		while (iter.hasNext()) {
			ClassData classData = (ClassData) iter.next();
			String clExpName;
			// if no tree item of the class is checked, unexpose the class, else export it
			TreeItem item;
			RefData crfData = null;
			boolean exported = false;
			boolean alreadyExported = false;
			for (Iterator clIter = classData.itemSet.iterator(); clIter.hasNext();) {
				item = (TreeItem) clIter.next();
				// crfData ends up as the RefData of the last item visited. Every item in itemSet
				// is a class node, so its pdNode serves as the class node below.
				crfData = (RefData) item.getData();
				if (item.getChecked()) {
					exported = true;
				}
				if (crfData.pdNode.isExported()) {
					alreadyExported = true;
				}
			}

			// unexpose class
			if (!exported) {
				unexpQueue.add(classData);
			// export class
			} else {
				ODCClassPageDataNode pdNode = (ODCClassPageDataNode) crfData.pdNode;
				clExpName = pdNode.getExportName();
				if (! alreadyExported) {
					String clPath = crfData.type;
					String ecName = pdNode.getEClass().getName();
					String err = emWriter.addClassMap(clPath, ecName, clExpName);
					if (err != null)
						ClientDataUtil.showError(getShell(), err);
					// add a relation from this class to the root
					if (IODCPageDataNode.SERVER_DATA_TYPE_WDO == svrDataType) { // WDO data only
						addWDORootDataMap(emWriter, classData);
					}
				}
				String err = emWriter.setDiffOnRefresh(clExpName, classData.inDiff);
				if (err != null)
					ClientDataUtil.showError(getShell(), err);
			}
		}

		// export or unexport features
		Iterator iter1 = classDataMap.values().iterator();
		while (iter1.hasNext()) {
			ClassData classData = (ClassData) iter1.next();
			if (unexpQueue.contains(classData) || classData.refList == null) {
				continue;
			}
			String clExpName = classData.pdNode.getExportName();
			for (int idx = 0; idx < classData.refList.size(); idx++) {
				RefData refData = (RefData) classData.refList.get(idx);
				boolean wasExported = (refData.pdNode == null) ? false : refData.pdNode.isExported();
				String efName = refData.name;
				String err = null;
				// export feature
				if (refData.nodeType != IODCPageDataNode.NODE_TYPE_CLIENTATTR
						&& refData.isExported) {
					boolean id = refData.isPrimary;
					String get = refData.getter;
					err = emWriter.addFeatureMap(clExpName, efName, get, null, id);
				// export anonymous client data
				} else if (refData.isExported) {
					String exp = refData.expression;
					String type = refData.type;
					boolean id = refData.isPrimary;
					err = emWriter.addClientFeatureMap(clExpName, efName, exp, type, id);
					// After a rename the old name is removed, unless another exported attribute of
					// the class now uses it, as after swapping two names.
					if (refData.oldName != null && !isExportedAttrName(classData, refData.oldName)) {
						err = emWriter.removeFeatureMap(clExpName, refData.oldName);
					}
				// unexpose feature
				} else if (!refData.isExported && wasExported) {
					err = emWriter.removeFeatureMap(clExpName, efName);
				}
				if (err != null) {
					ClientDataUtil.showError(getShell(), err);
				}
			}
		}

		// run queued class un-exports
		Iterator iter2 = unexpQueue.iterator();
		while (iter2.hasNext()) {
			ClassData classData = (ClassData) iter2.next();
			String clExpName = classData.pdNode.getExportName();
			if (classData.pdNode.isExported()) {
				if (IODCPageDataNode.SERVER_DATA_TYPE_WDO == svrDataType) {
					cleanWDORootDataMap(emWriter, classData);
				}
				String err = emWriter.removeClassMap(clExpName);
				if (err != null)
					ClientDataUtil.showError(getShell(), err);
			}
		}

		String err = emWriter.write();
		// quit runs whether or not write reported an error.
		emWriter.quit();
		if (err != null)
			ClientDataUtil.showError(getShell(), err);
		// The output folders are refreshed so the workspace sees the written files. A failure here
		// is only logged.
		try {
			JsfProjectUtil.getWebInfClassesFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
			ClientDataUtil.getSourceFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e) {
			Debug.log(2, "EMapEditorDialog.updateEMap(): " + e.getMessage()); //$NON-NLS-1$
		}
		// The page data model is rebuilt from the updated map.
		rootPDNode.updateModel();
	}
	
	/**
	 * True when an exported feature of the class currently has this name. A null name, or a class
	 * without features, gives false.
	 */
	private boolean isExportedAttrName(ClassData classData, String attrName) {
		if (attrName == null)
			return false;
		int numRefs = (classData.refList == null) ? 0 : classData.refList.size();
		for (int idx = 0; idx < numRefs; idx++) {
			RefData refData = (RefData) classData.refList.get(idx);
			if (refData.isExported && attrName.equals(refData.name))
				return true;
		}
		return false;
	}

	/**
	 * Adds a class-to-class relation from the root WDO to a target data object.
	 * 
	 * @param writer
	 *            The EMapWriterProxy in use.
	 * @param clData
	 *            The target data object class.
	 */
	private void addWDORootDataMap(EMapWriterProxy writer, ClassData clData) {
		// Adds a feature map on the root object's exported class, named after the target's EClass,
		// with no getter and not primary.
		ODCClassPageDataNode rootData = rootPDNode.getWdoRootDataObject();
		String rootClName = rootData.getExportName();
		String targetName = clData.pdNode.getEClass().getName();
		writer.addFeatureMap(rootClName, targetName, null, null, false);
	}

	/**
	 * Removes the class-to-class relation from the root WDO to a target data
	 * object.
	 * 
	 * @param writer
	 *            The EMapWriterProxy in use.
	 * @param clData
	 *            The target data object class.
	 */
	private void cleanWDORootDataMap(EMapWriterProxy writer, ClassData clData) {
		// Searches the root object's class map for feature maps that name the target, either
		// exactly or followed by '('. For example, target "Order" matches "Order" and "Order(x)"
		// but not "Orders".
		String targetName = clData.pdNode.getEClass().getName();
		ODCClassPageDataNode rootData = rootPDNode.getWdoRootDataObject();
		Element rootDataMap = rootData.getClassMap();
		for (Node mapNode = rootDataMap.getFirstChild();
			mapNode != null;
			mapNode = mapNode.getNextSibling()) {
			String nodeName = mapNode.getNodeName();
			if ("EFeatureMap".equals(nodeName) && mapNode.getNodeType() == Node.ELEMENT_NODE) { //$NON-NLS-1$
				Element mapElem = (Element) mapNode;
				String efName = mapElem.getAttribute("efeature_name"); //$NON-NLS-1$
				// DOM getAttribute returns an empty string for a missing attribute, so efName is
				// not null. charAt cannot run past the end, because a name equal to the target is
				// caught by the first test.
				if (targetName.equals(efName)
					|| (efName.startsWith(targetName) && efName.charAt(targetName.length()) == '(')) {
					String rootClName = rootData.getExportName();
					writer.removeFeatureMap(rootClName, targetName);
				}
			}
		}
	}

	/**
	 * Update Client Data Tag based on modifications done on EMap
	 */
	void updateClientDataTag() {
		// Builds at most two page edits: the modelName attribute change, and adding or removing
		// the diff actionListener. When both apply they run as one compound command, so they undo
		// together. Nothing runs without an active HTML edit domain.
		HTMLCommand cmd = null;
		Element modelNode = (Element) rootPDNode.getDOMNode();
		String oldModelName = modelNode.getAttribute("modelName"); //$NON-NLS-1$
		String curModelName = modelNameField.getText();
		// The current name is cached so it appears in the model-name drop-down, which is filled
		// from this cache.
		ModelNameUtil.addNameToCache(curModelName, JsfProjectUtil.getProject());

		AttributeAdapter adapter = null;
		if (oldModelName != null && (curModelName == null || curModelName.length() == 0)) {
			adapter = new AttributeAdapter() {
				public boolean canUpdateAttribute(Element element) {
					if (element != null) {
						return true;
					}
					return false;
				}

				public void updateAttribute(Element element) {
					element.removeAttribute("modelName"); //$NON-NLS-1$
				}
			};
		}

		if (curModelName != null && !curModelName.equals(oldModelName)) {
			adapter = new AttributeAdapter() {
				public boolean canUpdateAttribute(Element element) {
					if (element != null) {
						return true;
					}
					return false;
				}

				public void updateAttribute(Element element) {
					element.setAttribute("modelName", curModelName); //$NON-NLS-1$
				}
			};
		}

		if (adapter != null) {
			AttributesCommand attrCmd = new AttributesCommand(UPDATE_CMD_NAME);
			attrCmd.setTargetElement(modelNode);
			attrCmd.addAttributeChangeAdapter(adapter);
			cmd = attrCmd;
		}

		Node actionListener = getActionListener(modelNode);
		boolean autoDiffTrue = autoDiffButton.getSelection();
		HTMLCommand cmd2 = null;

		// Keeps the page in step with the auto-diff check box. An existing listener is removed
		// when the box is unchecked, and one is inserted when the box is checked and none exists.
		if (actionListener != null && !autoDiffTrue) {
			cmd2 = new RemoveNodeCommand(UPDATE_CMD_NAME, actionListener);
		} else if (actionListener == null && autoDiffTrue) {
			Document doc = modelNode.getOwnerDocument();
			TaglibPrefixUtil uriMapper = TaglibPrefixUtil.getMapperUtil(doc);
			// The new element uses whatever prefix the page maps to the JSF core taglib.
			String corePrefix = uriMapper.getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$
			final String actElemName = corePrefix + ':' + "actionListener"; //$NON-NLS-1$
			NodeFactory factory = new NodeFactory() {
				public Node createNode(Document doc, Range range) {
					Element elem = doc.createElement(actElemName);
					elem.setAttribute("type", "com.ibm.faces.bf.listeners.DiffListener"); //$NON-NLS-1$ //$NON-NLS-2$
					return elem;
				}

				public boolean canCreateNode(Document doc) {
					if (doc != null) {
						return true;
					}
					return false;
				}
			};
			cmd2 = new InsertChildNodeCommand(modelNode, factory);
		}

		if (cmd2 != null) {
			if (cmd == null) {
				cmd = cmd2;
			} else {
				CompoundHTMLCommand cmpCmd = new CompoundHTMLCommand(UPDATE_CMD_NAME);
				cmpCmd.append(cmd);
				cmpCmd.append(cmd2);
				cmd = cmpCmd;
			}
		}

		if (cmd != null) {
			HTMLEditDomain target = ActionUtil.getActiveHTMLEditDomain();
			if (target != null) {
				target.execCommand(cmd);
			}
		}
	}

	/**
	 * Creates the tree that represents the page data.
	 */
	private void buildModelTree() {
		if (rootPDNode == null)
			return;
		// Old roots are disposed so that a rebuild after regeneration starts from an empty tree.
		TreeItem[] oldRoots = modelTree.getItems();
		if (oldRoots != null && oldRoots.length > 0) {
			for (int idx = 0; idx < oldRoots.length; idx++) {
				oldRoots[idx].dispose();
			}
		}
		TreeItem root = new TreeItem(modelTree, SWT.NULL);
		RefData rootData = new RefData(rootPDNode);
		initTreeItem(root, rootData);
		buildModelTreeLoop(root);
	}

	/**
	 * Recursively builds the subtree below the given item. Items whose feature
	 * repeats an ancestor's get a dummy child and are expanded on demand.
	 * 
	 * @param item
	 *            TreeItem.
	 */
	private void buildModelTreeLoop(TreeItem item) {
		IODCPageDataNode pdNode = ((RefData) item.getData()).pdNode;
		if (!(pdNode instanceof ODCClassPageDataNode))
			return;
		ClassData classData = getClassData((ODCClassPageDataNode) pdNode);
		// itemSet is a Set, so an item registered as a placeholder and again when it is expanded
		// appears only once.
		classData.itemSet.add(item);
		if (classData.refList == null || classData.refList.size() == 0) {
			return;
		}
		RefData refData;
		TreeItem childItem;
		for (int idx = 0; idx < classData.refList.size(); idx++) {
			refData = (RefData) classData.refList.get(idx);
			childItem = new TreeItem(item, SWT.NULL);
			initTreeItem(childItem, refData);
			if (!(refData.pdNode instanceof ODCClassPageDataNode)
				|| !((ODCClassPageDataNode) refData.pdNode).hasAllChildren())
				continue;
			// When the child's feature already appears on an ancestor, a placeholder child with no
			// data is added instead of recursing, so a recursive model does not build an endless
			// tree. The expand arrow still shows, and itemExpanded builds one more level on
			// demand. The item is registered with its class now, so checking and added attributes
			// already reach it.
			if (detectLoop(childItem)) {
				new TreeItem(childItem, SWT.NULL);
				ODCClassPageDataNode clNode = (ODCClassPageDataNode) refData.pdNode;
				getClassData(clNode).itemSet.add(childItem);
			} else {
				buildModelTreeLoop(childItem);
			}
		}
	}

	/**
	 * Initializes each tree item according to the model from the page data node.
	 * 
	 * @param item
	 *            TreeItem.
	 * @param refData
	 *            RefData (Class, property, type, name, getter, isPrimary,
	 *            isExported, etc).
	 */
	private void initTreeItem(TreeItem item, RefData refData) {
		// Every item showing this RefData is tracked, so renames, type changes and unchecking
		// reach all of them.
		refData.itemSet.add(item);
		item.setData(refData);
		TreeItem parent = item.getParentItem();
		// An item starts checked only when its feature is exported and its parent is checked. An
		// exported feature under an unexported class therefore shows unchecked but keeps its flag.
		boolean canCheck = (parent == null || parent.getChecked());
		item.setChecked(canCheck && refData.isExported);

		if (refData.pdNode != null) {
			IPageDataNodeUIAttribute ua = (refData.pdNode).getDataAttr().getUIAttribute(refData.pdNode);
			item.setImage(ua.getIcon(refData.pdNode));
			item.setText(ua.getLabel(refData.pdNode));
		} else { //anonymous client data
			String iconName = "obj16/client_property"; //$NON-NLS-1$
			item.setImage(ClientPlugin.getDefault().getImage(iconName));
			updateClientAttrLabel(item);
		}
	}

	/**
	 * Detects whether the feature of the given item already appears among its
	 * ancestors.
	 * 
	 * @param curItem
	 *            TreeItem.
	 * @return boolean True if a loop is existed in the tree, otherwise, return
	 *         false.
	 */
	private boolean detectLoop(TreeItem curItem) {
		EStructuralFeature eFeature = ((RefData) curItem.getData()).pdNode.getEFeature();
		if (eFeature == null) {
			return false;
		}
		TreeItem item = curItem.getParentItem();
		while (item != null) {
			if (eFeature.equals(((RefData) item.getData()).pdNode.getEFeature())) {
				return true;
			}
			item = item.getParentItem();
		}
		return false;
	}

	/**
	 * Gets ClassData for the passed in ODCClassPageDataNode from the
	 * classDataMap.
	 * 
	 * @param pdNode
	 *            ODCClassPageDataNode.
	 * @return ClassData.
	 */
	private ClassData getClassData(ODCClassPageDataNode pdNode) {
		// The map is keyed by type name, so different nodes of the same type share one ClassData,
		// and the first node seen becomes its pdNode.
		String className = pdNode.getType();
		ClassData cl = (ClassData) classDataMap.get(className);
		if (cl != null)
			return cl;
		cl = new ClassData(pdNode);
		classDataMap.put(className, cl);
		return cl;
	}

	/**
	 * Updates isPrimary and Icon according to checked value from the
	 * curItem.
	 * 
	 * @param checked
	 *            A boolean value from the Primary button's selection.
	 */
	void updatePrimary(boolean checked) {
		emapUpdated = true;
		RefData refData = (RefData) curItem.getData();
		refData.isPrimary = checked;
		String iconName = (checked) ? "obj16/primary_property" : "obj16/base_property"; //$NON-NLS-1$ //$NON-NLS-2$
		curItem.setImage(ClientPlugin.getDefault().getImage(iconName));
	}

	/**
	 * Saves an expression of a client variable to the client data variable ref
	 * list (in RefData object).
	 * 
	 * @param newExp
	 *            The expression of a client variable.
	 */
	void updateExpression(String newExp) {
		RefData refData = (RefData) curItem.getData();
		if (!refData.expression.equals(newExp)) {
			emapUpdated = true;
			if (newExp != null)
				refData.expression = newExp;
			else
				refData.expression = ""; //$NON-NLS-1$
			return;
		}

	}

	/**
	 * Saves a name of a client variable to the client data variable ref list
	 * (in RefData object).
	 * 
	 * @param newName
	 *            The name of a client variable.
	 */
	void updateName(String newName) {
		// Tracks the name to remove on write. The first rename of an exported feature remembers
		// the exported name, and renaming back to it clears that. For example, exported "a"
		// renamed to "b" and then back to "a" leaves nothing to remove. Attributes added in this
		// dialog have no pdNode and never get an oldName.
		RefData refData = (RefData) curItem.getData();
		if (!refData.name.equals(newName)) {
			emapUpdated = true;
			boolean wasExported = (refData.pdNode == null) ? false : refData.pdNode.isExported();
			if (wasExported && refData.oldName == null) {
				refData.oldName = refData.name; //exported 
			} else if (newName.equals(refData.oldName)) {
				refData.oldName = null; //nothing to remove
			}
			refData.name = newName;
		} else {
			return;
		}
		// Every item sharing the RefData is relabelled.
		List targetItems = refData.itemSet;
		for (int idx = 0; idx < targetItems.size(); idx++)
			updateClientAttrLabel((TreeItem) targetItems.get(idx));
	}

	/**
	 * Updates a type of a client variable to the client data variable ref list (in
	 * RefData object).
	 * 
	 * @param newType
	 *            The type of a client variable.
	 */
	void updateType(String newType) {
		RefData refData = (RefData) curItem.getData();
		if (!refData.type.equals(newType)) {
			emapUpdated = true;
			refData.type = newType;
		} else {
			return;
		}

		List targetItems = refData.itemSet;
		for (int idx = 0; idx < targetItems.size(); idx++)
			updateClientAttrLabel((TreeItem) targetItems.get(idx));
	}

	/**
	 * Updates the inDiff attribute of ClassData.
	 * 
	 * @param checked
	 *            A boolean value is returned from the Include Diff on Refresh
	 *            button.
	 */
	void updateExcludeDiff(boolean checked) {
		emapUpdated = true;
		RefData refData = (RefData) curItem.getData();
		ODCClassPageDataNode pdNode = (ODCClassPageDataNode) refData.pdNode;
		ClassData clData = getClassData(pdNode);
		// The check box means "exclude from diff", so it is stored inverted.
		clData.inDiff = ! checked;
	}

	/**
	 * Creates and updates the label of the client attribute
	 */
	private void updateClientAttrLabel(TreeItem item) {
		RefData val = (RefData) item.getData();
		String label = val.name + " (" + val.type + ')'; //$NON-NLS-1$
		item.setText(label);
	}

	/**
	 * Adds a client attribute to the tree items for a class,
	 * RefData set for all class variables, 
	 * and classDataMap is updated in sync with the corresponding class,
	 * so that the new item appears expanded and exported for all instances
	 * of that particular class. 
	 * 
	 * @param parentItem
	 *            The client attribute added to the tree under this tree parent.
	 */
	void addClientAttribute(TreeItem parentItem) {
		emapUpdated = true;
		// Each clash with a sibling's name bumps the number and restarts the scan. With
		// client_attribute1 and client_attribute2 present, the result is client_attribute3. Only
		// children of parentItem are compared.
		int num = 1;
		//TODO make distinct among all ref variables?
		String newAttrName = "client_attribute1"; //$NON-NLS-1$
		TreeItem[] curAttrs = parentItem.getItems();
		for (int i = 0; i < curAttrs.length; i++) { //restart the scan whenever the name is taken
			if (curAttrs[i].getData() != null && ((RefData) curAttrs[i].getData()).name.equals(newAttrName)) {
				newAttrName = "client_attribute" + (++num); //$NON-NLS-1$
				i = -1;
			}
		}

		IODCPageDataNode pdNode = ((RefData) parentItem.getData()).pdNode;
		ClassData classData = getClassData((ODCClassPageDataNode) pdNode);
		// The class may have no ClassData or items yet when it had no children.
		classData.itemSet.add(parentItem); // the tree build leaves out the items of a class without children

		//add variable to class
		RefData refData = new RefData(newAttrName, CLIENT_ATTR_TYPES[0], "0"); //$NON-NLS-1$
		if (classData.refList == null)
			classData.refList = new ArrayList();
		// The RefData goes into the class's shared list, and one item is created under every
		// occurrence of the class, all sharing it. Only the item under parentItem is selected.
		classData.refList.add(refData);

		//add tree items
		TreeItem newClientAttr = null;
		Iterator iter = classData.itemSet.iterator();
		while (iter.hasNext()) {
			TreeItem target = (TreeItem) iter.next();
			TreeItem childItem = new TreeItem(target, SWT.NULL);
			initTreeItem(childItem, refData);
			if (target == parentItem) {
				newClientAttr = childItem;
			}
		}

		//select new item
		if (newClientAttr != null) {
			modelTree.setSelection(new TreeItem[] {newClientAttr});
			prepareControls(newClientAttr);
		}
	}

	/**
	 * Synchronizes the selection of data tree item and the states of client
	 * data tree item.
	 * 
	 * @param e
	 *            The SelectionEvent e contains the information about the event
	 *            that triggered the listener.
	 * @param newItem
	 *            The new selected item and will be saved to curItem field of
	 *            tree item.
	 */
	void selectionChanged(SelectionEvent e, TreeItem newItem) {
		// A check-box toggle arrives as a selection event with SWT.CHECK set in detail. Any other
		// event is a plain change of selection.
		if ((e.detail & SWT.CHECK) != 0) {
			emapUpdated = true;
			if (newItem.getChecked()) {
				// Checking an item exports it and then each unchecked ancestor in turn, stopping
				// at the first checked one, so a checked feature never sits under an unchecked
				// class. The whole tree is then re-synced from the roots.
				TreeItem item = newItem;
				do {
					checkRecursive(item);
					item = item.getParentItem();
				} while (item != null && !item.getChecked());
				// update all items
				updateChecked(null);
			} else {
				// Unchecking clears isExported on the shared RefData and unchecks every item that
				// shows it, wherever its class appears. Descendants are only unchecked on screen
				// and keep their isExported flags, so checking the item again restores them.
				RefData curRefData = (RefData) newItem.getData();
				curRefData.isExported = false;
				List targets = curRefData.itemSet;
				TreeItem item;
				for (int idx = 0; idx < targets.size(); idx++) {
					item = (TreeItem) targets.get(idx);
					item.setChecked(false);
					updateChecked(item);
				}
			}
			// After a check toggle on an item other than the current one, the form keeps showing
			// the current item.
			if (newItem != curItem)
				return;
		}
		prepareControls(newItem);
	}

	/**
	 * Checks a tree item and its children, and updates the isExported field.
	 * Iterator through whole children level until we find the leaf, 
	 * and stop where another item of the same class is already checked.
	 * 
	 * @param item
	 *            TreeItem
	 */
	private void checkRecursive(TreeItem item) {
		// Stops at a RefData that is already exported, which also ends the walk through classes
		// that contain themselves. For a class, it stops going down when another item of the same
		// class is already checked, because every item of a class shares one refList and that item
		// already carries the class's export state.
		RefData refData = (RefData) item.getData();
		if (refData == null || refData.isExported)
			return;
		refData.isExported = true;
		if ((refData.pdNode != null && refData.pdNode instanceof ODCClassPageDataNode)) {
			ClassData classData = getClassData((ODCClassPageDataNode) refData.pdNode);
			Iterator it = classData.itemSet.iterator();
			TreeItem curItem;
			while (it.hasNext()) {
				curItem = (TreeItem) it.next();
				if (curItem == item)
					continue;
				// another item of this class is already checked
				if (curItem.getChecked())
					return;
			}
		}
		TreeItem[] items = item.getItems();
		for (int idx = 0; idx < items.length; idx++)
			checkRecursive(items[idx]);
	}

	/**
	 * Synchronizes the selection of data tree item and the states of client
	 * data tree item.
	 * 
	 * @param subRoot
	 *            Check this node and its children
	 */
	private void updateChecked(TreeItem subRoot) {
		// Under a checked parent, only children whose RefData is exported are checked again. Under
		// an unchecked parent, every checked descendant is unchecked. Passing null runs this from
		// every root.
		if (subRoot != null) {
			boolean parentChecked = subRoot.getChecked();
			TreeItem[] items = subRoot.getItems();
			for (int idx = 0; idx < items.length; idx++) {
				// the parent is checked
				if (parentChecked) {
					RefData refData = (RefData) items[idx].getData();
					if (refData != null && refData.isExported) {
						items[idx].setChecked(true);
						updateChecked(items[idx]);
					}
				}
				// the parent is unchecked
				else if (items[idx].getChecked()) {
					items[idx].setChecked(false);
					updateChecked(items[idx]);
				}
			}
		} else {
			TreeItem[] items = modelTree.getItems();
			if (items != null) {
				for (int idx = 0; idx < items.length; idx++) {
					if (items[idx] != null)
						updateChecked(items[idx]);
				}
			}
		}
	}

	/**
	 * Create and run when Model tree is being Expanded
	 * 
	 * @param item
	 *            the item being expanded, which may have a dummy child
	 */
	void itemExpanded(TreeItem item) {
		TreeItem[] dummy = item.getItems();
		// A first child with null data is the placeholder left by buildModelTreeLoop. It is
		// replaced by the real subtree once; later expansions find real children and do nothing.
		if (dummy.length >= 1 && dummy[0].getData() == null) {
			dummy[0].dispose();
			buildModelTreeLoop(item);
		}
	}

	/**
	 * Updates the control to be synchronized with the selected tree item.
	 * 
	 * @param curItem
	 *            The selected tree item.
	 */
	private void prepareControls(TreeItem curItem) {
		this.curItem = curItem;
		boolean isExported = curItem.getChecked();
		RefData val = (RefData) curItem.getData();
		boolean isClAttr = (val.nodeType == IODCPageDataNode.NODE_TYPE_CLIENTATTR); // anonymous client attribute
		boolean isClass = (val.nodeType == IODCPageDataNode.NODE_TYPE_CLASS);
		boolean isRoot = (curItem.getParentItem() == null);
		boolean isArray = (val.pdNode == null) ? false : (val.pdNode.getCollectionType() != 0);
		typeCombo.removeAll();

		//TODO what about anonymous client data nested within data objects?
		if (isClAttr) { //add list of standard types for combo
			for (int idx = 0; idx < CLIENT_ATTR_TYPES.length; idx++) {
				typeCombo.add(CLIENT_ATTR_TYPES[idx]);
				// If the stored type is not in the list, nothing is selected.
				if (CLIENT_ATTR_TYPES[idx].equals(val.type))
					typeCombo.select(idx);
			}
		} else { //add or select correct type for non-anonymous client data
			typeCombo.add(val.type);
			typeCombo.select(0);
		}

		nameField.setText(val.name);

		if (val.isPrimary)
			primaryButton.setSelection(true);
		else
			primaryButton.setSelection(false);

		expressionField.setText(val.expression);

		if (isClass && val.pdNode != null) {
			ClassData clData = getClassData((ODCClassPageDataNode) val.pdNode);
			// The check box shows the inverse of inDiff.
			diffButton.setSelection(! clData.inDiff);
		} else {
			diffButton.setSelection(false);
		}

		nameLabel.setEnabled(isExported);
		nameField.setEnabled(isExported);

		classLabel.setEnabled(isExported);
		typeCombo.setEnabled(isExported);

		// Primary can only be set on exported features that are not the root, not arrays and not
		// client attributes.
		primaryButton.setEnabled(!isRoot && !isClAttr && isExported && !isArray);
		addButton.setEnabled(isClass && isExported);

		// Only client attributes have an editable name; other items show their name read-only.
		nameField.setEditable(isClAttr);

		expressionLabel.setEnabled(isClAttr && isExported);
		expressionField.setEnabled(isClAttr && isExported);

		diffButton.setEnabled(isClass && isExported);
	}

	/**
	 * Loads the e-mediator map source for this data object.
	 */
	void loadEMapSource() {
		IDOMNode xmlNode = rootPDNode.getDOMNode();
		IWorkbench wb = ClientPlugin.getDefault().getWorkbench();
		IWorkbenchPage wbPage = wb.getActiveWorkbenchWindow().getActivePage();
		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(xmlNode));
		IFolder srcFolder = (IFolder) ClientDataUtil.getSourceFolder(project);
		String svrDataType = ClientDataUtil.getNodeClassName(rootPDNode.getServerData());
		// The map file sits in the source folder, named after the mediator with ".emap" appended.
		// It opens in the plain text editor, and the dialog closes only if the editor opened.
		String emapPath = ClientDataUtil.findWDO4JSMediator(svrDataType, xmlNode, true) + ".emap";		 //$NON-NLS-1$
		IFile file = srcFolder.getFile(emapPath);
		try {
			wbPage.openEditor(new FileEditorInput(file), TEXT_EDITOR_ID);
			close();
		} catch (PartInitException e) {
			Debug.log(2, "EMapEditorDialog.loadEMapSource(): " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Refreshes the e-mediator map source for this data object.
	 */
	void reExportData() {
		int style = SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION;
		MessageBox msgbox = new MessageBox(getShell(), style);
		msgbox.setText(TITLE_REGEN);
		msgbox.setMessage(MESSAGE_REGEN);
		if (msgbox.open() != SWT.OK)
			return;

		boolean result;
		IPageDataNode svrData = rootPDNode.getServerData();
		result = ClientDataUtil.generateDynamicMediator(svrData, true, false);
		if (!result) {
			ClientDataUtil.showError(getShell(), Messages._UI_ODC_TOOLS_EMAPEDITOR_Failed_to_regenerate_WDO4JS_Mediator__16);
		} else {
			// After a successful regeneration the model and the tree are rebuilt, which discards
			// edits made in the tree.
			rootPDNode.updateModel();
			initializeFields();
		}
	}
	
	/**
	 * Remove the e-mediator and clean any data objects references
	 */
	void removeMediator() {
		int style = SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION;
		MessageBox msgbox = new MessageBox(getShell(), style);
		msgbox.setText(TITLE_REMOVE_ALL);
		msgbox.setMessage(MESSAGE_REMOVE_ALL);
		if (msgbox.open() != SWT.OK)
			return;
		
		// The root node is marked invalid before its mediator is deleted. The page element is
		// removed and the dialog closed only when deletion reported no error.
		if (rootPDNode.isValid()) {
			rootPDNode.setValid(false);
		}

		// Delete the mediator for the given root Node
		String err = ClientDataUtil.removeMediator(rootPDNode);
		IDOMNode dataNode = rootPDNode.getDOMNode();
		// remove entry from page
		if (err != null) {
			ClientDataUtil.showError(getShell(), err);
		} else if (dataNode != null) {
			RemoveNodeCommand cmd = new RemoveNodeCommand(REMOVE_CMD_NAME, dataNode);
			HTMLEditDomain target = ActionUtil.getActiveHTMLEditDomain();
			target.execCommand(cmd);
			close();
		}
	}

	void reGenerateAllData() {
		int style = SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION;
		MessageBox msgbox = new MessageBox(getShell(), style);
		msgbox.setText(TITLE_REGEN_ALL);
		msgbox.setMessage(MESSAGE_REGEN_ALL);
		if (msgbox.open() != SWT.OK)
			return;

		IProject project = JsfProjectUtil.getProject();
		ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(getShell());

		// re-add feature
		if (!ODCWizardUtil.addWDOFeature(project, monitorDialog
				.getProgressMonitor())) {
			return; // aborted adding feature
		}

		// The browser framework feature is added through its wizard operation only when it is
		// missing. The operation runs inside the progress dialog when it supports that, otherwise
		// on the dialog's monitor. A failure shows an error; a cancel returns silently.
		if (!ODCWizardUtil.hasODCFeatureBeenAdded(project)) {
			WTPOperation wizOpr =
				WizardUtil.buildWizardOperation(
					"http://www.ibm.com/jsf/BrowserFramework", //$NON-NLS-1$
					project);
			try {
				// run with the progress dialog when the operation supports it
				if (wizOpr instanceof IRunnableWithProgress) {
					IRunnableWithProgress runnable = (IRunnableWithProgress) wizOpr;
					monitorDialog.run(true, true, runnable);
				} else {
					wizOpr.run(monitorDialog
							.getProgressMonitor());
				}
			} catch (InvocationTargetException e) {
				ClientDataUtil.showError(getShell(), Messages._UI_ODC_TOOLS_EMAPEDITOR_Failed_to_regenerate_WDO4JS_Mediator__16);
				return;
			} catch (InterruptedException e) {
				return;
			}
		}

		boolean result;
		IPageDataNode svrData = rootPDNode.getServerData();
		result = ClientDataUtil.generateDynamicMediator(svrData, true, true);
		if (!result) {
			ClientDataUtil.showError(getShell(), Messages._UI_ODC_TOOLS_EMAPEDITOR_Failed_to_regenerate_WDO4JS_Mediator__16);
		} else {
			rootPDNode.updateModel();
			initializeFields();
		}
	}

	/**
	 * Returns the first direct child in the JSF core taglib prefix whose local name is
	 * actionListener. Deeper descendants are not searched. A null node or document gives null.
	 */
	private Node getActionListener(Node modelNode) {
		if (modelNode == null)
			return null;

		Document document = modelNode.getOwnerDocument();
		if (document == null)
			return null;

		TaglibPrefixUtil uriMapper = TaglibPrefixUtil.getMapperUtil(document);
		String corePrefix = uriMapper.getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$

		Node node = modelNode.getFirstChild();
		while (node != null) {
			if (corePrefix.equals(node.getPrefix()) && "actionListener".equals(node.getLocalName())) //$NON-NLS-1$
				return node;
			node = node.getNextSibling();
		}
		return null;
	}

}
