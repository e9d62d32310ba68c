package com.ibm.etools.jsf.client.pagedata;

import com.ibm.etools.jsf.client.ClientPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.wst.sse.ui.internal.util.RegistryReader;
import org.osgi.framework.Bundle;

/**
 * Registry reading class for reading client data registrations.
 *
 */
public class ClientDataRegistryReader extends RegistryReader {
	private static ClientDataRegistryReader singleton;

	public static final String NA_EXTPNT_ID = "clientDataDefinitions";
	public static final String NA_ELMNT_NAME = "clientDataDefinition";
	public static final String ATTR_ID = "id";
	public static final String ATTR_CLASS = "class";

	private Map clientDataMap;
	private boolean clientDataParsed = false;

	protected ClientDataRegistryReader() {
		super();
		this.clientDataMap = new HashMap(1);
	}

	/**
	 * Overrides the <code>readElement</code> in <code>RegistryReader</code>.
	 *
	 */
	protected boolean readElement(IConfigurationElement element) {
		if (element.getName().equalsIgnoreCase(NA_ELMNT_NAME))
			return parseClientDataElement(element);

		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * Handle the given element parsing.
	 * @return boolean true-if parsing is successful; false otherwise
	 */
	private boolean parseClientDataElement(IConfigurationElement element) {
		String classAttribute = element.getAttribute(ATTR_CLASS);
		String id = element.getAttribute(ATTR_ID);

		if (classAttribute == null || id == null)
			return false;

		final Object[] ret = new Object[1];
		createClass(element, ret);	// instantiate the extension
		if (ret[0] == null)
			return false;

		clientDataMap.put(id, ret[0]);	// insert into the map

		return true;
	}

	//-------------------------------------------------------------------------
	/**
	 * Given the intended extension point, attempt to create the agent from
	 * the associate bundle.
	 * @param element the <code>IConfigurationElement</code>
	 * @param ret return value with the element <code>Object</code> if successful
	 */
	protected void createClass(final IConfigurationElement element, final Object [] ret) {
		// Create the extension point
		//
		// Get the name of the plug-in that has the extension point
		String pluginId = element.getDeclaringExtension().getNamespaceIdentifier();

		// load plugin 
		Bundle plugin = Platform.getBundle(pluginId);

		if (plugin.getState() == Bundle.ACTIVE) {
			try {
				ret[0] = element.createExecutableExtension(ATTR_CLASS);
			}
			catch (CoreException e) {
				// Ignore exception here.
			}
		}
		else {
			final CoreException[] exc = { null };
			BusyIndicator.showWhile(null, new Runnable() {
				public void run() {
					try {
						ret[0] = element.createExecutableExtension(ATTR_CLASS);
					}
					catch (CoreException e) {
						exc[0] = e;
					}
				}
			});

			CoreException failure = exc[0];
		}
	}

	//-------------------------------------------------------------------------
	/** Process the client data definitions from the registry.
	 */
	private void parseClientData() {
		readRegistry(Platform.getExtensionRegistry(),
			ClientPlugin.getDefault().getBundle().getSymbolicName(),
			NA_EXTPNT_ID);
	}

	//-------------------------------------------------------------------------
	/**
	 * Return the client data map.
	 * <p>The client data map is a String-to-definition map. The String is the
	 * internal ID and the definition is the attached object.</p>
	 *
	 * @return Map client data definition map
	 */ 
	public static Map getClientDataMap() {
		ClientDataRegistryReader singleton = getSingleton();

		if (!singleton.clientDataParsed) {
			singleton.parseClientData();
			singleton.clientDataParsed = true;
		}

		return singleton.clientDataMap;
	}

	//-------------------------------------------------------------------------
	/**
	 * Singleton builder.
	 */
	private static ClientDataRegistryReader getSingleton() {
		if (singleton == null)
			singleton = new ClientDataRegistryReader();

		return singleton; 
	}
}
