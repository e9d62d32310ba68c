/* Stand-in for RAD's code-behind class com.ibm.etools.webtools.codebehind.pdm.data.nodes.ManagedBeanPageDataNode: a JSF managed bean shown in the page data. */
package com.ibm.etools.webtools.codebehind.pdm.data.nodes;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;

public class ManagedBeanPageDataNode extends JavaBeanPageDataNode {
	public ManagedBeanPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String name, String className) {
		super(model, parent, domNode, name, className);
	}
}
