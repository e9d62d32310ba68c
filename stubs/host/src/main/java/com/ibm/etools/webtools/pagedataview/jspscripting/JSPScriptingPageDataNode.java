/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.jspscripting.JSPScriptingPageDataNode: a JSP scripting variable of the page (a bean declared by the page's scripting). */
package com.ibm.etools.webtools.pagedataview.jspscripting;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;

public class JSPScriptingPageDataNode extends JavaBeanPageDataNode {
	public JSPScriptingPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String name, String className) {
		super(model, parent, domNode, name, className);
	}
}
