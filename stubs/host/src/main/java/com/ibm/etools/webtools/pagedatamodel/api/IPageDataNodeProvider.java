/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider: makes the data node of a page tag it knows. */
package com.ibm.etools.webtools.pagedatamodel.api;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public interface IPageDataNodeProvider {
	String getTypeID();

	/** The data node for the tag, or null when the tag is not one of this provider's. */
	IPageDataNode createPageDataNode(IDOMNode node);

	boolean isStaticProvider();
}
