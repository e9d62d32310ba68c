/*
 * A DOM traversal filter that accepts nodes whose name exactly equals the target name.
 */
package com.ibm.etools.jsf.client.vct.command;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class ODCNodeFilter implements NodeFilter
{
    String fTargetNodeName;
    
    @SuppressWarnings("unused")
	private ODCNodeFilter(){}
    
    public ODCNodeFilter(String nodeName)
    {
        fTargetNodeName = nodeName;
    }
    
    public short acceptNode(Node node)
    {
    	if(node.getNodeName().equals(fTargetNodeName)){
    		return NodeFilter.FILTER_ACCEPT;
    	} else {
    		// FILTER_SKIP, unlike FILTER_REJECT, lets a TreeWalker still visit the children of a
    		// node that does not match.
    		return NodeFilter.FILTER_SKIP;
    	}
    }
    
}
