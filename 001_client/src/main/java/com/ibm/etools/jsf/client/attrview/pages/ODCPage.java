package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.jsf.attrview.pairs.BindToPair;
import com.ibm.etools.jsf.attrview.pairs.JsfPair;
import com.ibm.etools.jsf.attrview.parts.BindToPart;
import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.pagedataview.ui.JsfSelectPageDataDialog;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.support.FindNodeUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;
import com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeNodeAttributeCommand;
import com.ibm.etools.webedit.taglib.design.DesignTimeTagAdapter;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.ui.SelectPageDataDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base page that records its pairs so dispose can release them. It routes changes to bind-pair
 * data through clientBinder handling and all other AttributeData to attribute commands.
 */
public abstract class ODCPage extends JsfPage {
	
	public static final String ERROR_NO_CLIENTDATA = Messages._UI_ODC_TOOLS_ODCPage_0;
	
	/**
	 * Created on the first added pair. Until then getPairs returns an empty array.
	 */
	private Set fPairs;
	/**
	 * Data of bind-to pairs. Membership decides routing in fireValueChange and which data
	 * updateData refreshes.
	 */
	private Set fBindToPairDatas;
	
	/** 
	 * Constructor for ODCPage.
	 */
	public ODCPage() {
		this(null);
	}
	
	public ODCPage(String title) {
		super(title);
	}

	/**
	 * Add new Pair list to fPairs if needed.
	 */
	private Set assignPairSet() {
		if (fPairs == null) {
			fPairs = new HashSet();
		}
		return getPairSet();
	}

	/**
	 * Return pair list
	 */
	private Set getPairSet() {
		return fPairs;
	}
	/**
	 * Add HTMLPair
	 * 
	 */
	private void addPairToSet(HTMLPair pair) {
		if (pair == null) {
			return;
		}
		Set pairs = assignPairSet();
		pairs.add(pair);
	}
	/**
	 * getter of pairs.
	 */
	protected Object[] getPairs() {
		Set pairs = getPairSet();
		if (pairs == null) {
			return new Object[0];
		}
		return pairs.toArray();
	}
	/**
	 * Add HTMLPair
	 * 
	 */
	protected void addPairComponent(HTMLPair pair) {
		// Recorded before the superclass registration so disposePairs can find it.
		addPairToSet(pair);
		super.addPairComponent(pair);
	}

	/**
	 * Add JsfPair
	 * 
	 */
	protected void addPairComponent(JsfPair pair) {
		addPairToSet(pair);
		super.addPairComponent(pair);
	}

	/**
	 * dispose all pairs of this page.
	 */
	public void dispose() {
		// Pairs are released before the superclass dispose.
		disposePairs();
		super.dispose();
	}

	/**
	 * Dispose all pairs in the fPairs.
	 */
	private void disposePairs() {
		Set pairs = getPairSet();
		if (pairs == null) {
			return;
		}
		Iterator it = pairs.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			// JsfPair is an HTMLPair, so continue keeps a JsfPair from being disposed a second
			// time by the HTMLPair branch.
			if (obj instanceof JsfPair) {
				JsfPair pair = (JsfPair) obj;
				dispose(pair);
				continue;
			} 
			if (obj instanceof HTMLPair){ 
				HTMLPair pair = (HTMLPair)obj;
				dispose(pair);
			}
		}
	}
	/**
	 * Set all the child control to enable or disable.
	 * 
	 * @param parent
	 * @param enable
	 */
	public void setRecursiveEnableChildren(
		Composite parent,
		boolean enable) {
		if (parent == null) return;

		Control children[] = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			Control child = children[i];
			if (child instanceof Composite) {
				Composite childComposite = (Composite) child;
				// Descendants are handled before the child itself, so the whole subtree ends in
				// the same state.
				setRecursiveEnableChildren(childComposite, enable);
			}
			child.setEnabled(enable);
		}
	}
	/**
	 * Return NodeSelection cast of getSelection().
	 * @return
	 */
	protected NodeSelection getNodeSelection() {
		AVSelection selection = getSelection();
		if (selection instanceof NodeSelection) {
			return (NodeSelection) selection;
		}
		return null;
	}
	/**
	 * Return NodeList of current NodeSelection((NodeSelection)getSelection()).
	 * @return NodeList of its getSelection().
	 */
	protected NodeList getNodeList() {
		NodeSelection selection = getNodeSelection();
		if (selection == null) {
			return new HTMLNodeList();
		}
		NodeList list = selection.getNodeList();
		if (list == null) {
			list = new HTMLNodeList();
		}
		return list;
	}
	/**
	 * Return Document of current NodeSelection((NodeSelection)getSelection).
	 * 
	 * @return null if selection is not NodeSelection or Document of getSelection
	 */
	protected Document getDocument() {
		NodeSelection selection = getNodeSelection();
		if (selection == null) {
			return null;
		}
		return selection.getDocument();
	}
	/**
	 * Return the current tag in the source code
	 * that matches the tag names of the specified data.
	 *  
	 * @param data
	 * @return tag
	 */
	public Node getTargetNode(AVData data) {
		
		// pick up tag-list from this page
		NodeList nodeList = getTargetNodeList(data);
		// Zero or several matching nodes both give null, so callers skip the edit instead of
		// guessing a target.
		if ((nodeList != null) && (nodeList.getLength() == 1)) {
			// exactly one node
			return nodeList.item(0);
		}
		// return null between 0 and many
		return null;
	}
	/**
	 * @param tagNames
	 * @return null if tagname is null or zero or multiple nodes are exist.
	 */
	public Node getTargetNode(String[] tagNames) {
		NodeList nodeList = getTargetNodeList(tagNames);
		if ((nodeList != null) && (nodeList.getLength() == 1)) {
			return nodeList.item(0);
		}
		return null;
	}
	/**
	 * 
	 * @param data
	 * @return
	 */
	public NodeList getTargetNodeList(AVData data) {
		if (data == null)
			return null;
		if (!(data instanceof AttributeData))
			return null;
		AttributeData attrData = (AttributeData) data;
		String[] tagNames = attrData.getTagNames();
		return getTargetNodeList(tagNames);
	}
	
	public NodeList getTargetNodeList(String[] tagNames) {
		
		if (tagNames == null)
			return null;
		// get current nodelist picker
		NodeListPicker picker = getNodeListPicker(tagNames);
		// cast to NodeSelection
		AVSelection avSelection = getSelection();
		if (!(avSelection instanceof NodeSelection)) {
			// no selected tag node
			return null;
		}
		NodeSelection selection = (NodeSelection) avSelection;
		// pick node
		NodeList nodeList = picker.pickup(selection);
		// return null if empty-list
		if ((nodeList == null) || (nodeList.getLength() == 0)) {
			return null;
		}
		return nodeList;
	}
	
	protected void alignLabelWidth(HTMLPair[] pairs) {
	
	
		if (pairs == null || pairs.length <= 0) {
			return;
		}
	
		// A null pair leaves a null slot in labels, which is passed to alignWidth as is.
		Control[] labels = new Control[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i] == null) {
				continue;
			}
			labels[i] = pairs[i].getLabel();
		}
	
		alignWidth(labels);
	}
	
	protected void setHorizontalIndent(HTMLPair pairs[], int horizontalIndent) {
		// No null checks here: pairs and every element must be non-null.
		Control containers[] = new Control[pairs.length];
		for (int i = containers.length - 1; i >= 0; i--) {
			HTMLPair pair = pairs[i];
			Control container = pair.getContainer();
			containers[i] = container;
		}
		setHorizontalIndent(containers, horizontalIndent);
	}
	
	protected void setHorizontalSpan(HTMLPair pair, int horizontalSpan) {
		Control container = pair.getContainer();
		setHorizontalSpan(container, horizontalSpan);
	}
	
	protected void setHorizontalSpan(Control control, int horizontalSpan) {
		Object obj = control.getLayoutData();
		// Layout data of any other type is left untouched. A control with no layout data gets a
		// new GridData.
		if ((obj != null) && !(obj instanceof GridData)) {
			return;
		}
		GridData gridData = (GridData) obj;
		if (gridData == null) {
			gridData = new GridData();
			control.setLayoutData(gridData);
		}
		gridData.horizontalSpan = horizontalSpan;
	}
	
	/**
	 * @return Returns the fBindToPairData.
	 */
	private Set getBindToDatas() {
		return fBindToPairDatas;
	}
	/**
	 * Add new Set to fBindToPairData if needed.
	 */
	private Set assignBindToDatas() {
		if (fBindToPairDatas == null) {
			fBindToPairDatas = new HashSet();
		}
		return fBindToPairDatas;
	}
	
	/**
	 * Add AVData to the set of bind-pair data.
	 * 
	 * @param data
	 */
	private void addBindToData(AVData data) {
		if (data == null) {
			return;
		}
		Set bindToDatas = assignBindToDatas();
		bindToDatas.add(data);
	}
	/**
	 * Add the data of the bind-pair to fBindToPairData,
	 * then add the pair to fPairs.
	 * 
	 * @param pair
	 */
	private void addBindToPair(HTMLPair pair) {
		if (pair == null) {
			return;
		}
		AVData data = pair.getData();
		addBindToData(data);
		addPairComponent(pair);
	}
	/**
	 * Add BindToPair
	 * 
	 * @param pair
	 */
	protected void addBindToPairComponent(BindToPair pair) {
		addBindToPair(pair);
	}
	/**
	 * Return true if specified data is a bind-pair data stored in
	 * this page, false if not stored.
	 * @param data
	 * @return true if data is stored as bind-pair data
	 *         false if data is not
	 */
	protected boolean containsBindToDatas(AVData data) {
		Set set = getBindToDatas();
		if (set == null) {
			return false;
		}
		return set.contains(data);
	}
	
	/**
	 * Create BindToPair structure.
	 * 
	 * @param tags
	 * @param event
	 * @param parent
	 * @param compCatStr
	 * @return
	 */
	public BindToPair createBindToPair(
		String tags[], 
		String event, 
		Composite parent, 
		String compCatStr) {
		return createBindToPair(tags, event, parent, compCatStr, null);	
	}
	
	public BindToPair createBindToPair(
		String tags[], 
		String event, 
		Composite parent, 
		String compCatStr,
		String categories[]) {

		// create BindToPair structure
		BindToPair htmlPair = null;
		BindToPart bindToPart = null;
		// The short constructor is used only when both event and compCatStr are null. If either is
		// given, the other is passed through even when null.
		if ((event == null) && (compCatStr == null)) {
			htmlPair = new BindToPair(this, tags, parent);
			bindToPart = (BindToPart) htmlPair.getPart();
		} else {
			htmlPair = new BindToPair(this, tags, event, parent, compCatStr);
			bindToPart = (BindToPart) htmlPair.getPart();
		}

		// set category list names for select component list 
		if (categories == null)
			categories = 
				new String[] {"Client Side"};
		// Without categories, the component list is limited to "Client Side".
		bindToPart.setCategories(categories);

		bindToPart.setEmptyListMessage(ERROR_NO_CLIENTDATA);

		removeDataValidators(htmlPair);
		
		// each bind-pair data is held in 'fBindToPairDatas'.
		addBindToData(htmlPair.getData());

		return htmlPair;
	}
	
	/**
	 * Return string(array) of attribute-names of tag specified by the value-ref.
	 *  
	 * @param valueRef
	 * @return
	 */
	public String[] collectAttributeNames(String valueRef, 
		String referenceName) {
		AVSelection selection = getSelection();
		String[] attributeNames = null;
		if (selection instanceof NodeSelection) {
			NodeSelection nodeSelection = (NodeSelection) selection;
			Document document = nodeSelection.getDocument();
			attributeNames = 
				ODCTagUtil.collectAttributeNames(
					valueRef, 
					referenceName,
					document
				);
		}
		// Never returns null: no node selection or no result gives an empty array.
		if (attributeNames == null) {
			// returns zero-length array to prevent null error
			attributeNames = new String[0];
		}
		return attributeNames;
	}
	/**
	 * Gets the design-time adapter of the node and refreshes it
	 * to refresh visual-data.
	 * 
	 * @param node
	 */
	public void refreshVisualizer(Node node) {
		if (!(node instanceof IDOMNode)) {
			// not xml-node
			return;
		}
		
		IDOMNode xNode = (IDOMNode) node;
		DesignTimeTagAdapter designTimeTagAdapter =
			(DesignTimeTagAdapter) xNode.getExistingAdapter(DesignTimeTagAdapter.class);
		if (designTimeTagAdapter == null) {
			return;
		}
		
		designTimeTagAdapter.refresh();
	}
	
	public String openBindStringDataDialog(Node node, boolean fArray) 
	{
		// The node must be an IDOMNode or this cast throws. The boolean overload passes the
		// selection's Document.
		IDOMNode xmlNode = (IDOMNode)node;
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel(xmlNode);

		SelectPageDataDialog dialog = new JsfSelectPageDataDialog(null, pdModel, null, true);
		
		IPageDataNode pdNode = null;
		Class key = IBindingAttribute.ADAPTER_KEY;
		
		// A cancelled dialog leaves this empty, so the method returns "".
		String valueRef = "";
	
		if (dialog.open() == org.eclipse.jface.window.Window.OK) {
			// Tab 0 is page data. Only a node whose runtime type is java.lang.String is accepted;
			// anything else shows an error and returns "".
			if (dialog.getSelectedTab() == 0) {
				pdNode = dialog.getSelectedNode();
				IBindingAttribute ad = (IBindingAttribute) pdNode.getAdapter(key);
				Status st = null;
				String type = ad != null ? ad.getRuntimeType(pdNode) : null;
				
				if (type == null || !type.equals("java.lang.String")) {
					st = new Status(IStatus.ERROR, 
							ClientPlugin.getPluginID(), 0, 
							Messages._UI_ODC_TOOLS_ATTRVIEW_Select_string_data_node_2, null);
				}
				if (st != null) {
					// if bad things happen, there is no need for further processing
					ErrorDialog.openError(null, Messages._UI_ODC_TOOLS_ATTRVIEW_Error_3, null, st);
					return valueRef;					
				}					
				Object adapter = pdNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
				if (adapter == null) {
					return "";
				}				
				valueRef = (fArray) ? ClientDataUtil.generateArrayValueRef(pdNode) : ClientDataUtil.generateValueRef(pdNode);
			}
			else if (dialog.getSelectedTab() == 1) { // 1 -> EL Editor
				valueRef = dialog.getElEditorResult();
			}
			else if (dialog.getSelectedTab() == 2) { // 2 -> String Resource
				valueRef = dialog.getStringResourceId();
			}
		}
		
		// A null EL result or resource id is normalized, so this overload never returns null. The
		// boolean overload returns null only when there is no node selection.
		if (valueRef == null || valueRef.equals("")) {
			return "";
		}
		return valueRef;
	}
	
	/**
	 * @param fArray
	 * @return String
	 * 
	 * This method opens a dialog and allows the user to select a String,
	 * String-Array, or Field which returns a String. The user may also
	 * enter a EL expression or a string resource id.
	 */
	public String openBindStringDataDialog(boolean fArray) 
	{
		AVSelection selection = getSelection();
		if (!(selection instanceof NodeSelection)) {
			return null;
		}
		NodeSelection nodeSelection = (NodeSelection) selection;
		Document document = nodeSelection.getDocument();
		return openBindStringDataDialog(document, fArray);
	}
	/**
	 * Set PageDescriptor and set its name
	 */
	public void setPageDescriptor(HTMLPageDescriptor pageDescriptor) {
		super.setPageDescriptor(pageDescriptor);
		// pageDescriptor must be non-null; its name becomes this page's name.
		setName(pageDescriptor.getName());
	}
	
	/**
	 * Bind-pair data are handled by fireBindToValueChange; other
	 * AttributeData change the attribute of the target node.
	 */
	public void fireValueChange(AVData data) {
		// Bind-pair data is checked before the AttributeData test, so bind data is routed to the
		// clientBinder handling even if it is also AttributeData.
		if (containsBindToDatas(data)) {
			fireBindToValueChange(data);
			return;
		}
		
		if (!(data instanceof AttributeData)) {
			return;
		}
				
		Node node = getTargetNode(data);
		if (node == null) {
			return;
		}
		
		AttributeData attrData = (AttributeData) data;
		String attrName = attrData.getAttributeName();
		if (attrName == null) {
			return;
		}
		List nodes = new Vector();
		nodes.add(node);
		
		List attributes = new Vector();		
		String attrValue = attrData.getValue();		
        // The third argument records whether a value is present, so a null value passes false.
        NamedValue namedValue = new NamedValue(attrName,attrValue,(attrValue!=null));
		attributes.add(namedValue);
		
		NodeListPicker picker = getNodeListPicker(attrData);
		
		// makes Command,  and call launchCommand   	
		RangeCommand command = 
			new ChangeNodeAttributeCommand(attrData, picker, nodes, attributes);
		launchCommand(command);
	    
	}
	
	public void updateData(AVEditorContextProvider editorContext) {
		super.updateData(editorContext);
		
		// The selected node is pushed to every BindToPart before the bind data is refreshed from
		// the clientBinder children.
		Node targetNode = getSelectedNode();
		
		Set pairs = getPairSet();
		if (pairs != null) {
			Iterator it = pairs.iterator();
			for (; it.hasNext();) {
				Object pair = it.next();
				if (pair instanceof BindToPair) {
					BindToPart part = (BindToPart)((BindToPair)pair).getPart();
					part.setTargetNode(targetNode);
				}
			}
		}
		
		Set bindToDatas = getBindToDatas();
		if (bindToDatas != null) {
			Iterator it = bindToDatas.iterator();
			for (; it.hasNext();) {
				AVData data = (AVData) it.next();
				updateBindToData(data);
			}
		}
	}
	
	protected void fireBindToValueChange(AVData data) {
		if (!(data instanceof AttributeData)) {
			return;
		}

		AttributeData attrData = (AttributeData) data;
		Node targetNode = getTargetNode(data);
		if (targetNode == null){
			return;
		}
		
		String attrName = attrData.getAttributeName();
		String value = data.getValue();
		fireBindToValueChange(targetNode, attrName, value);
	}
	
	/**
	 * Writes a bind value either as an attribute of parent or as the value attribute of a
	 * clientBinder child, keeping only one of the two. A client expression always goes to
	 * clientBinder and the parent attribute is removed. A plain value with an attribute name drops
	 * clientBinder and sets the attribute. With no attribute name, clientBinder is always used,
	 * created if absent.
	 */
	protected void fireBindToValueChange(
		Node parent,
		String attrName,
		String value) 
	{
		
		Node odcValueTag =
			FindNodeUtil.findChildNode(parent, "clientBinder");
		if (isVblWithClientExp(value)) {
			if (attrName != null) {
				removeAttr(parent, attrName, false);
			}
			attrName = "value";
			String vblExp = replaceClientExpWithVbl(value);
			if (odcValueTag != null) {
				editTag(odcValueTag, attrName, vblExp);
			} else {
				// The clientBinder tag uses the prefix the page maps to the BrowserFramework
				// taglib URI, or odc when none is mapped.
				String prefix =
					getFirstPrefix("http://www.ibm.com/jsf/BrowserFramework", "odc", parent);
				String tagName = prefix + ":" + "clientBinder";
				addSubTag(parent, tagName, attrName, vblExp);
			}
		} else {
			if (attrName != null) {
				if (odcValueTag != null)
					removeSubTag(odcValueTag);
				editTag(parent, attrName, value);
			} else {
				attrName = "value";
				value = replaceClientExpWithVbl(value);
				if (odcValueTag == null) {
					String prefix =
						getFirstPrefix("http://www.ibm.com/jsf/BrowserFramework", "odc", parent);
					String tagName = prefix + ":" + "clientBinder";
					
					addSubTag(parent, tagName, attrName, value);
	
				} else {
					editTag(odcValueTag, attrName, value);
				}
			}
		}

	}
	/**
	 * Add tag direct under parentNode;
	 */
	public void addSubTag(
		Node parentNode, 
		String tagName, 
		String attrName,
		String attrValue) {
		
		// A null parentNode falls back to the selected node. If neither exists, nothing is added.
		Map attrs = new HashMap();
		attrs.put(attrName, attrValue);
		if (parentNode != null) {
			addSubTag(tagName, attrs, parentNode);
		} else {
			Node targetNode = getSelectedNode();
			if (targetNode != null) {
				addSubTag(tagName, attrs, targetNode);					
			}
		}

	}
	
	protected void updateBindToData(AVData data) {
		Node targetNode = getTargetNode(data);		
		// Data is left unchanged when the target has no clientBinder child. It is reset before the
		// converted value is set and marked as specified.
		String clientValue = getClientBinderValue(targetNode);
		if(clientValue == null){
			return;
		}
		String vbl = replaceVblWithClientExp(clientValue);
		data.reset();
		data.setValue(vbl);
		data.setValueSpecified(true);
	}

	/**
	 * Get the String value of the clientBinder child tag,
	 * regardless if it is a Client type or Server side type. 
	 * (Caller needs to initially check the value string
	 * to determine the type.) 
	 * 
	 * @return null if there is no clientBinder tag
	 */
	protected String getClientBinderValue(Node parent) {
		// Returns null when there is no clientBinder child and "" when the child has no non-empty
		// value attribute, so callers can tell the two apart.
		Node odcValueTag = FindNodeUtil.findChildNode(parent, "clientBinder");
		if (odcValueTag == null) {
			return null;
		}
		
		
		NamedNodeMap nnm = odcValueTag.getAttributes();
		if (nnm == null) {
			return "";
		}

		Node valueAttr = nnm.getNamedItem("value");				
		if (valueAttr == null) {
			return "";
		}
		String value = valueAttr.getNodeValue();
		if (value != null && value.length() > 0){
			return value;
		}
		return "";
	}	
	
	
	/**
	 * Get <code>String</code> value of client variable binding.(not server variable binding.)
	 * 
	 */
	protected String getVblWithClientExp(Node node, String attrName) {

		// The node must be non-null. An attribute present on the element takes precedence over any
		// clientBinder value.
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return null;
		}
		Element element = (Element) node;
		Attr attr = element.getAttributeNode(attrName);
		if (attr != null) {
			String value = attr.getValue();
			if ( value == null ) value="";
			return value;		
		}
		String value = getClientBinderValue(node);
		String vbl = replaceVblWithClientExp(value);
		if ( vbl == null ) vbl = "";
		return vbl;
	}
	
	/**
	 * Return the prefix mapped to the taglib URI, or the default prefix.
	 */
	protected String getFirstPrefix(
		String taglibURI,
		String defaultPrefix,
		Node node) {
		TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(JsfCommandUtil.getDocument(node));
		String prefix = mapper.getPrefixForUri(taglibURI);
		// A null or empty mapped prefix falls back to defaultPrefix.
		if (prefix == null || "".equals(prefix)) {
			return defaultPrefix;
		} else {
			return prefix;
		}
	}
}
