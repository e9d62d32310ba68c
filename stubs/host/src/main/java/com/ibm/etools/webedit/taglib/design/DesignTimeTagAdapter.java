/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.taglib.design.DesignTimeTagAdapter: the node adapter of a custom tag's design-time view. */
package com.ibm.etools.webedit.taglib.design;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;

public interface DesignTimeTagAdapter extends INodeAdapter {
	/** Renders the tag's design-time view again. */
	void refresh();
}
