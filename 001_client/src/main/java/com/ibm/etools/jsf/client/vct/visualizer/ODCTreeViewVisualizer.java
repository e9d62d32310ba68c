/*
 * Renders the ODC tree view tag as an HTML preview. doStart builds an outer TABLE whose cell holds
 * either the tree items, read through ODCTreeAdapter from the original node, or a placeholder
 * image and text when no adapter exists. analyzeDataTreeRoot draws the root, and the recursive
 * analyzeDataTree draws the descendants. Each item becomes an indented DIV, or, in tree-table
 * mode, a row under a header of column labels. The settings read in doStart (root visibility,
 * tree-table mode, column count) live in fields that the drawing methods read, so doStart sets
 * them before any drawing.
 */
package com.ibm.etools.jsf.client.vct.visualizer;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.client.vct.model.ODCControl;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;
import com.ibm.etools.jsf.client.vct.model.ODCTreeView;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.webedit.vct.Context;
import com.ibm.etools.webedit.vct.VisualizerReturnCode;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODCTreeViewVisualizer extends ODCTagVisualizer implements ODCNames {
	static String ICON_BASE = "base.gif"; //$NON-NLS-1$
	static String ICON_FOLDER = "folder.gif"; //$NON-NLS-1$
	static String ICON_PLUS = "plus.gif"; //$NON-NLS-1$
	static String ICON_PAGE = "page.gif"; //$NON-NLS-1$
	static String ICON_TREEVIEW =  "obj24/treeview_pal.gif"; //$NON-NLS-1$

	static String STYLE_NODE_NAME = "font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif; font-size: 11px; color: #000000; text-decoration: none;"; //$NON-NLS-1$
	static String STYLE_NODE_SELECTED_NAME = "font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif; font-size: 11px; color: #000000; text-decoration: none; font-weight: bold;"; //$NON-NLS-1$
	static String STYLE_NODE_ICON = "border: 0px; width: 19px; height: 16px;"; //$NON-NLS-1$

	private boolean isRootVisible = true;
	private boolean isEnableCheckBox = false;
	private String fWidth = "300"; //$NON-NLS-1$
	private String fHeight = "300"; //$NON-NLS-1$
	/**
	 * Tree items keyed by the id attribute of their source element; a later item with the same id
	 * replaces the earlier one.
	 */
	private Map odcTreeItemMap = new HashMap();
	/**
	 * Compared in getFontElement to pick the bold style; while it is null, no label is bold.
	 */
	private String currentSelectedId = null;
	/**
	 * Set false at the start of each doStart and true by createDefaultNode; decides whether the
	 * outer table gets the id "defaultNode" or "container".
	 */
	private boolean isDefaultNodeOnly;
	private boolean isTreeTable;
	/**
	 * Count of header columns, filled only in tree-table mode; each item row gets numOfColumns-1
	 * data cells after the item's own cell.
	 */
	private int numOfColumns = 0;

	protected ODCControl createModel() {
		return new ODCTreeView();
	}

	public VisualizerReturnCode doStart(Context vctContext) {
		// The base call stores the context and builds the model from the original node; every
		// later getDocument and getOriginalNode call depends on it.
		VisualizerReturnCode rc = super.doStart(vctContext);
		if (rc != VisualizerReturnCode.OK) {
			return rc;
		}

		// Reset so that a placeholder drawn in an earlier run does not mark this run's table as
		// default-only.
		isDefaultNodeOnly = false;

		// Create a model to compute the attributes of the tree view.
		ODCTreeView model = new ODCTreeView();
		// This second model reads the visual copy given by the context, not the original node, for
		// width, height and the flags below.
		model.setNode(vctContext.getSelf());
		Document doc = getDocument();
		// Initialize the return array list
		List visualNodes = new ArrayList();

		// Create outmost TABLE tag.
		Element tableNode = doc.createElement("TABLE"); //$NON-NLS-1$
		// Set size for TABLE 
		if(!model.getWidth().equals("")) //$NON-NLS-1$
		{
			// An empty width or height leaves the attribute off the table and keeps the stored
			// value, which is "300" at first.
			fWidth = model.getWidth();
			tableNode.setAttribute("width", fWidth); //$NON-NLS-1$
		}
		if(!model.getHeight().equals("")) //$NON-NLS-1$
		{
			fHeight = model.getHeight();
			tableNode.setAttribute("height", fHeight); //$NON-NLS-1$
		}
		// Set boolean flag for rootVisible
		isRootVisible = model.isRootVisibleFlag();

		// Set boolean flag for enableSelect
		isEnableCheckBox = model.isEnableSelect();

		isTreeTable = model.isTreeTable();

		// Create TR tag.
		Element trNode = doc.createElement("TR"); //$NON-NLS-1$
		// Create TD tag.
		Element tdNode = doc.createElement("TD"); //$NON-NLS-1$
		
		// Padding and top alignment apply only to the plain tree; in tree-table mode the cell
		// holds a nested table instead.
		if(!isTreeTable){
			trNode.setAttribute("style", STYLE_TR); //$NON-NLS-1$
			tdNode.setAttribute("valign", "top"); //$NON-NLS-1$ //$NON-NLS-2$
			tdNode.setAttribute("style", "padding:15px;" ); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Get support Adapter to retrieve information that might not be included in the model (page designer)
		Node orgNode = getOriginalNode();
		// With no adapter there is no item hierarchy to draw, so the placeholder is shown instead.
		ODCTreeAdapter adapter = ODCTreeAdapter.getAdapterFor(orgNode);
		if(adapter != null){
			// Create the hierarchy of sub nodes
			if(isTreeTable) {
				// create a table tag
				Element tableNode2 = doc.createElement("TABLE");  //$NON-NLS-1$
				tdNode.appendChild(tableNode2);
				// create a tr
				Element trNode2 = doc.createElement("TR");  //$NON-NLS-1$
				trNode2.setAttribute("style", "background-color:#CCCCCC"); //$NON-NLS-1$  //$NON-NLS-2$
				tableNode2.appendChild(trNode2);
				//create td for each columns
				ArrayList columns = model.getColumns();
				// Stored for the item rows, each of which has one cell for the item plus
				// numOfColumns-1 data cells. A column without a label or width gets an empty,
				// unsized header cell.
				numOfColumns = columns.size();
				for(int i = 0; i < numOfColumns; i++){
					// create a td
					Element tdNode2 = doc.createElement("TD");  //$NON-NLS-1$
					trNode2.appendChild(tdNode2);
					Node column = (Node)columns.get(i);
					String label = TagUtil.getAttribute(column, "label"); //$NON-NLS-1$
					if (label != null){
						tdNode2.appendChild(doc.createTextNode(label));
					}
					
					String width = TagUtil.getAttribute(column, "width"); //$NON-NLS-1$
					if (width != null){
						tdNode2.setAttribute("width", width); //$NON-NLS-1$
					}
				}
				// Items become rows of the nested table after the header row; 19 is the indent in
				// pixels given to the root's direct children.
				analyzeDataTreeRoot(tableNode2, adapter.getRoot(), 19, model.getNode());
			}
			else
				analyzeDataTreeRoot(tdNode, adapter.getRoot(), 19, model.getNode());
		}
		else{
			// We don't have the model. Create default node.
			createDefaultNode(tdNode);
		}

		// Cell and row are attached only after filling. The id is chosen afterwards because
		// createDefaultNode may have run during drawing.
		trNode.appendChild(tdNode);
		tableNode.appendChild(trNode);

		if(isDefaultNodeOnly){
			tableNode.setAttribute("id", "defaultNode"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else{
			tableNode.setAttribute("id", "container"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		visualNodes.add(tableNode);

		// The single outer table is handed to the context as the visual for the tag.
		vctContext.putVisual(visualNodes);
		return VisualizerReturnCode.OK;
	}

	/*
	 * Analyze DataTree from root element
	 */
	private void analyzeDataTreeRoot(Element element, ODCTreeItem it, int marginLeftSize, Node treeNode) {
		// Stays true, so the placeholder is drawn, when the root is null or unchecked, or when the
		// root is hidden and none of its direct children is checked.
		boolean bVisualizeDefault = true;
		if(it != null && it.isChecked()) {
		// List of children of the Root
		List itChildren = it.getChildren();

			// root will be shown if Root Visible Flag is true.
			if(isRootVisible) {
				bVisualizeDefault = false;
				Element trElement = null;
				Element treeItemElement;
				// In tree-table mode the root gets its own row, whose first cell holds the item;
				// otherwise it gets a DIV without indent.
				if(isTreeTable) {
					trElement = getDocument().createElement("TR"); //$NON-NLS-1$
					element.appendChild(trElement);
					treeItemElement = getDocument().createElement("TD"); //$NON-NLS-1$
					trElement.appendChild(treeItemElement);					
				} else {
					treeItemElement = getDocument().createElement("DIV"); //$NON-NLS-1$
					element.appendChild(treeItemElement);
				}

				Element realElement = it.getNodeAttrElement();
				String realElementId = ""; //$NON-NLS-1$
				String closeIconString = null;
				if(realElement != null) {
					realElementId = realElement.getAttribute("id"); //$NON-NLS-1$
					treeItemElement.setAttribute("id", realElementId); //$NON-NLS-1$
					addTreeItemToMap(realElementId, it);
					closeIconString = realElement.getAttribute("closeIcon"); //$NON-NLS-1$
					// Absolute icon paths that are not "#{" expressions are given the project
					// prefix. With project "Web", "/img/c.gif" becomes "/Web/img/c.gif", while
					// "/Web/img/c.gif" is left as is. The page's project is tried first, then
					// JsfProjectUtil.getProject().
					if(closeIconString != null && !closeIconString.startsWith("#{") && closeIconString.startsWith("/")){
						String projectName = null;
						IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument)realElement.getOwnerDocument());
						if(proj != null){
							projectName = proj.getName();
						}
						if(projectName == null){
							proj = JsfProjectUtil.getProject();
							if(proj != null){
								projectName = proj.getName();
							}
						}
						if(!closeIconString.startsWith(new StringBuffer("/").append(projectName).toString())) //$NON-NLS-1$
							closeIconString = new StringBuffer("/").append(projectName).append(closeIconString).toString(); //$NON-NLS-1$
					}
				}

				// Item icon (folder or document page)
				String itemIcon;
				if(itChildren != null && itChildren.size() != 0) {
					itemIcon = getImageURL(ICON_BASE).toString();
				} else {
					if(closeIconString != null) {
						itemIcon = closeIconString;
					} else {
						itemIcon = getImageURL(ICON_PAGE).toString();
					}
				}

				// The item's content is taken from the visual copy of the tag, where
				// findClonedNode locates the element matching the source element.
				if(realElement != null) treeItemElement.appendChild(findClonedNode(treeNode, realElement));

				if(isTreeTable) {
					String odcPrefix = realElement != null ? realElement.getPrefix() : null;
					if(odcPrefix == null) odcPrefix = ""; //$NON-NLS-1$
					int num = 0;
					// Walks the item element's children for treeColumnData tags with the same
					// prefix as the item; each one adds a cell showing its attributeName. The walk
					// stops once numOfColumns-1 cells exist, then pads with empty cells. With 3
					// columns and one treeColumnData child, one labelled cell and one empty cell
					// follow the item cell.
					for(Node child = realElement != null ? realElement.getFirstChild() : null, nextChild; child != null; child = nextChild){
						nextChild = child.getNextSibling();	
						if(odcPrefix.equals(child.getPrefix()) && "treeColumnData".equalsIgnoreCase(child.getLocalName())){ //$NON-NLS-1$
							Element tdElement = getDocument().createElement("TD"); //$NON-NLS-1$
							trElement.appendChild(tdElement);
		
							String label = TagUtil.getAttribute(child, "attributeName"); //$NON-NLS-1$
							if (label != null){
								tdElement.appendChild(getDocument().createTextNode(label));
							}
							num++;
						}
						if(num >= numOfColumns-1) break;
					}
					for(int i = num; i< numOfColumns-1; i++) {
						Element tdElement = getDocument().createElement("TD"); //$NON-NLS-1$
						trElement.appendChild(tdElement);
					}			
				}
			}

			// Recursive calling analyzeDataTree to show the Tree of children
			if(itChildren != null && itChildren.size() != 0) {
				// Only checked direct children are drawn, at the same indent the root passed in;
				// any one of them suppresses the placeholder.
				for(int i = 0; i< itChildren.size(); i++) {
					ODCTreeItem child = (ODCTreeItem) itChildren.get(i);
					if(child.isChecked()){
						bVisualizeDefault = false;
						analyzeDataTree(element, child, marginLeftSize, treeNode);
					}
				}
			} 
		}
		if(bVisualizeDefault) createDefaultNode(element);
	}

	/**
	 * Breadth-first search below treeVisNode for the first element whose name and attributes equal
	 * those of realNode. Non-element nodes are skipped without visiting their children, and null
	 * is returned when nothing matches.
	 */
	private Node findClonedNode(Node treeVisNode, Node realNode){
		// assume they have unique names for each element name, through this 
		// might find a clone Node
		List children = new ArrayList();
		NodeList childList = treeVisNode.getChildNodes();
		if(childList != null){
			for(int i = 0; i < childList.getLength(); i++){
				children.add(childList.item(i));
			}
		}
		while(children.size() > 0){
			Node child = (Node)children.remove(0);
			if(child.getNodeType() != Node.ELEMENT_NODE) continue;
			if(compareNodes(child, realNode)) return child;
			childList = child.getChildNodes();
			if(childList != null){
				for(int i = 0; i < childList.getLength(); i++){
					children.add(childList.item(i));
				}
			}
		}
		return null;
	}

	/**
	 * Both arguments must be elements, as the casts require. Nodes are equal when they have the
	 * same node name, the same attribute count and, for each attribute of node1, the same value in
	 * node2; attribute order does not matter.
	 */
	private boolean compareNodes(Node node1, Node node2){
		if(!node1.getNodeName().equals(node2.getNodeName())) return false;
		NamedNodeMap attrs1Map = ((Element)node1).getAttributes();
		if(((Element)node2).getAttributes().getLength() != attrs1Map.getLength()) return false;
		for(int i = 0; i< attrs1Map.getLength(); i++){
			Node attr = attrs1Map.item(i);
			String attrName = attr.getNodeName();
			String attr2Value = ((Element)node2).getAttribute(attrName);
			if(attr2Value == null || !attr2Value.equals(attr.getNodeValue())){
				return false;
			}
		}
		return true;
	}

/*
 * Analyze DataTree from non root node
 */
	private void analyzeDataTree(Element element, ODCTreeItem item, int marginLeftSize, Node treeNode) {
		// Draws one item, then recurses into every child with the indent raised by 19 pixels, so a
		// root child at 19 px has children at 38 px. An unchecked item draws nothing itself, yet
		// its children are still visited and drawn if they are checked.
		Element trElement = null;
		String closeIconString = null;
		String openIconString = null;

		URL folderIcon = getImageURL(ICON_FOLDER);
		URL plusIcon = getImageURL(ICON_PLUS);
		URL pageIcon = getImageURL(ICON_PAGE);
		String vblStart = "#{"; //$NON-NLS-1$

		// List of children of this tree item
		List itemChildren = item.getChildren();

		if(item.isChecked()){
			Element treeItemElement;
			// In tree-table mode the item sits in a SPAN inside the first cell of a new row, so
			// the margin indents the content within that cell.
			if(isTreeTable) {
				trElement = getDocument().createElement("TR"); //$NON-NLS-1$
				element.appendChild(trElement);
				Element tdElement = getDocument().createElement("TD"); //$NON-NLS-1$
				trElement.appendChild(tdElement);
				treeItemElement = getDocument().createElement("SPAN"); //$NON-NLS-1$
				tdElement.appendChild(treeItemElement);
			} else {
				treeItemElement = getDocument().createElement("DIV");  //$NON-NLS-1$
				element.appendChild(treeItemElement);
			}
			// Set the id of the tree item
			Element realElement = item.getNodeAttrElement();
			String realElementId = ""; //$NON-NLS-1$
			if(realElement != null) {
				realElementId = realElement.getAttribute("id"); //$NON-NLS-1$
				treeItemElement.setAttribute("id", realElementId); //$NON-NLS-1$

				addTreeItemToMap(realElementId, item);

				// Item icon (folder or document page)
				openIconString = realElement.getAttribute("openIcon"); //$NON-NLS-1$
				closeIconString = realElement.getAttribute("closeIcon"); //$NON-NLS-1$
				// Same project-prefix rewrite as for the root's closeIcon, applied here to both
				// openIcon and closeIcon.
				if(openIconString != null && !openIconString.startsWith(vblStart) && openIconString.startsWith("/")){ //$NON-NLS-1$
					String projectName = null;
					IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument)realElement.getOwnerDocument());
					if(proj != null) projectName = proj.getName();
					if(projectName == null) {
						proj = JsfProjectUtil.getProject();
						if(proj != null) projectName = proj.getName();
					}
					if(!openIconString.startsWith(new StringBuffer("/").append(projectName).toString())) //$NON-NLS-1$
						openIconString = new StringBuffer("/").append(projectName).append(openIconString).toString(); //$NON-NLS-1$
				}
				if(closeIconString != null && !closeIconString.startsWith(vblStart) && closeIconString.startsWith("/")){ //$NON-NLS-1$
					String projectName = null;
					IProject proj = JsfProjectUtil.getProjectForPage((IDOMDocument)realElement.getOwnerDocument());
					if(proj != null) projectName = proj.getName();
					if(projectName == null) {
						proj = JsfProjectUtil.getProject();
						if(proj != null) projectName = proj.getName();
					}
					if(!closeIconString.startsWith(new StringBuffer("/").append(projectName).toString())) //$NON-NLS-1$
						closeIconString = new StringBuffer("/").append(projectName).append(closeIconString).toString(); //$NON-NLS-1$
				}
			} 

			// The indent goes on the right for Hebrew and Arabic default locales and on the left
			// otherwise.
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("he") || lang.equals("ar"))//$NON-NLS-1$ //$NON-NLS-2$
				treeItemElement.setAttribute("style", new StringBuffer("margin-right: ").append(Integer.toString(marginLeftSize)).append("px;").toString());  //$NON-NLS-1$//$NON-NLS-2$
			else
				treeItemElement.setAttribute("style", new StringBuffer("margin-left: ").append(Integer.toString(marginLeftSize)).append("px;").toString());  //$NON-NLS-1$//$NON-NLS-2$

			if(realElement != null) treeItemElement.appendChild(findClonedNode(treeNode, realElement));

			// Same column filling as for the root row; trElement exists here because the
			// tree-table branch above created it.
			if(isTreeTable) {
				String odcPrefix = realElement != null ? realElement.getPrefix() : null;
				if(odcPrefix == null) odcPrefix = ""; //$NON-NLS-1$
				int num = 0;
				for(Node child = realElement != null ? realElement.getFirstChild() : null, nextChild; child != null; child = nextChild){
					nextChild = child.getNextSibling();	
					if(odcPrefix.equals(child.getPrefix()) && "treeColumnData".equalsIgnoreCase(child.getLocalName())){ //$NON-NLS-1$
						Element tdElement = getDocument().createElement("TD"); //$NON-NLS-1$
						trElement.appendChild(tdElement);
	
						String label = TagUtil.getAttribute(child, "attributeName"); //$NON-NLS-1$
						if (label != null){
							tdElement.appendChild(getDocument().createTextNode(label));
						}
						num++;
					}
					if(num >= numOfColumns-1) break;
				}
				for(int i = num; i< numOfColumns-1; i++) {
					Element tdElement = getDocument().createElement("TD"); //$NON-NLS-1$
					trElement.appendChild(tdElement);
				}			
			}

		}

		// Recursive calling analyzeDataTree to show the Tree of children
		if(itemChildren != null && itemChildren.size() != 0) {
			int numOfItems = itemChildren.size();
			for(int i = 0; i< numOfItems; i++) {
				ODCTreeItem it = (ODCTreeItem) itemChildren.get(i);
				analyzeDataTree(element, it, marginLeftSize+19, treeNode);
			}
		} 
	}

	private void addTreeItemToMap(String key, ODCTreeItem item){
		if(item != null && key != null) odcTreeItemMap.put(key, item);
	}

	// Creates default node
	private void createDefaultNode(Element element){
		// Appends the tree-view icon and a not-bound message. In tree-table mode they go into a
		// new row of the nested table; otherwise they go straight into the given element. The flag
		// set at the end makes doStart give the outer table the id "defaultNode".
		Element trElement = null;
		Element tdElement;
		if(isTreeTable) {
			trElement = getDocument().createElement("TR"); //$NON-NLS-1$
			element.appendChild(trElement);
			tdElement = getDocument().createElement("TD");  //$NON-NLS-1$
			trElement.appendChild(tdElement);
		} else
			tdElement = element;
		Element imgNode = getDocument().createElement("IMG"); //$NON-NLS-1$
		URL url = getIconURL(ICON_TREEVIEW);
		imgNode.setAttribute("src", url.toString()); //$NON-NLS-1$
		imgNode.setAttribute("alt", Messages._UI_ODC_TOOLS_ODCTreeViewVisualizer_TreeView_Control_is_here__8); //$NON-NLS-1$
		tdElement.appendChild(imgNode);
		tdElement.appendChild(getDocument().createTextNode(Messages._UI_ODC_TOOLS_ODCTreeViewVisualizer_Not_bound_to_data_8));
		isDefaultNodeOnly = true;
	}

	// get icon Node
	private Element getIconNode(String iconSrc, String realElementId){
		// Builds an IMG with the given id and source, sized 19 by 16 pixels with no border.
		Element node = getDocument().createElement("IMG"); //$NON-NLS-1$
		node.setAttribute("id", realElementId); //$NON-NLS-1$
		node.setAttribute("src", iconSrc); //$NON-NLS-1$
		node.setAttribute("style", STYLE_NODE_ICON); //$NON-NLS-1$
		return node;
	}

	// get Font Element
	private Element getFontElement(String text, String realElementId) {
		// Builds a FONT label carrying the id; the bold style is used only when the id is non-null
		// and equals currentSelectedId.
		Element node = getDocument().createElement("FONT"); //$NON-NLS-1$
		node.setAttribute("id", realElementId); //$NON-NLS-1$
		if(realElementId != null && realElementId.equals(currentSelectedId))	
			node.setAttribute("style", STYLE_NODE_SELECTED_NAME); //$NON-NLS-1$
		else
			node.setAttribute("style", STYLE_NODE_NAME); //$NON-NLS-1$
		node.appendChild(getDocument().createTextNode(text));
		return node;
	}

	// get Check Box Element
	private Element getCheckBoxElement(String realElementId) {
		// Builds a checkbox INPUT carrying the item's id, with no checked attribute.
		Element checkBoxNode = getDocument().createElement("INPUT"); //$NON-NLS-1$
		checkBoxNode.setAttribute("id", realElementId); //$NON-NLS-1$
		checkBoxNode.setAttribute("type", "checkbox"); //$NON-NLS-1$ //$NON-NLS-2$
		return checkBoxNode;
	}


	private String textTokenizer(String text) {
		// Null or empty text becomes a single space; otherwise the text is cut before the first
		// '('. For example, "Item (3)" gives "Item ", and text without '(' is returned whole.
		if(text == null || text.equals("")) text = " "; //$NON-NLS-1$ //$NON-NLS-2$
		int paren = text.indexOf('(');
		return paren >= 0 ? text.substring(0, paren) : text;
	}

	public boolean isReadOnlyVisual() {
		return false;
	}
	
	// CSS style for TR
	private static String STYLE_TR = "margin:5px;"; //$NON-NLS-1$

}
