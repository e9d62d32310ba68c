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
		tagName = JsfAttributesViewUtil.getTagName(node);
		if (tagName != null) {
			String key0 = new StringBuffer("ATTRHELP_").append(tagName)
				.append("_").append(attrName).toString();
			String helpText0 = HelpTextResourceHandler.getString(key0);
			if (helpText0 != null && !helpText0.equals(new StringBuffer("!").append(key0).append("!").toString()))
				return helpText0;
		}
		// get help text from bundle
		String key = new StringBuffer("ATTRHELP_").append(attrName).toString();
		String helpText = HelpTextResourceHandler.getString(key);
		if (helpText.equals(new StringBuffer("!").append(key).append("!").toString()))
			return super.getAttributeHelp(attrName);
		return helpText;
	}
}
