/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.support.wizard.WizardUtil: the operation that adds a JSF
 * taglib's runtime (a "feature") to a web project. Plug-ins register them at the stand-in host's extension point
 * "host.wizardOperations": <operation uri="taglib URI" class="a WTPOperation"/>; the operation gets the project by
 * its setTargetProject(IProject) method.
 */
package com.ibm.etools.jsf.support.wizard;

import java.lang.reflect.Method;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.jsf.registry.ExtensionRegistry;
import com.ibm.etools.jsf.support.Debug;

public class WizardUtil {
	public static final String WIZARD_OPERATIONS = "host.wizardOperations";

	/** A new operation for the feature (taglib URI) on the project, or null when none is registered. */
	public static WTPOperation buildWizardOperation(String featureUri, IProject project) {
		if (featureUri == null)
			return null;
		IConfigurationElement[] elements = ExtensionRegistry.getConfigurationElements(WIZARD_OPERATIONS);
		for (int i = 0; i < elements.length; i++) {
			if (!featureUri.equals(elements[i].getAttribute("uri")))
				continue;
			try {
				Object operation = elements[i].createExecutableExtension("class");
				if (operation instanceof JsfWizardOperationBase && elements[i].getAttribute("feature") != null)
					((JsfWizardOperationBase) operation).setFeatureId(elements[i].getAttribute("feature"));
				Method setter = operation.getClass().getMethod("setTargetProject", IProject.class);
				setter.invoke(operation, project);
				return (WTPOperation) operation;
			} catch (Exception e) {
				Debug.log(2, "WizardUtil.buildWizardOperation(" + featureUri + "): " + e);
			}
		}
		return null;
	}
}
