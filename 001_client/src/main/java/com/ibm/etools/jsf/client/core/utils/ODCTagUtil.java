package com.ibm.etools.jsf.client.core.utils;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Static helpers that sort page tags by the taglib URI that their prefix maps to in the owning
 * document.
 */
public class ODCTagUtil {
	
	public static Node getBodyElement(Node node) {

		EditModelQuery emq = EditQueryUtil.getEditQuery(node);
		// Returns null when the node has no edit query.
		return (emq != null) ? emq.getRenderRootNode(node, true) : null;
	}

	public static boolean isODCTag(Node node) {

	    // A node with no prefix or an empty prefix is never an ODC tag. Otherwise its prefix must
	    // equal the one mapped to the BrowserFramework URI in the same document.
	    String prefix = node.getPrefix();	
	    if (prefix != null && prefix.length() != 0) {  
	    	return prefix.equals(getODCTagPrefix(node));
	    }
	    return false;
	}
	
	public static String getODCTagPrefix(Node node) {

		Document doc = null;
		// A Document has no owner document, so it is used as it is.
		if (node instanceof Document)
		  doc = (Document) node;
		else
		  doc = node.getOwnerDocument();
	
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
		// When the document has no prefix mapper there is no ODC prefix, and callers get null.
		if (util == null)
			return null;
	
final String XT_TAG_Uri = "http://www.ibm.com/jsf/BrowserFramework";

		return util.getPrefixForUri(XT_TAG_Uri);
	}

	public static String getODCTagPrefix(IDOMModel model) {

		Document doc = model.getDocument();
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
		
		final String XT_TAG_Uri = "http://www.ibm.com/jsf/BrowserFramework";

		return util.getPrefixForUri(XT_TAG_Uri);
	}

	public static String getODCRTETagPrefix(Node node) {

		Document doc = null;
		if (node instanceof Document)
		  doc = (Document) node;
		else
		  doc = node.getOwnerDocument();
	
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
	
final String RTE_TAG_Uri = "http://www.ibm.com/jsf/rte";

		return util.getPrefixForUri(RTE_TAG_Uri);
	}

	public static String getODCRTETagPrefix(IDOMModel model) {

		Document doc = model.getDocument();
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
		
final String RTE_TAG_Uri = "http://www.ibm.com/jsf/rte";

		return util.getPrefixForUri(RTE_TAG_Uri);
	}

	public static String getJSFTagPrefix(Node node) {
		Document doc = null;
		if (node instanceof Document)
		  doc = (Document) node;
		else
		  doc = node.getOwnerDocument();
	
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);

final String HTML_TAG_URI = "http://java.sun.com/jsf/html";

		return util.getPrefixForUri(HTML_TAG_URI);
	}

    /**
     * Determines whether a given tag allows the attachment of a client binder.
     * @param node The tag to check.
     * @return boolean Indicates whether a client binder can be attached to the tag.
     **/    
	public static boolean allowsClientBinding(Node node) {

		Document doc = node.getOwnerDocument();
		TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(doc);
		if (mapper == null)
			return false;

    	// Every ODC tag is allowed whatever its local name. Only tags from the two namespaces
    	// below are checked by name.
    	String uri = mapper.getUriForPrefix(node.getPrefix());
    	String tagName = node.getLocalName();
    	
    	//all ODC tags
    	if (isODCTag(node)) {
    		return true;
    	}
    	
    	// core JSF tags
		if ("http://java.sun.com/jsf/html".equals(uri)) {
			// Only these standard HTML tags accept a client binder. Any other tag in this
			// namespace returns false.
			if (   "selectOneListbox".equals(tagName)
			    || "selectManyListbox".equals(tagName)
			    || "selectOneMenu".equals(tagName)
			    || "selectOneRadio".equals(tagName)
			    || "selectManyCheckbox".equals(tagName)
			    || "selectBooleanCheckbox".equals(tagName)
			    || "inputText".equals(tagName)
			    || "inputSecret".equals(tagName)
			    || "inputTextarea".equals(tagName)
			    || "outputText".equals(tagName) )
				return true;
		}

    	// html tags
		else if ("http://www.ibm.com/jsf/html_extended".equals(uri)) {
			if ("graphicImageEx".equals(tagName))
				return true;
		}

		return false;
	}

    /**
     * Determines whether a given tag requires a client binder.
     * @param node The tag to check.
     **/
    public static boolean requiresClientBinding(Node node) {

		Document doc = node.getOwnerDocument();
		TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(doc);
		if (mapper == null)
			return false;

    	String uri = mapper.getUriForPrefix(node.getPrefix());
    	String tagName = node.getLocalName();
    	    	
    	//data tags in XT namespace
    	if ("http://www.ibm.com/jsf/BrowserFramework".equals(uri)) {
			// Only these BrowserFramework tags require a binder. The test uses the resolved URI,
			// not isODCTag.
			if (   "dataGrid".equals(tagName)
			    || "dataGridCol".equals(tagName)
			    || "webService".equals(tagName) )
			{
				return true;
			}
    	}
    	
    	return false;
    }
    
    /**
     * Determines whether a given tag requires a value displayable in list table view.
     * @param node The tag to check.
     **/    
	public static boolean requiresListData(Node node) {

    	if (isODCTag(node)) {    	
	    	String tagName = node.getLocalName();
	
			if ("dataGrid".equals(tagName) || "graphDraw".equals(tagName) || "wsOutput".equals(tagName)) {
				return true;
			}
    	}

		return false;
	}

    /**
     * Determines whether a given tag requires a class data picker control.
     * @param node The tag to check.
     **/    
	public static boolean requiresClassData(Node node) {

    	if (isODCTag(node)) {    	
	    	String tagName = node.getLocalName();

			if ("tree".equals(tagName))
				return true;
    	}
    	return false;
	}

    /**
     * Method isBindingExpression.
     * @param value
     * @return boolean true if the given tag value is a binding expression, else false
     */
    public static boolean isBindingExpression(String value) {
		// A binding expression needs at least "#{}", which is three characters. For example,
		// "#{a}" gives true, while "#{a" and "${a}" give false. "#{}" itself gives true.
		if (value == null || value.length() < 3) {
			return false;
		}
		if (value.charAt(0) == '#') {
			if (value.charAt(1) != '{' || value.charAt(value.length() - 1) != '}') {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
    /**
     * Collects the single-valued attributes available as part of a client variable.
     * @param value  The variable to gather the single-valued attributes for.
     * @param restAttributes A reference name appended to the variable with a '.' separator.
     * @param doc The page Document used to resolve the variable.
     **/    
	public static String[] collectAttributeNames(String value, String restAttributes, Document doc) {
		return collectAttributeNames(value,restAttributes,(Node)doc);
	}
	
	/**
     * Collects the single-valued attributes available as part of a client (not server) variable.
     * @param value  The variable to gather the single-valued attributes for.
     * @param restAttributes A reference name appended to the variable with a '.' separator.
     * @param node The page Node used to resolve the variable.
     **/    
	public static String[] collectAttributeNames(String value, String restAttributes, Node node) {
		return collectAttributeNames(value, restAttributes, node, true);
	}
	
	/**
     * Collects the single-valued attributes available as part of a variable.
     * @param value  The variable to gather the single-valued attributes for.
     * @param restAttributes A reference name appended to the variable with a '.' separator.
     * @param node The page Node used to resolve the variable.
     * @param bClient Indicates whether to use client (if true) or server (if false) values.
     **/    
	public static String[] collectAttributeNames (String value, String restAttributes, Node node, boolean bClient) {

		// Every path returns an array and never null. The array is empty when nothing resolves.
		String[] names = new String[0]; //empty

		try {
			if (value == null || value.equals("")) {
				return names;
			}

			String refStr = ClientDataUtil.stripVbl(value);
			
			//append the reference name
			if (restAttributes != null && restAttributes.length() > 0) {
				// The resolved path is the stripped variable, then '.', then restAttributes. For
				// example, stripped "emp" with "addr" gives "emp.addr".
				refStr = refStr + '.' + restAttributes;
			}

			IPageDataNode pnode;
			if (bClient) {
				pnode = ClientDataUtil.resolveClientValue(refStr, node);
			} else {
				pnode = ClientDataUtil.resolveServerValue(refStr, node, false);
			}
			
			if (pnode == null) {
				return names;
			}
			
			List children = pnode.getChildren();
			if (children == null) {
				return names;
			}
			ArrayList attrList = new ArrayList();
			for (int i = 0; i < children.size(); i++) {
				IPageDataNode child = (IPageDataNode)children.get(i);
				// Only single-valued children with a non-empty name are kept, in child order.
				if (ClientDataUtil.isSingleAttribute(child)) {
					String nodeName = ClientDataUtil.getNodeName(child);
					if (nodeName != null && (!nodeName.equals(""))) {
						attrList.add(nodeName);
					}
				}
			}
			
			if (attrList.size() == 0)
				return names;
				
			names = new String[attrList.size()];
			for (int i = 0; i < attrList.size(); i++) {
				names[i] = (String)attrList.get(i);
			}
		} catch (Exception e) {
			Debug.log(2, ("ODCTagUtil.collectAttributeNames(): " + e.getMessage()) ); //$NON-NLS-1$
			return new String[0];
		}
		return names;
	}

}
