/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.registry.ExtensionRegistry: the JSF contributions that
 * plug-ins register at the stand-in host's extension point "host.bindingCustomizers":
 *   <bindingCustomizer taglibUri="..." class="..."/>   (an IBindingCustomizer for the tags of that taglib)
 */
package com.ibm.etools.jsf.registry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

import com.ibm.etools.jsf.databind.commands.builder.IBindingCustomizer;
import com.ibm.etools.jsf.support.Debug;

public class ExtensionRegistry {
	public static final String BINDING_CUSTOMIZERS = "host.bindingCustomizers";
	private static ExtensionRegistry registry;
	private Map customizers = new HashMap();

	public static synchronized ExtensionRegistry getRegistry() {
		if (registry == null) {
			registry = new ExtensionRegistry();
			registry.read();
		}
		return registry;
	}

	/**
	 * The elements registered at the stand-in host's extension point; none when no extension registry runs. The stand-in
	 * host's registries (this one, DefinitionsRegistry, WizardUtil) read their points with it.
	 */
	public static IConfigurationElement[] getConfigurationElements(String point) {
		IExtensionRegistry extensions = Platform.getExtensionRegistry();
		return extensions != null ? extensions.getConfigurationElementsFor(point) : new IConfigurationElement[0];
	}

	private void read() {
		IConfigurationElement[] elements = getConfigurationElements(BINDING_CUSTOMIZERS);
		for (int i = 0; i < elements.length; i++) {
			try {
				Object customizer = elements[i].createExecutableExtension("class");
				if (customizer instanceof IBindingCustomizer)
					customizers.put(elements[i].getAttribute("taglibUri"), customizer);
			} catch (CoreException e) {
				Debug.log(2, "ExtensionRegistry: " + e.getMessage());
			}
		}
	}

	/** The binding customizer registered for the taglib, or null. */
	public IBindingCustomizer getBindingCustomizer(String taglibUri) {
		return taglibUri != null ? (IBindingCustomizer) customizers.get(taglibUri) : null;
	}
}
