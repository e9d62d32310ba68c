package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.pagedata.ui.ODCActionDelegateAdapter;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.ICodeGenModelFactory;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.impl.PageDataNode;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;
import com.ibm.etools.webtools.pagedataview.ui.internal.IActionDelegateAdapter;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Element Tag resource handler for page data model
 */
public abstract class ODCPageDataNode extends PageDataNode implements IODCPageDataNode, ISSEPageDataNode {
	public static final String LABEL_UNBOUND = Messages._UI_ODC_TOOLS_ODCPageDataNode_Unbound_1; 
	public static final String LABEL_UNKNOWN = Messages._UI_ODC_TOOLS_ODCPageDataNode_Unknown_2; 
	/**
	 * Lazy-population flag. getChildren and hasChildren run populateChildren while it is false.
	 */
	private boolean updated=false;	 //whether the list of children have been populated
	
	// for the specific server data type (WDO, EJB, XML etc.) of the model or data structure
	protected EStructuralFeature eStrFeature; //EReference to EClass or EAttribute
	protected Element sfMap;		//EClassMap (for WDO), EFeatureMap(for EJB), or class Element (for XSD)
	private IPageDataNode serverData;	
	protected IClientDataAttribute dataAttr;
	private IDOMNode node;		  //related DOMNode
	private static ICodeGenModelFactory codeGenModelFactory;
	
	public ODCPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode node) {
		super(model, parent);
		this.node = node;
		updated = false;
	}
	
	/**
	 * Constructs a new tag for a particular element type
	 * @param model The model object
	 * @param parent The parent node of the tag
	 * @param node corresponding DOM node
	 * @param eStrFeature The structural feature represented by the tag
	 * @param eclassMap The mapped EClass Element to look up the feature mapping in
	 */
	public ODCPageDataNode(IPageDataModel model, IODCPageDataNode parent, IDOMNode node, EStructuralFeature eStrFeature, Element eclassMap) {
		super(model, parent);
		this.node = node;
		updated = false;
		this.eStrFeature = eStrFeature;
		// The feature map is looked up inside the given class map. The data attribute is inherited
		// from the parent, so descendants share the model's attribute.
		sfMap = findAttrMap(eclassMap, eStrFeature);
		this.dataAttr = parent.getDataAttr();
	}
	
	/**
	 * Constructs a new tag for EEnumLiteral
	 * @param model The model object
	 * @param parent The parent ODCPageDataNode
	 * @param eLitMap Element mapping the EnumLiteral
	 */
	public ODCPageDataNode(IPageDataModel model, IODCPageDataNode parent, Element eLitMap) {
		super(model, parent); //parent is EAttribute's node
		this.node=null;
		// Enum-literal nodes have no DOM node and start as populated, so populateChildren never
		// runs for them.
		this.updated=true;
		this.sfMap = eLitMap;
		this.dataAttr = parent.getDataAttr();
	}

	/**
	 * Associates page data elements with the element tag
	 * @param adapterKey The adapter key
	 * @return The ILookupAdapter
	 */
	public java.lang.Object getAdapter(java.lang.Class adapterKey) {
		if (adapterKey.equals(IPageDataNodeUIAttribute.ADAPTER_KEY)) {
			// The UI attribute is only offered for exported nodes. Others fall through to the
			// superclass.
			if(isExported()) 
				return (dataAttr!=null) ? dataAttr.getUIAttribute(this) : null;
		}else if (adapterKey.equals(IBindingAttribute.ADAPTER_KEY)) {
			return (dataAttr!=null) ? dataAttr.getBindingAttribute(this) : null;
		}else if (adapterKey.equals(IActionDelegateAdapter.ADAPTER_KEY)) {
			return ODCActionDelegateAdapter.getInstance();
		}
		return super.getAdapter(adapterKey);
	}

	/**
	 * Copies the tag
	 * @return The copy
	 */
	public IPageDataNode copy() {
		// A copy is always a model node built from this node's parent and DOM node, whatever the
		// subclass.
		return new ODCModelPageDataNode(getPageDataModel(), getParent(), getDOMNode()); 
	}

	/**
	 * Refreshes the tag
	 * @param node The editor node
	 */
	public boolean refresh(IDOMNode node, java.lang.Object data1, java.lang.Object data2, java.lang.Object data3) {
		return false;
	}
	
	public String getGetter() {
		if (sfMap!=null)
			return sfMap.getAttribute("get");
		return null;
	}
	
	/**
	 * Gets the tag's children
	 * @return List The children
	 */
	public EList getChildren() {
		if (!updated) {
			// If populateChildren returns false, the next access tries again.
			updated = populateChildren();
		}
		return super.getChildren();
	}
	
	/**
	 * Returns the children without triggering population.
	 */
	public EList getChildrenList() {
		return super.getChildren();
	}
	
	/**
	 * Returns true if the tag has children
	 * @return True if the tag has children
	 */
	public boolean hasChildren() {
		if (!updated) {
			updated = populateChildren();
		}
		return super.hasChildren();
	}
	
	public String getDataCategory() {
		// Obtain the category of this data resource
		return "Client Side"; //$NON-NLS-1$
	}

	/**
	 * Returns the logical data name
	 */
	public String getLogicalName() {
		return (eStrFeature!=null) ? eStrFeature.getName() : LABEL_UNBOUND;
	}
	
	/**
	 * Always 0 unless eStrFeature represents an array
	 */
	public int getCollectionType() {
		if (eStrFeature!=null) {
			int upperBound = eStrFeature.getUpperBound();
			// A bound of 1 gives 0. A bound of 5, or a negative bound such as -1, gives 1.
			if (upperBound>1 || upperBound<0) //-1 means n
				return 1;
		}
		return 0;
	}
	
	public EStructuralFeature getEFeature() {
		return eStrFeature;
	}
	
	
	public boolean isPrimary() {
		if (sfMap!=null) {
			// Only the exact value "true" marks the node primary. Without a map, single-valued
			// nodes count as primary.
			String id = sfMap.getAttribute("iD");
			return "true".equals(id);
		}
		if (getCollectionType()==0) return true;
		return false;
	}
	
	public boolean isExported() {
		// A mapping element counts as exported only while it is still attached to a parent node.
		if (sfMap!=null && sfMap.getParentNode()!=null) {
			return true;
		}
		return false;
	}
	
	public String getExpression() {
		return ""; //$NON-NLS-1$
	}
	
	public int getServerDataType() {
		IPageDataNode parent = this.getParent();
		// The server data type is taken from the nearest ODC ancestor, ending at the model node.
		if (parent instanceof IODCPageDataNode)
			return ((IODCPageDataNode)parent).getServerDataType();
		return IODCPageDataNode.SERVER_DATA_TYPE_UNKNOWN;
	}
	
	/**
	 * Get the server data page data node, looking it up
	 * through the client data attribute if not yet set
	 */
	public IPageDataNode getServerData() {
		// A found node is cached. A null result is looked up again on the next call.
		if (serverData==null && dataAttr!=null)
			  serverData = dataAttr.findServerData(this);
		return serverData;
	}
	
	/*
	 * Set the server data ODC page data node
	 */
	public void setServerData(IPageDataNode serverData) {
		this.serverData = serverData;
	}

	public IClientDataAttribute getDataAttr() {
		return dataAttr;
	}

	public void setDataAttr(IClientDataAttribute dataAttr) {
		this.dataAttr = dataAttr;
	}

	/** Populates the tag's children
	 * @return true if the children have been populated
	 */
	protected abstract boolean populateChildren();

	public void setDirty() {
		// Existing children are not cleared here; they are rebuilt on the next getChildren or
		// hasChildren call.
		updated = false;
	}
	
	/**
	 * Finds the class map that contains/represents the given data
	 * @param eclass The EClass to find a mapping on
	 * @return org.w3c.dom.Element
	 * Return the mapped element
	 */
	protected Element findClassMap(Element mapping, EClass eclass) {
		// For each <EClassMap> with an "eclass_name" attribute found within the document, return it
		if (mapping==null || eclass==null) return null;
		String name = eclass.getName();
		Node pkgElem;
		// Searches two levels: the element children of mapping, then their EClassMap children. The
		// first eclass_name match wins.
		for (pkgElem=mapping.getFirstChild(); pkgElem!=null; pkgElem=pkgElem.getNextSibling()) {
			if (pkgElem.getNodeType()!=Node.ELEMENT_NODE) continue;
			Node mapNode;
			for (mapNode=pkgElem.getFirstChild(); mapNode!=null; mapNode=mapNode.getNextSibling()) {
				String nodeName = mapNode.getNodeName();
				if (!"EClassMap".equals(nodeName) ||
							 mapNode.getNodeType()!=Node.ELEMENT_NODE)
					continue;
				Element el = (Element)mapNode;
				if (name.equals(el.getAttribute("eclass_name"))) {
					return el;
				}
			} // End of for
		} // End of for
		
		return null;
	}
	
	/**
	 * Finds the attribute map for the given feature
	 * @param eclassMap The mapped EClass Element to search in nodes mapping attribute	
	 * @param eattr EStructuralFeature of an attribute of the EClass
	 * Return the element mapping the attribute
	 */
	protected Element findAttrMap(Element eclassMap, EStructuralFeature eattr) {
		// For each <EFeatureMap> with an "efeature_name" attribute found within the document, return it
		if (eclassMap==null || eattr==null) return null;
		String name = eattr.getName();
		Node mapNode;
		for (mapNode=eclassMap.getFirstChild(); mapNode!=null; mapNode=mapNode.getNextSibling()) {
			String nodeName = mapNode.getNodeName();
			if (!"EFeatureMap".equals(nodeName) ||
						 mapNode.getNodeType()!=Node.ELEMENT_NODE)
				continue;
			Element el = (Element)mapNode;
			String efName = el.getAttribute("efeature_name");
			// Matches the exact name or the name followed by "(": "items" matches "items" and
			// "items(int)" but not "itemsList". startsWith plus inequality means efName is longer,
			// so charAt stays in range.
			if (name.equals(efName) || 
					(efName.startsWith(name) && efName.charAt(name.length())=='('))
				return el;
			} // End of for
		
		return null;
	}

	/**
	 * Get the related DOMNode, implementing ISSEPageDataNode interface
	 */
	public IDOMNode getDOMNode() {
		return node;
	}
	
	public void setDOMNode(IDOMNode domNode) {
		node = domNode;
	}
	
	public ICodeGenModelFactory getCodeGenModelFactory(){
		// One factory is created lazily and shared by all ODC nodes.
		if(codeGenModelFactory == null){
			codeGenModelFactory = new ODCCodeGenModelFactory();
		}
		return codeGenModelFactory;
	}	
	
	
}
