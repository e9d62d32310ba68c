/*
 * Builds a single prefixed element from a local name, preferred prefix and attribute map set
 * through the setters beforehand, then moves the caller's range inside the new element so later
 * insertions land within it.
 */
package com.ibm.etools.jsf.client.vct.command;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public class ODCGenericNodeFactory extends ODCNodeFactory
{
    String fLocalName;
    Map fAttrMap;
    String fPrefix;

    public void setLocalName(String localName)
    {
        fLocalName = localName;
    }

    public void setAttributes(Map attrMap)
    {
        fAttrMap = attrMap;
    }

    public void setPreferredPrefix(String prefix)
    {
        fPrefix = prefix;
    }

    public String getPreferredPrefix()
    {
        return fPrefix;
    }
    
    public Node createNode(Document doc, Range range)
    {
        String tagName = fPrefix + ":" + fLocalName;    //$NON-NLS-1$
        Element elem = doc.createElement(tagName);
        // Attributes with null or empty values are skipped rather than written as empty
        // attributes.
        if (elem != null && fAttrMap != null)
        {
            // set attributes from the attrMap
            Iterator it = fAttrMap.keySet().iterator();
            while (it.hasNext())
            {
                String attrName = (String)it.next();
                String attrValue = (String)fAttrMap.get(attrName);
                if (attrValue != null && attrValue.length() > 0)
                {
                    elem.setAttribute(attrName, attrValue);
                }
            }
        }
        
        // For a freshly created element the child count is 0, so collapsing to the start leaves
        // the caret inside the new, still empty element.
        range.setStart(elem, elem.getChildNodes().getLength());
        range.collapse(true);           
        return elem;
    }
    
    public boolean canCreateNode(Document doc)
    {
        // Only the local name and the document type are checked here.
        if (fLocalName != null && (doc instanceof IDOMDocument))
        {
            return true;
        }
        return false;
    }    

}
