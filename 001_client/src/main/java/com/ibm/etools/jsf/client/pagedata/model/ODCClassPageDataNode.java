/*
 * Client node for a modeled class reached through an EMF reference: it keeps the referenced EClass
 * and, when one is found, its class-map element from the mapping document. Populating children
 * builds attribute nodes, then CalculateAttribute client nodes from the class map, then reference
 * nodes, skipping references back to an ancestor's class when the server data is WDO. Every built
 * child goes into allChildren, while only exported ones enter the visible children list. Type and
 * export names come from class-map attributes when a map exists, otherwise from server data or the
 * EClass.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is a logical container for server side and modeled attributes.
 *<p>
 * A client class node of page data hierarchy is for virtual structure. It is not
 * convenient to use server side instance class as object identity, but we can use a class map section as the identity.
 * therefore we use a virtual tuple to represent the identity of the client data object:<br>
 * <b>[app_class, server_tier_class]</b> <br>
 * <ul>
 * <li>app_class :	this represents the logical inner class, instantiate this class then eSetter this inner class
 * to a instance of real class(represent by server_tier_class)
 * </li>
 * <li>server_tier_class : this is the single instance for server side.
 * </li>
 * </ul> 
 * 
 * <br>
 *
 */
public class ODCClassPageDataNode extends ODCPageDataNode {
    protected EClass eClass;
    protected Element classMap;
    /**
     * Every child built by the last populateChildren, exported or not; null until the first
     * populate that has a class.
     */
    protected List allChildren;
    
    public ODCClassPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode){
        super(model, parent, domNode);
    }
    public ODCClassPageDataNode(IPageDataModel model, IODCPageDataNode parent,
			EReference eRef, Element parentMap) {

		super(model, parent, null, eRef, parentMap);
		EClass eclass = eRef.getEReferenceType();
		Element mapping = null;
		if (parentMap != null) {
			// The class map is searched from the root element of the parent map's document, not
			// from the parent map itself; without a parent map no mapping is passed.
			mapping = parentMap.getOwnerDocument().getDocumentElement();
		}
		setEClass(eclass, mapping);
	}
    
    public String getType() {
        // The class map's app_class wins; otherwise the server node's class name is used if
        // non-empty, else LABEL_UNKNOWN.
        if (classMap != null)
            return classMap.getAttribute("app_class");

		IPageDataNode svrData = getServerData();
		if (svrData != null) {
			String className = ClientDataUtil.getNodeClassName(svrData);
			if (className != null && className.length() > 0)
				return className;
		}
		return LABEL_UNKNOWN;
    }
    
    public String getRuntimeClass() {
        return getType();
    }
    
    public String getShortTypeName() {
        String type = getType();
        
        // Example: "a.b.Order" gives "Order"; "x`Item)" gives "Item", the text between the last
        // backquote and a later closing parenthesis. A delimiter at index 0 is ignored.
        int delimIdx1 = type.lastIndexOf('.');
        int delimIdx2 = type.lastIndexOf('`');
        int delimIdx3 = type.lastIndexOf(')');
        if (delimIdx2 > 0 && delimIdx3 > delimIdx2)
            return type.substring(delimIdx2 + 1, delimIdx3);
        if (delimIdx1 > 0)
            return type.substring(delimIdx1 + 1);
        else
            return type;
    }

   

    protected boolean populateChildren(){
        if (this.eClass == null)
            return false;
        
        EList children = getChildrenList();
        // Both lists are cleared first so a repeated populate rebuilds them rather than appending
        // duplicates.
        children.clear();
        
        if (allChildren == null)
            this.allChildren = new ArrayList(5);
        else
            this.allChildren.clear();
        
        EList attrList = this.eClass.getEAllAttributes();
        
        IPageDataModel pdModel = getPageDataModel();
        for (int attrIdx = 0; attrIdx < attrList.size(); attrIdx++) {
            EAttribute attr = (EAttribute) attrList.get(attrIdx);
            IODCPageDataNode child = new ODCAttrPageDataNode(pdModel, this, attr, classMap);
            this.allChildren.add(child);
            if (child.isExported())
                children.add(child);
        }
        
        // handle client attributes
        if (classMap != null) {
            Node caNode = classMap.getFirstChild();
            while (caNode != null) {
                // Only direct element children named CalculateAttribute become client-attribute
                // nodes; text and other elements are skipped.
                if (caNode.getNodeType() == Node.ELEMENT_NODE && "CalculateAttribute".equals(caNode.getNodeName())) {
                    IODCPageDataNode child = new ODCClientAttrPageDataNode(pdModel, this, (Element)caNode);
                    this.allChildren.add(child);
                    if (child.isExported())
                        children.add(child);
                }
                
                caNode = caNode.getNextSibling();
            }
        }
        
        int svrType = getServerDataType();
        
        EList refList = this.eClass.getEAllReferences();
        for (int refIdx = 0; refIdx < refList.size(); refIdx++) {
            EReference ref = (EReference) refList.get(refIdx);
            // For WDO server data a reference whose type matches an ancestor class node's EClass
            // is dropped, which keeps cyclic references from repeating a class down the tree.
            if (svrType == IODCPageDataNode.SERVER_DATA_TYPE_WDO && isRecursion(ref)) {
            	continue;
            }
            
            IODCPageDataNode child = new ODCClassPageDataNode(pdModel, this, ref, classMap);
            this.allChildren.add(child);
            if (child.isExported())
                children.add(child);
        }
        
        return true;
    }
    
    private boolean isRecursion(EReference eref) {
    	EClass curEClass = eref.getEReferenceType();
    	if (curEClass == null)
    		return false;
    	
		IPageDataNode parent = getParent();
		// Only consecutive class-node ancestors are checked; the walk stops at the first parent
		// that is not an ODCClassPageDataNode.
		while (parent != null && parent instanceof ODCClassPageDataNode) {
			EClass eclass = ((ODCClassPageDataNode)parent).getEClass();
			if (curEClass.equals(eclass))
				return true;
			parent = parent.getParent();
		}

		return false;
    }
    
    protected void setEClass(EClass eclass, Element mapping) {
        this.eClass = eclass;
        this.classMap = findClassMap(mapping, eclass);
    }
    
    public String getExportName() {
        if (classMap != null)
            return classMap.getAttribute("export");
        else if(eClass != null) {
            // Example without a class map: package "sales" and class "Order" give "sales_Order";
            // null when there is neither a map nor a class.
            return eClass.getEPackage().getName() + '_' + eClass.getName();
        }
            
        return null;
    }
    
    public int getDataType() {
    	return IODCPageDataNode.NODE_TYPE_CLASS;
    }
    
    public EClass getEClass() {
        return this.eClass;
    }
    
    public boolean hasAllChildren() {
        if (hasChildren())
            return true;
        // True when any child was built, even if none is exported and the visible list is empty.
        if (this.allChildren != null && this.allChildren.size() > 0)
            return true;
        return false;
    }
    
    public List getAllChildren() {
        return this.allChildren;
    }
    
    public Element getClassMap() {
        return this.classMap;
    }
    
    public boolean isDiffOnRefresh() {
        if (this.classMap != null) {
            String diffOnRefresh = classMap.getAttribute("diff_on_refresh");
            // Only the literal value "false" turns diffing off; any other value, or no class map,
            // keeps it on.
            if ("false".equals(diffOnRefresh))
                return false;
        }
        
        return true;
    }
}
