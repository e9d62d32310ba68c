/* Stand-in for WTP's interface org.eclipse.wst.common.componentcore.resources.IVirtualComponent (see ComponentCore). */
package org.eclipse.wst.common.componentcore.resources;

import java.util.Properties;

/**
 * Declares only three of the many methods of the real WTP interface.
 */
public interface IVirtualComponent {
	IVirtualFolder getRootFolder();

	Properties getMetaProperties();

	void setMetaProperty(String name, String value);
}
