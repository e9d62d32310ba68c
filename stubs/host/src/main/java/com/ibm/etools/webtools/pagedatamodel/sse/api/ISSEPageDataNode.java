/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode: a data node that stands for a tag of the page. */
package com.ibm.etools.webtools.pagedatamodel.sse.api;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface ISSEPageDataNode extends IPageDataNode {
	IDOMNode getDOMNode();
}
