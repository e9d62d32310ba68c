/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode: a Java bean of the page (or a property of one); its children are its properties. */
package com.ibm.etools.webtools.pagedataview.javabean;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.impl.ServerPageDataNode;

public class JavaBeanPageDataNode extends ServerPageDataNode {
	public JavaBeanPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode domNode, String name, String className) {
		super(model, parent, domNode, name, className);
	}
}
