/*
 * Supplies help text for an attribute of the selected JSF node. It tries a tag-specific resource
 * key first, then a key for the attribute alone, and otherwise defers to the inherited page. The
 * other pages in this package build on it.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.jsf.attrview.JsfAttributesViewUtil;
import com.ibm.etools.jsf.attrview.pages.JsfAllPage;
import com.ibm.etools.jsf.client.internal.nls.HelpTextResourceHandler;

import org.w3c.dom.Node;

public class ODCAllPage extends JsfAllPage {
	/* (非 Javadoc)
	 * @see com.ibm.etools.webedit.common.attrview.pages.HTMLPage#getAttributeHelp(java.lang.String)
	 */
	public String getAttributeHelp(String attrName) {
		// try a tag-specific help key first
		Node node = getNodeList().item(0);
		// Reads the tag of the first selected node into the inherited tagName field, replacing any
		// value a constructor set.
		tagName = JsfAttributesViewUtil.getTagName(node);
		if (tagName != null) {
			String tagKey = new StringBuffer("ATTRHELP_").append(tagName)
				.append("_").append(attrName).toString();
			String tagHelpText = HelpTextResourceHandler.getString(tagKey);
			// A missing key comes back wrapped in exclamation marks. For tag buttonPanel and
			// attribute alignContent, a miss returns "!ATTRHELP_buttonPanel_alignContent!".
			if (tagHelpText != null && !tagHelpText.equals(new StringBuffer("!").append(tagKey).append("!").toString()))
				return tagHelpText;
		}
		// get help text from bundle
		String key = new StringBuffer("ATTRHELP_").append(attrName).toString();
		String helpText = HelpTextResourceHandler.getString(key);
		if (helpText.equals(new StringBuffer("!").append(key).append("!").toString()))
			return super.getAttributeHelp(attrName);
		return helpText;
	}
}
