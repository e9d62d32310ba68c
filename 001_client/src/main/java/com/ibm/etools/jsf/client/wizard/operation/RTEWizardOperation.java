/*
 * Registers mappings from the client plug-in's install folder to target paths in the web project
 * when the operation is built: the rich text editor resources, two runtime jars and the tag
 * library files. It then records the plug-in's version as the runtime version.
 */
package com.ibm.etools.jsf.client.wizard.operation;

import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;
import com.ibm.etools.jsf.support.wizard.JsfWizardOperationBase;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Creates resources for richtext editor
 */
public class RTEWizardOperation extends JsfWizardOperationBase {
    

    private static final String DOC_EDITOR_JAR = "rte/runtime/DocEditor.jar"; //$NON-NLS-1$
    private static final String RTE_JAR = "rte/runtime/rte.jar"; //$NON-NLS-1$
    private static final String RESOURCE_DIR ="rte/resources"; //$NON-NLS-1$
    private static final String TLD = "rte/tld"; //$NON-NLS-1$
    private static final String PLUGIN_ID = "com.ibm.etools.jsf.client"; //$NON-NLS-1$

    public RTEWizardOperation() {
        String installLocation = ODCWizardUtil.getInstallLocation(PLUGIN_ID);
        // When the install location cannot be resolved, no mappings are added, but the runtime
        // version below is still set.
        if (installLocation != null) {
            IPath installPath = new Path(installLocation);
            // The empty target, unlike the three below, places these resources outside WEB-INF.
            addWizardDirectoryMapping(installPath.append(RESOURCE_DIR).toOSString(),"");  //$NON-NLS-1$
            addWizardDirectoryMapping(installPath.append(DOC_EDITOR_JAR).toOSString(), "/WEB-INF/lib");   //$NON-NLS-1$
            addWizardDirectoryMapping(installPath.append(RTE_JAR).toOSString(), "/WEB-INF/lib"); //$NON-NLS-1$
            addWizardDirectoryMapping(installPath.append(TLD).toOSString(), "/WEB-INF/tld"); //$NON-NLS-1$
            
        }
        setRuntimeVersion(getPluginVersion(PLUGIN_ID));
    }
    
    
    /**
     * Returns true unconditionally, with no checks on the wizard's state.
     */
    public boolean isCorrectOperation() {
        return true;
    }
}
