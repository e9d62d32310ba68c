/* Stand-in for RAD's Page Data view interface com.ibm.etools.webtools.pagedataview.ui.dnd.IDropActionMediator: decides whether and how dragged data nodes drop on a tag. */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface IDropActionMediator {
	/** null: the target takes the data as usual. */
	DropTargetConfig getDropTargetConfig(IDropColleague colleague, IPageDataNode[] dropObject, DropTargetDescription target);

	/** operation: 2 = bind, 3 = prohibited. */
	DropHint getDropHint(IDropColleague colleague, IPageDataNode[] dropObject, DropTargetDescription target, short operation);

	DropActionConfig getDropActionConfig(IDropColleague colleague, IPageDataNode[] dropObject, DropTargetDescription target, short dropAction);
}
