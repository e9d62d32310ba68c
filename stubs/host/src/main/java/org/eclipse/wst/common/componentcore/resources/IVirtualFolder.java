/* Stand-in for WTP's interface org.eclipse.wst.common.componentcore.resources.IVirtualFolder (see ComponentCore). */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IContainer;

/**
 * Declares only one of the many methods of the real WTP interface.
 */
public interface IVirtualFolder {
	/** The workspace folder the virtual folder maps to. */
	IContainer getUnderlyingFolder();
}
