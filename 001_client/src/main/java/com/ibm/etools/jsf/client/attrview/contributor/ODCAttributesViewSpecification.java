/*
 * Maps a DOM node for a JSF client component to the folder of property pages that the Attributes
 * view shows for it. Static descriptors are built once when the class is initialized. Each page
 * descriptor gets a page class name, a message label and a help context string. Folder descriptors
 * group those pages under a tag name: a regular set built with DEFAULT_FOLDER_CLASS_NAME, and a
 * parallel "All" set built with DEFAULT_ALL_FOLDER_CLASS_NAME. findFolder looks up the node's tag
 * name case-insensitively in FOLDERS; on a miss it hands the node to findAllFolder, which searches
 * ALLFOLDERS and falls back to the generic JSFALLFOLDER.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.jsf.attrview.JsfAttributesViewUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;

import org.w3c.dom.Node;

/**
 * This is the specification for the Attributes view contributor:
 * folder descriptors, page descriptors etc.
 */
public class ODCAttributesViewSpecification implements AttributesViewSpecification {
	/**
	 * Folder class name passed to every descriptor listed in FOLDERS. It is not final, but
	 * reassigning it after class initialization would not change the arguments already handed to
	 * the descriptors below, which are built once when the class loads.
	 */
	public static String DEFAULT_FOLDER_CLASS_NAME = "com.ibm.etools.jsf.client.attrview.folders.ODCFolder";//$NON-NLS-1$
	/**
	 * Folder class name for the "All" descriptors and for JSFALLFOLDER. It must stay declared
	 * above JSFALLFOLDER, because Java rejects a simple-name forward reference to a static field
	 * inside another static field initializer.
	 */
	public static String DEFAULT_ALL_FOLDER_CLASS_NAME = "com.ibm.etools.jsf.client.attrview.folders.ODCAllFolder";//$NON-NLS-1$
	/**
	 * Generic all-attributes page, used only by the catch-all JSFALLFOLDER. TREETABLE_ALL_PAGE
	 * names the same page class but with its own label, help id and icon array.
	 */
	public static final HTMLPageDescriptor JSFALLPAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.helpID");//$NON-NLS-2$ //$NON-NLS-1$
	/**
	 * Catch-all folder that findAllFolder returns when the node has a tag name matching no entry
	 * of ALLFOLDERS. It sits in neither array, so that fallback is the only way the lookup methods
	 * return it.
	 */
	public static final HTMLFolderDescriptor JSFALLFOLDER = new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME, Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, new HTMLPageDescriptor[] {JSFALLPAGE});
//------dataGrid
	public static final HTMLPageDescriptor DATAGRID_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridBasicsPage", Messages._UI_ODC_TOOLS_ODCDataGridAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0040", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/datagrid_pal.gif"});//$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	/**
	 * Like the next page, this one uses the three-argument constructor, without the plug-in id and
	 * icon path array that the basics page passes.
	 */
	public static final HTMLPageDescriptor DATAGRID_COLUMN_TABLE_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridColumnTablePage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_1, "com.ibm.etools.jsf.client.odct0041");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Uses the same page class and help id as DATAGRIDCOL_BASICS_PAGE, so the column page can be
	 * opened from both the dataGrid folder and the dataGridCol folder, under different labels.
	 */
	public static final HTMLPageDescriptor DATAGRID_COLUMN_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridColumnPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_2, "com.ibm.etools.jsf.client.odct0042");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Matched with equalsIgnoreCase, so a tag reported as "datagrid" or "DATAGRID" also selects
	 * this folder. The comparison covers the whole string, so a "dataGridCol" tag does not stop
	 * here and still reaches DATAGRIDCOL_FOLDER.
	 */
	public static final HTMLFolderDescriptor DATAGRID_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "dataGrid", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		DATAGRID_BASICS_PAGE,
	        		DATAGRID_COLUMN_TABLE_PAGE,
	        		DATAGRID_COLUMN_PAGE
	        }
	);

//------dataGridAll
	public static final HTMLPageDescriptor DATAGRID_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/datagrid_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * findFolder always finds DATAGRID_FOLDER first for the name "dataGrid", so this folder is
	 * returned only when findAllFolder is called directly.
	 */
	public static final HTMLFolderDescriptor DATAGRID_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "dataGrid", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		DATAGRID_ALL_PAGE
	        }
	);
	
//------column
	public static final HTMLPageDescriptor DATAGRIDCOL_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridColumnPage", Messages._UI_ODC_TOOLS_ODCDataGridAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0042", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/datagrid_pal.gif"});//$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	/**
	 * The single page of the dataGridCol folder reuses the dataGrid column page class and help id,
	 * with the basics label and the data grid icon.
	 */
	public static final HTMLFolderDescriptor DATAGRIDCOL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "dataGridCol", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		DATAGRIDCOL_BASICS_PAGE
	        }
	);

//------columnAll
	public static final HTMLPageDescriptor DATAGRIDCOL_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCDataGridAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/datagrid_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * DATAGRIDCOL_ALL_PAGE names the same page class and help id as DATAGRID_ALL_PAGE, so the All
	 * view of a dataGridCol node uses the data grid all page.
	 */
	public static final HTMLFolderDescriptor DATAGRIDCOL_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "dataGridCol", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		DATAGRIDCOL_ALL_PAGE
	        }
	);
	
//------webService
	public static final HTMLPageDescriptor WEBSERVICE_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCWebServiceBasicsPage", Messages._UI_ODC_TOOLS_ODCWebServiceAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0070", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/webservice_pal.gif"});//$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	public static final HTMLPageDescriptor WEBSERVICE_INPUT_PARAMETER_TABLE_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCWebServiceInputParameterTablePage", Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Input_Parameters_1, "com.ibm.etools.jsf.client.odct0071");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor WEBSERVICE_OUTPUT_PARAMETER_TABLE_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCWebServiceOutputParameterTablePage", Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Output_Parameters_2, "com.ibm.etools.jsf.client.odct0072");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Folder for webService tags. The basics page is the only one of its three pages built with an
	 * icon array.
	 */
	public static final HTMLFolderDescriptor WEBSERVICE_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "webService", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		WEBSERVICE_BASICS_PAGE,
	        		WEBSERVICE_INPUT_PARAMETER_TABLE_PAGE,
	        		WEBSERVICE_OUTPUT_PARAMETER_TABLE_PAGE
	        }
	);
	
//------webserviceAll
	
	public static final HTMLPageDescriptor WEBSERVICE_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCWebServiceAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/webservice_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Every All page in this file except JSFALLPAGE uses the same help id string ending in 0032,
	 * whatever its component. JSFALLPAGE passes a different help id.
	 */
	public static final HTMLFolderDescriptor WEBSERVICE_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "webService", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		WEBSERVICE_ALL_PAGE

	        }
	);
	
	
//------tabbedPanel
	public static final HTMLPageDescriptor TABBEDPANEL_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTabbedPanelBasicsPage", Messages._UI_ODC_TOOLS_ODCTabbedPanelAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0030", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/tabbedpanel_pal.gif"});//$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	/**
	 * The panel list page is also listed in BFPANEL_FOLDER, as is the tabbed panel basics page, so
	 * any change to either page affects both tabbedPanel and bfPanel nodes.
	 */
	public static final HTMLPageDescriptor TABBEDPANEL_PANEL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTabbedPanelPanelPage", Messages._UI_ODC_TOOLS_ATTRVIEW_Panel_List_1, "com.ibm.etools.jsf.client.odct0031");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLFolderDescriptor TABBEDPANEL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "tabbedPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TABBEDPANEL_BASICS_PAGE,
	        		TABBEDPANEL_PANEL_PAGE
	        }
	);

//------bfpanel
	public static final HTMLFolderDescriptor BFPANEL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "bfPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TABBEDPANEL_BASICS_PAGE,
	        		TABBEDPANEL_PANEL_PAGE
	        }
	);
//------tabbedPanelAll
	public static final HTMLPageDescriptor TABBEDPANEL_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTabbedPanelAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/tabbedpanel_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * On the All side, bfPanel does not share this folder's page; it gets its own
	 * ODCBfPanelAllPage class below.
	 */
	public static final HTMLFolderDescriptor TABBEDPANEL_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "tabbedPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TABBEDPANEL_ALL_PAGE
	        }
	);

//------bfPanelAll
	public static final HTMLPageDescriptor BFPANEL_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCBfPanelAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/tabbedpanel_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * The bfPanel All page carries the tabbed panel icon path, matching the regular bfPanel
	 * folder, which reuses both tabbed panel pages.
	 */
	public static final HTMLFolderDescriptor BFPANEL_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "bfPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		BFPANEL_ALL_PAGE
	        }
	);

//------buttonPanel
	public static final HTMLPageDescriptor BUTTONPANEL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCButtonPanelBasicsPage", "buttonPanel", "com.ibm.etools.jsf.client.odct0032");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * The only page for buttonPanel is built with the literal "buttonPanel" as its label argument
	 * instead of a Messages entry, and with the 0032 help id that the All pages use.
	 */
	public static final HTMLFolderDescriptor BUTTONPANEL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "buttonPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		BUTTONPANEL_PAGE
	                }
	);
//------buttonPanelAll
	public static final HTMLPageDescriptor BUTTONPANEL_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCButtonPanelAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032");//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * This All page is built without an icon array, unlike the data grid, web service, panel, rich
	 * text, tree and graph All pages.
	 */
	public static final HTMLFolderDescriptor BUTTONPANEL_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "buttonPanel", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		BUTTONPANEL_ALL_PAGE
	                }
	);
	
	
//------richTextArea
	public static final HTMLPageDescriptor RICHTEXTAREA_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCRichTextAreaBasicsPage", Messages._UI_ODC_TOOLS_ATTRVIEW_Rich_Text_Editor_1, "com.ibm.etools.jsf.client.odct0310", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/JSF_InputRichText.gif"});//$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	public static final HTMLPageDescriptor RICHTEXTAREA_BEHAVIOR_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCRichTextAreaBehaviorPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_0, "com.ibm.etools.jsf.client.odct0311");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor RICHTEXTAREA_ACCESSIBILITY_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCRichTextAreaAccessibilityPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_6, "com.ibm.etools.jsf.client.odct0313");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	
	/**
	 * Lookup uses only the string "inputRichText", not the RICHTEXTAREA constant names. A node
	 * must report that tag name, in any letter case, to reach the basics, behavior and
	 * accessibility pages.
	 */
	public static final HTMLFolderDescriptor RICHTEXTAREA_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "inputRichText", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		RICHTEXTAREA_BASICS_PAGE,
	        		RICHTEXTAREA_BEHAVIOR_PAGE,
	        		RICHTEXTAREA_ACCESSIBILITY_PAGE
	        }
	);

//------richTextAreaAll
	public static final HTMLPageDescriptor RICHTEXTAREA_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCRichTextAreaAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/JSF_InputRichText.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLFolderDescriptor RICHTEXTAREA_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "inputRichText", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		RICHTEXTAREA_ALL_PAGE
	        }
	);
	
//------tree
	public static final HTMLPageDescriptor TREE_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeBasicsPage", Messages._UI_ODC_TOOLS_ODCDataGridAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0060", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor TREE_NODELIST_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeNodeListPage", Messages._UI_ODC_TOOLS_ATTRVIEW_Tree_Node_List_1, "com.ibm.etools.jsf.client.odct0061");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Matches only the whole tag "tree", ignoring case. The tags treeTable, treeColumn,
	 * treeColumnData and treeNodeAttr miss this folder and fall through to their own entries in
	 * ALLFOLDERS.
	 */
	public static final HTMLFolderDescriptor TREE_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "tree", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREE_BASICS_PAGE,
	        		TREE_NODELIST_PAGE
	                }
	);
//------treeAll
	public static final HTMLPageDescriptor TREE_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeAllPage", "All", "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * The tree All page passes the literal "All" as its label, as do the treeTable, treeColumn,
	 * treeColumnData and treeNodeAttr All pages below. The other All pages use
	 * Messages._UI_ODC_TOOLS_ATTRVIEW_All_1.
	 */
	public static final HTMLFolderDescriptor TREE_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "tree", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREE_ALL_PAGE
	                }
	);
//------treetable

	public static final HTMLPageDescriptor TREETABLE_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCAllPage", "All", "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * treeTable has no FOLDERS entry, so findFolder always passes such nodes on to findAllFolder,
	 * which returns this folder. Its page class is the generic ODCAllPage that JSFALLPAGE also
	 * uses.
	 */
	public static final HTMLFolderDescriptor TREETABLE_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "treeTable", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREETABLE_ALL_PAGE
	                }
	);
//------treecolumn

	public static final HTMLPageDescriptor TREECOLUMN_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeColumnAllPage", "All", "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * Like treeTable, the treeColumn, treeColumnData and treeNodeAttr tags are reachable only
	 * through the All lookup, and each gets its own page class with the tree icon.
	 */
	public static final HTMLFolderDescriptor TREECOLUMN_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "treeColumn", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREECOLUMN_ALL_PAGE
	                }
	);
//------treecolumnData

	public static final HTMLPageDescriptor TREECOLUMNDATA_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeColumnDataAllPage", "All", "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLFolderDescriptor TREECOLUMNDATA_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "treeColumnData", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREECOLUMNDATA_ALL_PAGE
	                }
	);
//------treenodeattr

	public static final HTMLPageDescriptor TREENODEATTR_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCTreeNodeAttrAllPage", "All", "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/treeview_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLFolderDescriptor TREENODEATTR_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "treeNodeAttr", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		TREENODEATTR_ALL_PAGE
	                }
	);
	
//------graphDraw

	public static final HTMLPageDescriptor GRAPHDRAW_BASICS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCGraphDrawBasicsPage", Messages._UI_ODC_TOOLS_ODCGraphDrawAttrPage_Basics_1, "com.ibm.etools.jsf.client.odct0050", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/drawgraph_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor GRAPHDRAW_DISPLAY_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCGraphDrawDisplayPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_3, "com.ibm.etools.jsf.client.odct0051");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor GRAPHDRAW_XAXIS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCGraphDrawXAxisPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_4, "com.ibm.etools.jsf.client.odct0052");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	public static final HTMLPageDescriptor GRAPHDRAW_YAXIS_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCGraphDrawYAxisPage", Messages._UI_ODC_TOOLS_ODCAttributesViewSpecification_5, "com.ibm.etools.jsf.client.odct0053");//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	
	/**
	 * Largest regular folder, with four pages in this order: basics, display, x axis and y axis.
	 */
	public static final HTMLFolderDescriptor GRAPHDRAW_FOLDER =  new HTMLFolderDescriptor(DEFAULT_FOLDER_CLASS_NAME,
	        "graphDraw", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		GRAPHDRAW_BASICS_PAGE,
	        		GRAPHDRAW_DISPLAY_PAGE,
	        		GRAPHDRAW_XAXIS_PAGE,
	        		GRAPHDRAW_YAXIS_PAGE
	        }
	);

//------graphDrawAll
	public static final HTMLPageDescriptor GRAPHDRAW_ALL_PAGE = new HTMLPageDescriptor("com.ibm.etools.jsf.client.attrview.pages.ODCGraphDrawAllPage", Messages._UI_ODC_TOOLS_ATTRVIEW_All_1, "com.ibm.etools.jsf.client.odct0032", new String[] {"com.ibm.etools.jsf.client", "icons/obj16/drawgraph_pal.gif"});//$NON-NLS-5$//$NON-NLS-4$//$NON-NLS-3$//$NON-NLS-2$//$NON-NLS-1$
	/**
	 * GRAPHDRAW_ALL_PAGE is shared by this folder and by the graphDrawData, graphDrawDataSeries
	 * and graphDrawLabels All folders, so nodes with any of these four tag names get the same All
	 * page.
	 */
	public static final HTMLFolderDescriptor GRAPHDRAW_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "graphDraw", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		GRAPHDRAW_ALL_PAGE
	        }
	);
//------graphDraw data, data series and labels
	public static final HTMLFolderDescriptor GRAPHDRAWDATA_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "graphDrawData", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		GRAPHDRAW_ALL_PAGE
	        }
	);
	/**
	 * Like graphDrawData above and graphDrawLabels below, graphDrawDataSeries has no regular
	 * folder, so findFolder always falls back to this entry for such nodes.
	 */
	public static final HTMLFolderDescriptor GRAPHDRAWDATASERIES_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "graphDrawDataSeries", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		GRAPHDRAW_ALL_PAGE
	        }
	);
	public static final HTMLFolderDescriptor GRAPHDRAWLABELS_ALL_FOLDER =  new HTMLFolderDescriptor(DEFAULT_ALL_FOLDER_CLASS_NAME,
	        "graphDrawLabels", //$NON-NLS-1$
	        new HTMLPageDescriptor[] {
	        		GRAPHDRAW_ALL_PAGE
	        }
	);

	/**
	 * Searched by findFolder in index order, and the first match wins. Its nine names are all
	 * distinct, so reordering does not change any result. The trailing comma is legal Java and
	 * adds no element.
	 */
	private static final HTMLFolderDescriptor[] FOLDERS = {
		DATAGRID_FOLDER,
		DATAGRIDCOL_FOLDER,
		WEBSERVICE_FOLDER,
		TABBEDPANEL_FOLDER,
		BFPANEL_FOLDER,
		BUTTONPANEL_FOLDER,
		RICHTEXTAREA_FOLDER,
		TREE_FOLDER,
		GRAPHDRAW_FOLDER,
	};

	/**
	 * Sixteen entries, all with distinct names. Seven of them, from treeTable to graphDrawLabels,
	 * have no regular folder and are reached by findFolder only through the fallback. A descriptor
	 * defined above but missing from this array is never returned by the lookups, and a node with
	 * its tag name gets JSFALLFOLDER instead.
	 */
	private static final HTMLFolderDescriptor[] ALLFOLDERS = {
		DATAGRID_ALL_FOLDER,
		DATAGRIDCOL_ALL_FOLDER,
		WEBSERVICE_ALL_FOLDER,
		TABBEDPANEL_ALL_FOLDER,
		BFPANEL_ALL_FOLDER,
		BUTTONPANEL_ALL_FOLDER,
		RICHTEXTAREA_ALL_FOLDER,
		TREE_ALL_FOLDER,
		TREETABLE_ALL_FOLDER,
		TREECOLUMN_ALL_FOLDER,
		TREECOLUMNDATA_ALL_FOLDER,
		TREENODEATTR_ALL_FOLDER,
		GRAPHDRAW_ALL_FOLDER,
		GRAPHDRAWDATA_ALL_FOLDER,
		GRAPHDRAWDATASERIES_ALL_FOLDER,
		GRAPHDRAWLABELS_ALL_FOLDER
	};

	/**
	 * Default ctor
	 */
	public ODCAttributesViewSpecification() {
		// empty constructor
	}	
	
	/**
	 * Returns the folder registered for the node's tag name, falling back to
	 * the matching "All" folder.
	 */
	public HTMLFolderDescriptor findFolder(Node node) {
		// The key is the tag name as JsfAttributesViewUtil reports it. A null key skips the
		// regular search entirely.
		String key = createFolderKey(node);
		if (key != null) {
			// Linear scan over nine folders. For example, a node whose tag name is "treeColumn"
			// matches none of the nine names, so control reaches findAllFolder, which returns
			// TREECOLUMN_ALL_FOLDER.
			for (int i = 0; i < FOLDERS.length; i++) {
				HTMLFolderDescriptor folderDescriptor = FOLDERS[i];
				String name = folderDescriptor.getName();
				// The call is made on key, which is non-null here. If a descriptor's name were
				// null, equalsIgnoreCase would return false and the scan would move on.
				if (key.equalsIgnoreCase(name))
					return folderDescriptor;
			}
		}
		// Reached either with a null key or when no regular folder matched. findAllFolder derives
		// its key through the same getTagName call, and if that again yields null, findFolder
		// returns null.
		return findAllFolder(node);
	}

	/**
	 * Also callable on its own to get the All view. For a name present in both arrays, such as
	 * "dataGrid", this returns DATAGRID_ALL_FOLDER, while findFolder returns DATAGRID_FOLDER.
	 */
	public HTMLFolderDescriptor findAllFolder(Node node) {
		// The key is derived here from the node, so the method behaves the same whether it is
		// entered from findFolder or called directly.
		String key = createAllFolderKey(node);
		if (key != null) {
			for (int i = 0; i < ALLFOLDERS.length; i++) {
				HTMLFolderDescriptor folderDescriptor = ALLFOLDERS[i];
				String name = folderDescriptor.getName();
				if (key.equalsIgnoreCase(name))
					return folderDescriptor;
			}
			
			// Any non-null tag name ends with a folder. For example, a tag "someOtherTag" matches
			// none of the sixteen names and gets JSFALLFOLDER with its single generic page.
			return JSFALLFOLDER;
		}
		// Null comes back only when no tag name was obtained, so callers of both lookup methods
		// must handle a null folder.
		return null;
	}
	
	
	/**
	 * Creates a lookup key for findFolder()
	 */
	private String createFolderKey(Node node) {
		// Computed exactly like createAllFolderKey, so a tag name that misses FOLDERS is compared
		// unchanged against ALLFOLDERS.
		return JsfAttributesViewUtil.getTagName(node);
	}
	
	private String createAllFolderKey(Node node) {
		return JsfAttributesViewUtil.getTagName(node);
	}
}
