/*
 * Prepares a web project for the client runtime by mapping a runtime jar into /WEB-INF/lib and a
 * resource folder into the web root, both taken from this plugin's install location. The
 * constructor maps the client.runtime copies. Setting the target project reruns the mapping, which
 * swaps in the ibmc copies when the project does not use the SDO library. Before resources are
 * copied, a default properties file is written to the project's source folder and to its
 * WEB-INF/classes folder.
 */
package com.ibm.etools.jsf.client.wizard.operation;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.wizard.ODCServerUtil;
import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.support.wizard.JsfWizardOperationBase;
import com.ibm.etools.jsf.util.JsfProjectUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Creates resource for Odyssey Data Client 
 */
public class ODCWizardOperation extends JsfWizardOperationBase {

    /**
     * Unconditionally reports this operation as applicable.
     */
    public boolean isCorrectOperation() {
        return true;
    }
    
    
    
    /**
     * Appended to a runtime folder under the install location; mapped into /WEB-INF/lib.
     */
    static final String RUNTIME_JAR = "/runtime/odc-jsf.jar"; //$NON-NLS-1$
    static final String  RESOURCE_DIR ="/resources"; //$NON-NLS-1$
    
    
    /**
     * Used both to read the runtime version and to locate the install folder.
     */
    private static final String PLUGIN_ID = "com.ibm.etools.jsf.client"; //$NON-NLS-1$

    public ODCWizardOperation() {
        setRuntimeVersion(getPluginVersion(PLUGIN_ID));
        String installLocation = ODCWizardUtil.getInstallLocation(PLUGIN_ID);
        // With no known install location, no mappings are added, so nothing is copied from the
        // runtime folders.
        if (installLocation != null) {
            IPath installPath = new Path(installLocation);
 
            addWizardDirectoryMapping(installPath.append("client.runtime/"+RUNTIME_JAR).toOSString(),  //$NON-NLS-1$
                "/WEB-INF/lib"); //$NON-NLS-1$
            addWizardDirectoryMapping(installPath.append("client.runtime/"+RESOURCE_DIR).toOSString(),  //$NON-NLS-1$
                    "/"); //$NON-NLS-1$ 
          }

    }

    public void setTargetProject(IProject targetProject) {
    	// The superclass call must come first so that setup reads the new project from
    	// getTargetProject.
    	super.setTargetProject(targetProject);
        setup();
    }
    
    protected void setup() {
        setupDirectoryMapping(PLUGIN_ID);
    }

	/**
	 * Without the SDO library, maps the ibmc runtime in place of the client.runtime one.
	 */
	protected void setupDirectoryMapping(String pluginID) {
		String installLocation = ODCWizardUtil.getInstallLocation(pluginID);
		if (installLocation != null) {
			IPath installPath = new Path(installLocation);
			// Removal only works when the paths are built exactly as in the constructor, so both
			// use the same install path, prefix and constants.
			if(!ODCServerUtil.isUseSDOLibrary(getTargetProject())){
				removeWizardDirectoryMapping(installPath.append("client.runtime/"+ODCWizardOperation.RUNTIME_JAR).toOSString()); //$NON-NLS-1$
				removeWizardDirectoryMapping(installPath.append("client.runtime/"+ODCWizardOperation.RESOURCE_DIR).toOSString()); //$NON-NLS-1$
				
				// The ibmc copies take the place of the removed client.runtime copies at the same
				// targets.
				addWizardDirectoryMapping(installPath.append("ibmc/"+RUNTIME_JAR).toOSString(),  //$NON-NLS-1$
						"/WEB-INF/lib"); //$NON-NLS-1$
				addWizardDirectoryMapping(installPath.append("ibmc/"+RESOURCE_DIR).toOSString(),  //$NON-NLS-1$
				"/");				 //$NON-NLS-1$ 
			}
		}
	}
    
    /**
     * Runs before the resource copy, so both properties files exist once the runtime resources
     * land in the project.
     */
    protected void doBeforeResourceCopy(IProgressMonitor monitor) throws CoreException {
        createPropertiesFile(monitor);
    }

    protected void createPropertiesFile(IProgressMonitor monitor) throws CoreException {
        IFile sourceFile = getSourcePropertyFile();
        IFile buildFile = getBuildPropertyFile();
        try {
            // One buffer feeds both files, so they always get identical contents.
            byte[] buf = getPropertiesContents(); 
            ByteArrayInputStream in = new ByteArrayInputStream(buf);
            // The file is null when its folder can't be found, and an existing file is left as is,
            // so user edits survive a rerun.
            if(sourceFile!=null && !sourceFile.exists()){
                sourceFile.create(in, true, null);
            }
            // The first create reads the stream to its end, so it is rewound to offset zero before
            // the second create reuses it.
            in.reset();
            if(buildFile!=null && !buildFile.exists()){
                buildFile.create(in, true, null);
            }
            
        } catch (CoreException e) {
            // The failure is logged and then rethrown, so the caller still sees it, and the build
            // file is not written.
            Debug.log(2, "ODCWizardOperation.createPropertiesFile(): " + e.getMessage()); //$NON-NLS-1$
            throw e;
        }
    }
    
    protected byte[] getPropertiesContents() {
        Properties properties = new Properties();
        // If a subclass's fillProperties returns false, the bytes are empty, and the new files are
        // created empty rather than skipped.
        if (!fillProperties(properties)) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            properties.store(outputStream, null);
        } catch (IOException e) {
            // A failed store also gives empty bytes, and the files are then created empty.
            return new byte[0];
        }
        return outputStream.toByteArray();
    }
    
    /**
     * Default key values, which a subclass can override or extend; returning true lets them be
     * written.
     */
    protected boolean fillProperties(Properties properties) {
        properties.setProperty("ECORE_FILES", ""); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("EMAP_FILES", ""); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("CLIENT_LOCALE", "en_US"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("PATH_PREFIX", ".ibmjsfres"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("CLIENT_DEBUG_MODE", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("CLIENT_LOG_LEVEL", "-1"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("SERVER_LOG_LEVEL", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("SERVER_LOG_FILENAME", ""); //$NON-NLS-1$  //$NON-NLS-2$
        properties.setProperty("MEDIATOR_DEBUG_MODE", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("PROGRESSBAR", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.setProperty("REQUEST_CLASS", "com.ibm.faces.bf.util.HttpRequestRetrieverForServlet");
        
        return true;
    }
    

    protected IFile getSourcePropertyFile(){
        // Null when the project has no source folder, which makes createPropertiesFile skip this
        // copy.
        IResource sourceFolder = ClientDataUtil.getSourceFolder(getTargetProject());
        if(sourceFolder!=null){
            return ResourcesPlugin.getWorkspace().getRoot().getFile(sourceFolder.getFullPath().append("OdysseyBrowserFramework.properties")); //$NON-NLS-1$
        }
        return null;
    }   

    
    protected IFile getBuildPropertyFile(){
        // The copy in WEB-INF/classes sits on the web application's classpath at run time. Null
        // here skips it.
        IContainer buildPathFolder = JsfProjectUtil.getWebInfClassesFolder(getTargetProject());
        if(buildPathFolder!=null){
            IPath buildPath= buildPathFolder.getFullPath();
            return ResourcesPlugin.getWorkspace().getRoot().getFile(buildPath.append("OdysseyBrowserFramework.properties")); //$NON-NLS-1$
        }
        return null;
    }
    

}
