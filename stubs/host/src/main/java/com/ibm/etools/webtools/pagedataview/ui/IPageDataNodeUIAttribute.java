/* Stand-in for RAD's Page Data view interface com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute: the node adapter that tells how the Page Data view shows a data node. */
package com.ibm.etools.webtools.pagedataview.ui;

import org.eclipse.swt.graphics.Image;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface IPageDataNodeUIAttribute {
	Class ADAPTER_KEY = IPageDataNodeUIAttribute.class;

	Image getIcon(IPageDataNode node);

	String getLabel(IPageDataNode node);

	String getDescription(IPageDataNode node);

	/** The id of the drag and drop transfer the node is dragged with. */
	String getDNDTransferID();

	/** Whether the view expands the node when it is added. */
	boolean expandOnAdd(IPageDataNode node);
}
