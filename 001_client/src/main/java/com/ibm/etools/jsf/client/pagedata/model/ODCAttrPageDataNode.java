/*
 * Leaf client node for one EMF attribute: its type name comes from the attribute's data type, the
 * short name drops any namespace before the last "#//", and the runtime class is mapped from that
 * short name to a Java type.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.w3c.dom.Element;

/**
 * 
 * representation of client data node
 * 
 *
 */
public class ODCAttrPageDataNode extends ODCPageDataNode {
    
    public ODCAttrPageDataNode(IPageDataModel model, IODCPageDataNode parent, EAttribute eattr, Element sfMap) {
        super(model, parent, null, eattr, sfMap);
    }
    
    
    public String getType() {
        EDataType etype = ((EAttribute)eStrFeature).getEAttributeType();
        String typeName = etype.getName();
        // An unresolved proxy data type has no name, so its proxy URI is used as the type string.
        if (typeName == null) {
            
            typeName = ((EObjectImpl)etype).eProxyURI().toString();
        }
        return typeName;
    }
    
    public String getRuntimeClass() {
    	// can't use EInfo.getInstanceTypeName(), it will return a proxy class name.
       String typeName = getShortTypeName();
        
        // Matching is by prefix and in this order, so a short name such as "EIntegerObject" also
        // maps to "int"; unmatched names fall back to java.lang.Object.
        if (typeName.startsWith("EString")) { //$NON-NLS-1$
            return "java.lang.String"; //$NON-NLS-1$
        } else if (typeName.startsWith("EChar")) { //$NON-NLS-1$
            return "char"; //$NON-NLS-1$
        } else if (typeName.startsWith("EBoolean")) { //$NON-NLS-1$
            return "boolean"; //$NON-NLS-1$
        } else if (typeName.startsWith("EDouble")) { //$NON-NLS-1$
            return "double"; //$NON-NLS-1$
        } else if (typeName.startsWith("EFloat")) { //$NON-NLS-1$
            return "float"; //$NON-NLS-1$
        } else if (typeName.startsWith("EInt")) { //$NON-NLS-1$
            return "int"; //$NON-NLS-1$
        } else if (typeName.startsWith("ELong")) { //$NON-NLS-1$
            return "long"; //$NON-NLS-1$
        } else if (typeName.startsWith("EShort")) { //$NON-NLS-1$
            return "short"; //$NON-NLS-1$
        } else if (typeName.startsWith("EByte")) { //$NON-NLS-1$
            return "byte"; //$NON-NLS-1$
        } else if (typeName.startsWith("WDODate")) { //$NON-NLS-1$
        		return "java.util.Date";
        } else if (typeName.startsWith("WDOBigDecimal")) { //$NON-NLS-1$
	    		return "java.math.BigDecimal"; //$NON-NLS-1$
        } else {
            return "java.lang.Object"; //$NON-NLS-1$
            
        }
    }
    
    public String getShortTypeName() {
        String type = getType();
        
        // Example: "ns#//EDouble" gives "EDouble"; a type with no "#//" is returned whole.
        int delimIdx = type.lastIndexOf("#//");
        if (delimIdx < 0)
            return type;
        return type.substring(delimIdx + 3);
    }
    
    /**
     * Reports success without adding children, since an attribute is a leaf.
     */
    protected boolean populateChildren(){
        return true;
    }
    
    public int getDataType() {
    	return IODCPageDataNode.NODE_TYPE_ATTR;
    }

}
