/*
 * Represents a calculated client attribute backed by a DOM element. The element's "type",
 * "expression" and "attribute_name" attributes supply its type, expression and logical name. The
 * node is never a collection, loads no children and has no server data.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import org.w3c.dom.Element;

public class ODCClientAttrPageDataNode extends ODCPageDataNode {
    
    public ODCClientAttrPageDataNode(IPageDataModel model, IODCPageDataNode parent, Element clAttrMap) {
        super(model, parent, clAttrMap);
    }
    
    public String getType() {
        // we save the type name as is
        return sfMap.getAttribute("type");
    }
    
    public String getShortTypeName() {
        return getType();
    }
    
    public int getCollectionType() {
    	// calculated attributes are never collections
    	return 0;
    }
    
    /**
     * Reports success without adding any children.
     */
    protected boolean populateChildren(){
        
        return true;
    }
    
    public String getExpression() {
        String exp = null;
        if (sfMap != null)
            exp = sfMap.getAttribute("expression");
        
        // Returns an empty string rather than null when there is no backing element.
        return (exp != null)? exp: "";
    }
    
    public int getDataType() {
    	return IODCPageDataNode.NODE_TYPE_CLIENTATTR;
    }

    public String getLogicalName() {
        // Falls back to the inherited name only when there is no backing element.
        if (sfMap != null)
            return sfMap.getAttribute("attribute_name");

        return super.getLogicalName();
    }

	public String getRuntimeClass() {
		// Maps the stored type name to a Java class name, e.g. "integer" to "int" and "string" to
		// "java.lang.String"; any other or null type becomes java.lang.Object.
		String type = getType();
		String className;
		if ("integer".equals(type)) {
			className = "int";
		} else if ("float".equals(type)) {
			className = "float";
		} else if ("char".equals(type)) {
			className = "char";
		} else if ("string".equals(type)) {
			className = "java.lang.String";
		} else if ("date".equals(type)) {
			className = "java.util.Date";
		} else {
			className = "java.lang.Object";
		}
		return className;
	}

	public IPageDataNode getServerData() {
		
		return null;
	}

}
