package com.ibm.etools.jsf.client.internal.pagedata;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.pagedata.ClientDataRegistryReader;
import com.ibm.etools.jsf.client.pagedata.DynMediatorProxy;
import com.ibm.etools.jsf.client.pagedata.EMapWriterProxy;
import com.ibm.etools.jsf.client.pagedata.model.ClientDataMediator;
import com.ibm.etools.jsf.client.pagedata.model.IClientDataDefinition;
import com.ibm.etools.jsf.client.pagedata.model.IODCBindingAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.client.pagedata.model.ODCModelPageDataNode;
import com.ibm.etools.jsf.client.wizard.ODCServerUtil;
import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;
import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;
import com.ibm.odcb.jrender.mediators.DynamicMediator;
import com.ibm.odcb.jrender.misc.ODCClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMRunner;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.SocketUtil;
import org.eclipse.jdt.launching.VMRunnerConfiguration;
import org.eclipse.jem.workbench.utility.JemProjectUtilities;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Utility methods for client data
 */
public class ClientDataUtil {

	public final static String MESSAGE_REGEN_WDO4JS = Messages._UI_ODC_TOOLS_ODCBFPDUtil_Server_side_data_corresponding_to_the_client_side_data____0____was_changed__do_you_want_to_regenerate_client_side_data__1;

	public final static String DYN_WDO_PACKAGE = "com.ibm.dynwdo4jsmediators"; //$NON-NLS-1$

	private static final String TITLE_ERR_DIALOG = Messages._UI_ODC_TOOLS_EMapEditorDialog_EMap_Generation_Error_14;

	private static final String ERROR_MSG_INTERNAL_ERR = Messages._UI_ODC_TOOLS_ODCBFPDUTIL_Internal_error__1;

	private static final String ERROR_MSG_REMOVE_FAILED = Messages._UI_ODC_TOOLS_ODCBFPDUTIL_Failed_to_remove_mediators__2;

	public final static String ECORE_EXT = ".ecore"; //$NON-NLS-1$

	public final static String DM_ID_CLASS = "C"; //$NON-NLS-1$

	public final static String DM_ID_PROP = "P"; //$NON-NLS-1$

	public final static String DYN_MEDIATOR_CLASS = "com.ibm.odcb.jrender.mediators.DynamicMediator"; //$NON-NLS-1$
	public final static String ODC_CLASSLOADER_CLASS = "com.ibm.odcb.jrender.misc.ODCClassLoader"; //$NON-NLS-1$
	public final static String EMF_HELPER_CLASS = "com.ibm.odcb.jrender.misc.EMFHelper"; //$NON-NLS-1$
	public final static String DYN_MEDIATOR_PROXY = "com.ibm.etools.jsf.client.pagedata.DynMediatorProxy"; //$NON-NLS-1$
	public final static String EMAP_WRITER_PROXY = "com.ibm.etools.jsf.client.pagedata.EMapWriterProxy"; //$NON-NLS-1$

	public final static String WAS51_TYPE_ID = "com.ibm.etools.websphere.runtime.v51.base"; // project
																							// with
																							// WAS51
																							// webtools
																							// type
																							// id

	/**
	 * Check if the page data node is supported for client side data
	 * 
	 * @return true if a client data definition can handle the node
	 */
	static public boolean isSupportedDataNode(IPageDataNode pdNode) {
		Map clientDataMap = ClientDataRegistryReader.getClientDataMap();
		Iterator it = clientDataMap.values().iterator();
		while (it.hasNext()) {
			IClientDataDefinition def = (IClientDataDefinition) it.next();
			// The first definition in the registry map's iteration order decides;
			// generateDynamicMediator uses the same rule.
			if (def.canHandle(pdNode)) { // Find the first match
				return true;
			}
		}
		return false;
	}

	//
	/**
	 * Generate client data.
	 * 
	 * @return true if succeeded; false if failed or cancelled
	 */
	static public boolean generateDynamicMediator(IPageDataNode pdNode, boolean force, boolean regen) {
		Map clientDataMap = ClientDataRegistryReader.getClientDataMap();
		IClientDataDefinition cdDef = null;
		Iterator it = clientDataMap.values().iterator();
		while (it.hasNext()) {
			IClientDataDefinition def = (IClientDataDefinition) it.next();
			if (def.canHandle(pdNode)) { // Find the first match
				cdDef = def;
				break;
			}
		}
		if (cdDef == null) { // Not supported
			return false;
		} // endif
		IDOMNode ctNode = getDOMNode(pdNode);
		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(ctNode));
		boolean result = false;
		try {
			IProgressMonitor monitor = new NullProgressMonitor();
			// The project is built first when the definition asks for it, so the generator sees
			// current compiled classes.
			if (cdDef.needBuild()) {
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, "org.eclipse.jdt.core.javabuilder", null, //$NON-NLS-1$
						monitor);
			} // endif
			// result is set before the refreshes, so a failure while refreshing does not turn a
			// successful generation into false.
			result = cdDef.genMediator(pdNode, project, force, regen);
			// Refresh the generated resources in the workspace
			JsfProjectUtil.getWebInfClassesFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
			getSourceFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e) {
			Debug.log(2, "ClientDataUtil.generateDynamicMediator(): " + e.getMessage()); //$NON-NLS-1$
		} // endtry

		return result;
	} // end of generateDynamicMediator

	//
	/**
	 * Configure the ODC class loader
	 * 
	 * @return true if succeeded; false otherwise
	 */
	static public boolean configODCClassLoader(IProject project) {
		IPath srcPath = calculateJavaSourcePath(project);
		IPath classPath = JsfProjectUtil.getWebInfClassesFolder(project).getLocation();

		// The jars are looked up in the lib folder next to the classes folder, e.g.
		// ".../WEB-INF/classes" gives ".../WEB-INF/lib/odc-jsf.jar".
		IPath odcJarPath = classPath.removeLastSegments(1).append("lib").append("odc-jsf.jar"); //$NON-NLS-1$ //$NON-NLS-2$
		IPath modPath1 = classPath.removeLastSegments(1).append("lib").append("fda.jar"); //$NON-NLS-1$ //$NON-NLS-2$
		IPath modPath2 = classPath.removeLastSegments(1).append("lib").append("fdaj.jar"); //$NON-NLS-1$ //$NON-NLS-2$

		boolean result = false;
		try {
			// The source folder comes before the classes folder and the jars. The plugin's own
			// loader is the parent, so it is asked first.
			URL[] urls = new URL[] { srcPath.toFile().toURL(), classPath.toFile().toURL(), odcJarPath.toFile().toURL(),
					modPath1.toFile().toURL(), modPath2.toFile().toURL() };

			ClassLoader parentLoader = ClientDataUtil.class.getClassLoader();

			ClassLoader loader = new URLClassLoader(urls, parentLoader);
			// This replaces the loader that later ODC calls, such as the one in removeMediator,
			// run against.
			ODCClassLoader.setClassLoader(loader);
			result = true;
		} catch (MalformedURLException e) {
			Debug.log(2, "ClientDataUtil.configureODCClassLoader(): " + e.getMessage()); //$NON-NLS-1$
		} // endtry
		return result;
	}

	//
	/**
	 * Remove the mediator from the project for the page data node
	 * 
	 * @return null if succeeded; an error message otherwise
	 */
	static public String removeMediator(ODCModelPageDataNode pdNode) {
		IDOMNode domNode = ((ISSEPageDataNode) pdNode).getDOMNode();
		if (domNode == null) {
			return ERROR_MSG_INTERNAL_ERR;
		} // endif

		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(domNode));
		if (project == null) {
			return ERROR_MSG_INTERNAL_ERR; //$NON-NLS-1$
		} // end if

		// The ODC loader has to point at this project before RemoveDynamicMapping runs.
		if (configODCClassLoader(project) == false) {
			return ERROR_MSG_INTERNAL_ERR;
		} // endif

		String name = pdNode.getLogicalName(); // Root node name
		IPath srcPath = calculateJavaSourcePath(project);
		// The package becomes a relative path with the platform separator, e.g.
		// "com/ibm/dynwdo4jsmediators" on Unix.
		String pkgPath = DYN_WDO_PACKAGE.replace('.', File.separatorChar);
		String propPath = srcPath.append("OdysseyBrowserFramework.properties").toOSString(); //$NON-NLS-1$
		IPath buildPathIP = JsfProjectUtil.getWebInfClassesFolder(project).getLocation();
		String buildPath = buildPathIP.toOSString();
		if (!DynamicMediator.RemoveDynamicMapping(name, pkgPath, propPath, srcPath.toOSString(), buildPath)) {
			return ERROR_MSG_REMOVE_FAILED;
		} // endif

		// Refresh resource
		IProgressMonitor monitor = new NullProgressMonitor();
		// A failed refresh is only logged; the removal is still reported as success.
		try {
			JsfProjectUtil.getWebInfClassesFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
			getSourceFolder(project).refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e) {
			Debug.log(2, "ClientDataUtil.removeMediator(): " + e.getMessage()); //$NON-NLS-1$
		}

		return null;
	}

	//
	static public Properties getOBFProperties(IPath jsrcPath) {
		File prFile = jsrcPath.append("OdysseyBrowserFramework.properties").toFile(); //$NON-NLS-1$
		if (prFile == null) {
			return null;
		} // end if
		try {
			InputStream prStream = new FileInputStream(prFile);
			if (prStream == null) {
				return null;
			} // end
			Properties prop = new Properties();
			try {
				prop.load(prStream);
			} finally {
				prStream.close();
			}
			return prop;
		} catch (FileNotFoundException e) {
			Debug.log(2, "ClientDataUtil.getOBFProperties(): " + e.getMessage()); //$NON-NLS-1$
		} catch (IOException e) {
			Debug.log(2, "ClientDataUtil.getOBFProperties(): " + e.getMessage()); //$NON-NLS-1$
		} // endcatch
		return null;
	} // end of getOBFProperties

	/**
	 * find a mediator path for a class. Return null if not found, return a path
	 * otherwise
	 * 
	 * @param typeName
	 * @param context
	 * @param relative
	 * @return
	 */
	static public String findWDO4JSMediator(String typeName, Node context, boolean relative) {

		if (context == null) {
			return null;
		} // end if
		if (typeName == null || typeName.length() == 0) {
			return null;
		} // end if
		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(context));
		IPath jsrcPath = calculateJavaSourcePath(project);
		Properties prop = getOBFProperties(jsrcPath);
		String ecs = ""; //$NON-NLS-1$
		if (prop != null) {
			ecs = prop.getProperty("ECORE_FILES"); //$NON-NLS-1$
		} // end if
		if (ecs != null) {
			// ECORE_FILES is a space-separated list. A missing file or key leaves ecs null and
			// nothing is found.
			StringTokenizer ecst = new StringTokenizer(ecs, " "); //$NON-NLS-1$
			while (ecst.hasMoreTokens()) {
				String entry = ecst.nextToken();
				// Each entry is expected to contain ".ecore". The part before its last occurrence
				// is the mediator path without extension, e.g. "pkg/Cust.ecore" gives "pkg/Cust";
				// loadEMap then adds ".emap".
				int extIdx = entry.lastIndexOf(ClientDataUtil.ECORE_EXT);
				String mediatorRelativeName = entry.substring(0, extIdx);
				IPath mediatorPath = jsrcPath.append(mediatorRelativeName);
				Element mapping = loadEMap(mediatorPath.toOSString());
				if (mapping != null) {
					Element ecMap = findEClassMapByType(mapping, typeName);
					if (ecMap != null) { // found mediator
						if (relative) {
							return mediatorRelativeName;
						} // end if
						return mediatorPath.toOSString();
					} // end if
				} // end if mapping
			} // end while loop
		} // end if found ecs
		return null;
	} // end of findWDO4JSMediator

	//
	static public IPageDataNode findServerData(String value, IDOMNode context) {
		if (value == null || value.length() == 0) {
			return null;
		}
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel(context);
		IPageDataNode root = pdModel != null ? pdModel.getRoot() : null;
		List children = root != null ? root.getChildren() : null;
		return findServerDataLoop(value, children);
	}

	//
	private static IPageDataNode findServerDataLoop(String value, List nodes) {
		int numNodes = nodes != null ? nodes.size() : 0;
		Class key = IPageDataNodeUIAttribute.ADAPTER_KEY;
		for (int idx = 0; idx < numNodes; idx++) {
			IPageDataNode data = (IPageDataNode) nodes.get(idx);
			// Only server data is searched here.
			if ("Client Side".equals(data.getDataCategory())) { //$NON-NLS-1$
				continue;
			} // end
			String curVal = generateArrayValueRef(data);
			String curRef = ClientDataUtil.stripVbl(curVal);
			// Nodes with a UI adapter and an empty reference are treated as containers and
			// searched through. All others are compared by their full generated value ref, so
			// value must be in that form.
			if (data.getAdapter(key) != null && (curRef == null || curRef.length() == 0)) {
				List children = data.getChildren();
				IPageDataNode res = findServerDataLoop(value, children);
				if (res != null) {
					return res;
				} // end if
			} else {
				if (value.equals(curVal)) {
					return data;
				} // end if
			} // end else
		} // end for
		return null;
	} // end of findServerDataLoop

	//
	static public IPageDataNode findServerDataNode(IPageDataNode clientData) {
		if (clientData instanceof IODCPageDataNode) {
			IODCPageDataNode node = (IODCPageDataNode) clientData;
			return node.getServerData();
		}
		return null;
	}

	static public Element findEClassMapByType(Element mapping, String runtimeType) {
		// The emap is read two levels deep: root, then package elements, then class maps with an
		// app_class attribute. The first class map whose app_class equals runtimeType is returned.
		for (Node epackage = mapping.getFirstChild(); epackage != null; epackage = epackage.getNextSibling()) {
			if (epackage instanceof Element) {
				for (Node ecMap = epackage.getFirstChild(); ecMap != null; ecMap = ecMap.getNextSibling()) {
					if (ecMap instanceof Element) {
						String cl_nm = ((Element) ecMap).getAttribute("app_class"); //$NON-NLS-1$
						if (runtimeType.equals(cl_nm)) {
							return (Element) ecMap;
						}
					} // end if
				} // end for
			} // end if
		} // end for
		return null;
	}

	//
	public static EPackage loadECore(String mediatorPath) {
		URI ecURI = URI.createFileURI(mediatorPath + ECORE_EXT);
		XMIResource xmiRes = new XMIResourceImpl(ecURI);
		Map opts = xmiRes.getDefaultLoadOptions();
		opts.put(XMIResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		EPackage ePackage = null;
		try {
			xmiRes.load(opts);
			// The first root object of the resource is taken as the EPackage. A load failure
			// returns null.
			ePackage = (EPackage) xmiRes.getContents().get(0);
		} catch (IOException e) {
			// Message: Error parsing eCore.
		}
		return ePackage;
	}

	//
	public static Element loadEMap(String mediatorPath) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		} catch (ParserConfigurationException e) {
			// Parser does not support these features; keep its defaults
		}
		factory.setExpandEntityReferences(false);
		Element mappingElement = null;
		try {
			// Parse errors, configuration errors and a missing file all give null.
			File emapFile = new File(mediatorPath + ".emap"); //$NON-NLS-1$
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document emapDoc = builder.parse(emapFile);
			mappingElement = emapDoc.getDocumentElement();
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
		}
		return mappingElement;
	}

	//
	/**
	 * Return the class name for the IPageDataNode
	 * 
	 * @return the class name, or null if not found
	 */
	static public String getNodeClassName(IPageDataNode pdNode) {
		if (pdNode == null) {
			return null;
		}
		String clName = null;
		if (!(pdNode instanceof IODCPageDataNode)) {
			Map cdMap = ClientDataRegistryReader.getClientDataMap();
			Iterator it = cdMap.values().iterator();
			while (it.hasNext()) {
				IClientDataDefinition def = (IClientDataDefinition) it.next();
				clName = def.getNodeClassName(pdNode);
				if (clName != null) {
					break;
				} // End of if
			} // end while loop
		} else {
			clName = ((IODCPageDataNode) pdNode).getType();
		} // end if
		// The binding's runtime type is the last resort, after the registry definitions or the ODC
		// node type.
		if (clName == null) { // Try server side class name
			Class key = IBindingAttribute.ADAPTER_KEY;
			IBindingAttribute ba = (IBindingAttribute) pdNode.getAdapter(key);
			clName = ba != null ? ba.getRuntimeType(pdNode) : null;
		} // end if
		if (clName != null) {
			// Only a trailing "[]" is removed: "com.x.Cust[]" gives "com.x.Cust". The lookup
			// starts at length - 2, so an earlier "[]" does not count.
			if (clName.indexOf("[]", clName.length() - 2) >= 0) { //$NON-NLS-1$
				return clName.substring(0, clName.length() - 2);
			} // end
		}
		return clName;
	} // end of getNodeClassName

	//
	/**
	 * Find the first data node for the specified class name
	 * 
	 * @return the data node, or null if not found
	 */
	static public IPageDataNode findDataNodeByClass(String className, Node context, String category) {
		if (context == null) {
			return null;
		} // end if
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel((IDOMNode) context);
		if (className == null || className.length() == 0 || pdModel == null) {
			return null;
		} // end if

		IPageDataNode pdRoot = pdModel.getRoot();
		if (pdRoot == null) {
			return null;
		} // endif
		List nodeList = pdRoot.getChildren();
		for (int nodeIdx = 0; nodeIdx < nodeList.size(); nodeIdx++) {
			IPageDataNode node = (IPageDataNode) nodeList.get(nodeIdx);
			// This calls the IPageDataNode overload, which makes a new search set for each
			// top-level node.
			IPageDataNode result = findDataNodeByClass(className, node, category);
			if (result != null) {
				return result;
			} // End if
		} // End of for
		return null;
	} // End of findDataNodeByClass

	//
	/**
	 * Find the first data node for the specified class name
	 * 
	 * @return the data node, or null if not found
	 */
	static public IPageDataNode findDataNodeByClass(String className, IPageDataNode root, String category) {
		// HashSet for recursive searching
		Set searched = new HashSet();
		return findDataNodeByClassLoop(root, className, searched, category);
	}

	//
	static public ClassLoader getProjectLoader(IProject project) {
		List urlList = new ArrayList();
		try {
			// Add ODC runtime archive
			String path;
			if (ODCServerUtil.isUseWDOLibrary(project)) {
				path = "ibmc"; //$NON-NLS-1$
			} else {
				path = "client.runtime"; //$NON-NLS-1$
			} // endif
			// The bundled runtime jar comes from a different plugin folder depending on whether
			// the project uses the WDO library.
			IPath obfPath = new Path(ODCWizardUtil.getInstallLocation(ClientPlugin.pluginID)).append(path) //$NON-NLS-1$
					.append("runtime").append("odc-jsf.jar"); //$NON-NLS-1$ //$NON-NLS-2$
			urlList.add(obfPath.toFile().toURL());

			urlList.add(ClientDataUtil.getSourceFolder(project).getLocation().toFile().toURL());

			// Class path
			urlList.add(JsfProjectUtil.getWebInfClassesFolder(project).getLocation().toFile().toURL());

			// Add additional user specified Jars
			IWorkspaceRoot ws = project.getWorkspace().getRoot();
			IClasspathEntry[] cp = JemProjectUtilities.getJavaProject(project).getResolvedClasspath(true);
			for (int idx = 0; idx < cp.length; idx++) {
				IClasspathEntry resolved = JavaCore.getResolvedClasspathEntry(cp[idx]);
				IPath jarPath = resolved.getPath().makeAbsolute();
				// Only ".jar" entries are added. Workspace paths are turned into file-system
				// locations; external jars are used as they are.
				if ("jar".equals(jarPath.getFileExtension())) { //$NON-NLS-1$
					// Check if it is within workspace
					IResource file = ws.findMember(jarPath);
					if (file != null) {
						jarPath = file.getLocation();
					} // endif
					urlList.add(jarPath.toFile().toURL());
				} // endif
			} // end for
		} catch (MalformedURLException e) {
			Debug.log(2, "ClientDataUtil.getProjectLoader(): " + e.getMessage()); //$NON-NLS-1$
		} catch (JavaModelException e) {
			Debug.log(2, "ClientDataUtil.getProjectLoader(): " + e.getMessage()); //$NON-NLS-1$
		} // end try catch

		URL[] urls = (URL[]) urlList.toArray(new URL[0]);
		// With a null parent only bootstrap classes and the listed URLs are visible, so the
		// project's classes are not shadowed by the plugin's own copies. If an exception stopped
		// the list early, the URLs gathered so far are still used.
		return new URLClassLoader(urls, null);
	}

	//
	static public Object callOdcApi(ClassLoader loader, String className, String methodName, Object obj, Class[] types,
			Object[] args) {
		Exception ex;
		try {
			Class cl = loader.loadClass(className);
			Method mt = cl.getDeclaredMethod(methodName, types);
			return mt.invoke(obj, args);
		} catch (SecurityException e) {
			ex = e;
		} catch (IllegalArgumentException e) {
			ex = e;
		} catch (ClassNotFoundException e) {
			ex = e;
		} catch (NoSuchMethodException e) {
			ex = e;
		} catch (IllegalAccessException e) {
			ex = e;
		} catch (InvocationTargetException e) {
			ex = e;
		} // End of try catch
		// Every reflection failure ends here and gives null. So does a void or null-returning
		// method, so null alone does not mean failure. Only methods declared on className itself
		// are found.
		Debug.log(2, "ClientDataUtil.callOdcApi(): " + ex.getMessage()); //$NON-NLS-1$
		return null;
	}

	//
	static public String getComplexName(EClassifier ec, Node ctNode) {
		if (ec == null) {
			return null;
		} // end if
		IProject project = JsfProjectUtil.getProjectForPage((IDOMDocument) JsfCommandUtil.getDocument(ctNode));
		String rootECName = ec.getName();
		String epkgName = ec.getEPackage().getName();

		Class[] types = { String.class, String.class };
		Object[] args = { epkgName, rootECName };
		Object ret = JsfComponentUtil.callStaticMethod(ClientDataUtil.DYN_MEDIATOR_CLASS, "MakeComplexName", types, args, //$NON-NLS-1$
				project);
		// Any result that is not a String, including a failed call, gives null.
		return (ret instanceof String) ? (String) ret : null;
	}// end

	static public void showError(Shell shell, String message) {
		Status st = new Status(Status.ERROR, ClientPlugin.getPluginID(), 0, message, null);
		ErrorDialog.openError(shell, TITLE_ERR_DIALOG, null, st);
	} // end showError

	static public boolean genBeanMediator(IProject project, String clName, String beanName, Map clMap, boolean inc,
			Map ieMap, String pkgPath, String propPath, String srcPath, String bldPath, boolean regen) {
		String[] classPath = getProjectClassPath(project);
		String clMapStr = DynMediatorProxy.serializeClassMap(clMap);
		String incStr = inc ? "true" : "false";
		String ieMapStr = DynMediatorProxy.serializeClassMap(ieMap);
		String regenStr = regen ? "true" : "false";
		// The free port is the first program argument. The child VM reports back on it and
		// waitReply listens there. Flags are passed as the strings "true" and "false", since
		// program arguments are strings.
		int port = SocketUtil.findFreePort();
		String[] args = { Integer.toString(port), "bean", clName, beanName, clMapStr, incStr, ieMapStr, pkgPath,
				propPath, srcPath, bldPath, regenStr };
		boolean result = launchVM(JemProjectUtilities.getJavaProject(project), DYN_MEDIATOR_PROXY, classPath, args);
		if (!result)
			return false;
		return DynMediatorProxy.waitReply(port);
	}

	static public boolean genSDOMediator(IProject project, String epkgName, String rootName, String pkgPath,
			String propPath, String srcPath, String bldPath, boolean regen) {
		String[] classPath = getProjectClassPath(project);
		String regenStr = regen ? "true" : "false";
		int port = SocketUtil.findFreePort();
		String[] args = { Integer.toString(port), "sdo", epkgName, rootName, pkgPath, propPath, srcPath, bldPath,
				regenStr };
		boolean result = launchVM(JemProjectUtilities.getJavaProject(project), DYN_MEDIATOR_PROXY, classPath, args);
		if (!result)
			return false;
		return DynMediatorProxy.waitReply(port);
	}

	static public EMapWriterProxy getEMapWriterProxy(IProject project, String epkgName, String srcPath, String bldPath) {
		String[] classPath = getProjectClassPath(project);
		int port = SocketUtil.findFreePort();
		String[] args = { Integer.toString(port), epkgName, srcPath, bldPath };
		// Only if the VM was started is a proxy opened on the same port.
		if (!launchVM(JemProjectUtilities.getJavaProject(project), EMAP_WRITER_PROXY, classPath, args))
			return null;
		try {
			return new EMapWriterProxy(port);
		} catch (IOException e) {
			Debug.log(2, "ClientDataUtil.getEMapWriterProxy(): " + e.getMessage()); //$NON-NLS-1$
			return null;
		}
	}

	static private String[] getProjectClassPath(IProject project) {
		List urlList = new ArrayList();
		try {
			// The source folder and the classes folder come first, then the project's jars, and
			// odctools.jar from the plugin last.
			urlList.add(ClientDataUtil.getSourceFolder(project).getLocation().toOSString());
			urlList.add(JsfProjectUtil.getWebInfClassesFolder(project).getLocation().toOSString());

			IWorkspaceRoot ws = project.getWorkspace().getRoot();
			IClasspathEntry[] cp = JemProjectUtilities.getJavaProject(project).getResolvedClasspath(true);
			for (int idx = 0; idx < cp.length; idx++) {
				IClasspathEntry resolved = JavaCore.getResolvedClasspathEntry(cp[idx]);
				IPath jarPath = resolved.getPath().makeAbsolute();
				if ("jar".equals(jarPath.getFileExtension())) { //$NON-NLS-1$
					// Check if it is within workspace
					IResource file = ws.findMember(jarPath);
					if (file != null) {
						jarPath = file.getLocation();
					} // endif
					urlList.add(jarPath.toOSString());
				} // endif
			} // end for
			String pluginPath = ODCWizardUtil.getInstallLocation(ClientPlugin.pluginID);
			IPath jarPath = new Path(pluginPath).append("runtime").append("odctools.jar"); //$NON-NLS-1$ //$NON-NLS-2$
			if (jarPath != null) {
				urlList.add(jarPath.toOSString());
			}
		} catch (JavaModelException e) {
			Debug.log(2, "ClientDataUtil.getProjectClassPath(): " + e.getMessage()); //$NON-NLS-1$
		} // end try catch
		return (String[]) urlList.toArray(new String[0]);
	}

	/**
	 * Configure and launch the Java application in a separate VM.
	 */
	private static boolean launchVM(IJavaProject javaProject, String className, String[] classPath, String[] args) {
		try {
			IVMInstall vmInstall = JavaRuntime.getVMInstall(javaProject);
			// The project's VM is preferred; the workspace default is the fallback.
			if (vmInstall == null)
				vmInstall = JavaRuntime.getDefaultVMInstall();
			if (vmInstall == null)
				return false;
			IVMRunner vmRunner = vmInstall.getVMRunner(ILaunchManager.RUN_MODE);
			if (vmRunner == null)
				return false;
			if (classPath == null)
				return false;
			VMRunnerConfiguration vmConfig = new VMRunnerConfiguration(className, classPath);
			vmConfig.setProgramArguments(args);
			ILaunch launch = new Launch(null, ILaunchManager.RUN_MODE, null);
			// true only means the VM was started. The outcome of the work comes back over the
			// socket.
			vmRunner.run(vmConfig, launch, null);
		} catch (CoreException e) {
			Debug.log(2, "ClientDataUtil.launchVM(): " + e.getMessage()); //$NON-NLS-1$
			return false;
		}
		return true;
	} // end of launchVM

	/**
	 * Return the java source path for the specified project
	 */
	static public IPath calculateJavaSourcePath(IProject project) {
		IPath jsrcPath = null;

		IResource resource = getSourceFolder(project);
		if (resource != null) {
			jsrcPath = resource.getLocation();
		} // endif

		return jsrcPath;
	}

	static public IResource getSourceFolder(IProject project) {
		// Fetch all package fragment roots (source folders)
		IPackageFragmentRoot[] srcs = ClientDataUtil.getProjectSources(project);
		if (srcs == null) {
			return null;
		}
		// Iterate through source folders and find the first one that is a
		// source folder
		try {
			IPackageFragmentRoot root = null;
			for (int i = 0; i < srcs.length; i++) {
				root = srcs[i];
				// The first source root wins and binary roots are skipped. Non-Java projects and
				// model errors give null.
				if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
					return root.getCorrespondingResource();
				} // end if
			} // end for
		} catch (JavaModelException err) { /* catch the exception below */
		}
		return null;
	}

	// Return the package fragment roots of the project, or null if they cannot be
	// fetched
	private static IPackageFragmentRoot[] getProjectSources(IProject project) {
		IPackageFragmentRoot[] srcs = null;
		try {
			IJavaProject jProject = JavaCore.create(project);
			srcs = jProject.getPackageFragmentRoots();
		} catch (JavaModelException jme) {
			// trying to create from a non-java project
			return srcs;
		}

		return srcs;

	}

	// End of getProjectSources
	//
	static public IPageDataNode getRootData(IPageDataNode pdNode) {
		IPageDataNode rootNode = pdNode.getPageDataModel().getRoot();
		IPageDataNode node = pdNode;
		IPageDataNode parent = pdNode.getParent();
		// This climbs to the ancestor directly under the model root. A node that is already a
		// top-level node, or has no parent, is returned itself.
		while (parent != null && rootNode != parent) {
			node = parent;
			parent = node.getParent();
		} // end while
		return node;
	} // end of getRootData

	//
	/**
	 * Generate value ref from pdNode
	 */
	public static String generateValueRef(IPageDataNode pdNode) {
		Class key = IBindingAttribute.ADAPTER_KEY;
		IBindingAttribute ba = (IBindingAttribute) pdNode.getAdapter(key);
		if (ba == null) {
			return null;
		} // end if
		String nodeName = ba.getReferenceString(pdNode);
		return BindingUtil.makeVbl(nodeName);
	}

	/**
	 * Generate a value ref from the parent part of the reference string and the
	 * node name
	 */
	public static String generateArrayValueRef(IPageDataNode pdNode) {
		Class key = IBindingAttribute.ADAPTER_KEY;
		IBindingAttribute attrs = (IBindingAttribute) pdNode.getAdapter(key);
		if (attrs == null) {
			return null;
		} // end if
		String refStr = attrs.getReferenceString(pdNode);
		if (refStr == null) {
			return null;
		} // end if
		// The last segment of the reference is replaced with the node name. "bean.items[0].x" with
		// name "y" gives "bean.items[0].y" before makeVbl; with no "." the name alone is used.
		int lastSegIdx = refStr.lastIndexOf('.');
		// Remove the last segment of the reference string
		refStr = (lastSegIdx >= 0) ? refStr.substring(0, lastSegIdx + 1) : "";
		return BindingUtil.makeVbl(refStr + attrs.getName(pdNode));
	}

	/*
	 * @param pdNode
	 * 
	 * @return the JavaScript value ref of the node
	 */
	public static String generateJSValueRef(IPageDataNode pdNode) {
		Class key = IBindingAttribute.ADAPTER_KEY;
		IBindingAttribute ba = (IBindingAttribute) pdNode.getAdapter(key);
		if (ba == null) {
			return null;
		} // end if
		String valueRef = null;
		if (ba instanceof IODCBindingAttribute) {
			IODCBindingAttribute odcba = (IODCBindingAttribute) ba;
			valueRef = odcba.getRelativeReferenceString(null, pdNode, true);
		} else {
			valueRef = ba.getReferenceString(pdNode);
		}
		return BindingUtil.makeVbl(valueRef);
	}

	//
	/**
	 * Return the base node name (instead of full ref string)
	 */
	public static String getNodeName(IPageDataNode pdNode) {
		Object adapter = pdNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
		if (adapter == null) {
			// An empty string, not null, when the node has no binding.
			return ""; //$NON-NLS-1$
		} // end if
		IBindingAttribute attrs = (IBindingAttribute) adapter;
		return attrs.getName(pdNode);
	}

	//
	/**
	 * Get the model name from a pageDataNode
	 */
	public static String getModelName(IPageDataNode pdNode) {
		if (pdNode == null || (pdNode instanceof IODCPageDataNode) == false) {
			return null;
		} // end if
			// Find the first sse node
		IPageDataNode curNode = pdNode;
		Node node = null;
		// Walks up to the nearest ancestor that carries a DOM node. DOM getAttribute gives "" when
		// modelName is absent.
		while (curNode != null) {
			if (curNode instanceof ISSEPageDataNode) {
				node = ((ISSEPageDataNode) curNode).getDOMNode();
			} // end if
			if (node != null) {
				break;
			} // end if
			curNode = curNode.getParent();
		} // end while loop
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
			return null;
		} // end
		return ((Element) node).getAttribute("modelName"); //$NON-NLS-1$
	} // end of getModelName

	/**
	 * Find the model data node that is instance of the specified type (valueRef)
	 */
	public static IPageDataNode resolveClientValue(String value, Node context, boolean jsExp) {
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel((IDOMNode) context);
		if (value == null || value.length() == 0 || pdModel == null) {
			return null;
		} // end if
		IPageDataNode pdRoot = pdModel.getRoot();
		List children = pdRoot.getChildren();
		if (children == null) {
			return null;
		} // endif
		for (int childIdx = 0; childIdx < children.size(); childIdx++) {
			IPageDataNode child = (IPageDataNode) children.get(childIdx);
			// Skip server side data
			if (!"Client Side".equals(child.getDataCategory())) { //$NON-NLS-1$
				continue;
			} // endif
			IPageDataNode node = resolveValueLoop(stripVbl(value), 0, jsExp, child);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	public static IPageDataNode resolveServerValue(String value, Node context, boolean jsExp) {
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel((IDOMNode) context);
		if (value == null || value.length() == 0 || pdModel == null) {
			return null;
		} // end if
		IPageDataNode pdRoot = pdModel.getRoot();
		List children = pdRoot.getChildren();
		if (children == null) {
			return null;
		} // endif
		for (int childIdx = 0; childIdx < children.size(); childIdx++) {
			IPageDataNode child = (IPageDataNode) children.get(childIdx);
			// Skip client data
			if (!"Server Side".equals(child.getDataCategory())) { //$NON-NLS-1$
				continue;
			} // endif
			IPageDataNode node = resolveServerValueLoop(stripVbl(value), child);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	//
	public static IPageDataNode resolveClientValue(String valueRef, Node context) {
		return resolveClientValue(valueRef, context, false);
	}

	//
	public static IPageDataNode resolveJSValue(String value, Node context) {
		return resolveClientValue(value, context, true);
	}

	/*
	 * Search for the data node base a value ref
	 * 
	 * @param value @param idx @param jsExp If jsExp is set it will search for the
	 * value base on jsExp reference @param curNode @return
	 */
	private static IPageDataNode resolveValueLoop(String value, int idx, boolean jsExp, IPageDataNode curNode) {
		Object adapter = curNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
		if (adapter == null) {
			return null;
		} // end if
		IBindingAttribute attrs = (IBindingAttribute) adapter;
		String curName;
		if (jsExp && attrs instanceof IODCBindingAttribute) {
			IODCBindingAttribute odcba = (IODCBindingAttribute) attrs;
			curName = odcba.getRelativeReferenceString(curNode.getParent(), curNode, true);
		} else {
			curName = attrs.getRelativeReferenceString(curNode.getParent(), curNode);
		}
		int nextIdx = idx;
		// A node with no reference string consumes nothing, so its children are tried at the same
		// idx.
		if (curName != null) {
			// Make sure value subscript matches the specified one
			int curNameBracketIdx = curName.indexOf('[');
			if (curNameBracketIdx >= 0) {
				curName = curName.substring(0, curNameBracketIdx);
			} // End of if
			int curLen = curName.length();
			// The node's own segment must appear in value at idx. Its subscript was cut off above,
			// so a node named "orders[0]" matches "orders[3]" in the value.
			if (!value.regionMatches(idx, curName, 0, curLen)) {
				return null;
			} // End if
			nextIdx += curLen;
			// Skip the value's subscript, if any. For "cust.orders[3].id" with idx at "orders",
			// nextIdx moves past "]" to the ".".
			if (nextIdx < value.length() && value.charAt(nextIdx) == '[') {
				// Look for the ending bracket
				while (nextIdx < value.length() && value.charAt(nextIdx) != ']') {
					nextIdx++;
				} // end while
				// An unclosed "[" in the value matches nothing.
				if (nextIdx == value.length()) {
					return null;
				}
				nextIdx++;
			} // endif
			if (nextIdx == value.length()) {
				return curNode;
			} // End if
			// A segment must end at the end of value or at a "."; "ord" against "orders.id" fails
			// here rather than matching a prefix.
			if (value.charAt(nextIdx) != '.') {
				return null;
			} // End
			nextIdx++;
		}
		List children = curNode.getChildren();
		if (children == null) {
			return null;
		} // endif
		for (int childIdx = 0; childIdx < children.size(); childIdx++) {
			IPageDataNode child = (IPageDataNode) children.get(childIdx);
			IPageDataNode node = resolveValueLoop(value, nextIdx, jsExp, child);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	private static IPageDataNode resolveServerValueLoop(String value, IPageDataNode curNode) {
		Object adapter = curNode.getAdapter(IBindingAttribute.ADAPTER_KEY);
		if (adapter == null) {
			return null;
		} // end if
		IBindingAttribute attrs = (IBindingAttribute) adapter;
		String curName = attrs.getReferenceString(curNode);

		// A trailing "[0]" is dropped so "bean.items[0]" compares as "bean.items".
		if (curName.endsWith("[0]")) {
			curName = curName.substring(0, curName.lastIndexOf("[0]"));
		} // end

		if (curName.equals(value)) {
			return curNode;
		} // end if

		// This is a plain string prefix test, so "cust" also descends for "customer.x". Children
		// are searched in order and the first full match wins.
		if (curName.equals("") || value.startsWith(curName)) {

			List children = curNode.getChildren();
			if (children == null) {
				return null;
			} // endif

			for (int childIdx = 0; childIdx < children.size(); childIdx++) {
				IPageDataNode child = (IPageDataNode) children.get(childIdx);
				IPageDataNode node = resolveServerValueLoop(value, child);
				if (node != null) {
					return node;
				}
			}
		} // end if
		return null;
	}

	//
	/**
	 * Find the model data node that is instance of the specified type
	 */
	public static IPageDataNode findClientNodeByClass(String className, Node context) {
		IPageDataModel pdModel = PageDataModelUtil.getPageDataModel((IDOMNode) context);
		if (className == null || className.length() == 0 || pdModel == null) {
			return null;
		} // end if
		IPageDataNode pdRoot = pdModel.getRoot();
		if (pdRoot == null) {
			return null;
		} // endif
		List nodeList = pdRoot.getChildren();
		for (int nodeIdx = 0; nodeIdx < nodeList.size(); nodeIdx++) {
			IPageDataNode node = (IPageDataNode) nodeList.get(nodeIdx);
			// HashSet for recursive searching
			Set searched = new HashSet();
			IPageDataNode result = findDataNodeByClassLoop(node, className, searched, "Client Side"); //$NON-NLS-1$
			if (result != null) {
				return result;
			} // End if
		} // End of for
		return null;
	}

	//

	/**
	 * Recursively search the pageDataModel to find the dataNode that maps to the
	 * class Name
	 * 
	 * @param className
	 */
	private static IPageDataNode findDataNodeByClassLoop(IPageDataNode node, String className, Set searched,
			String category) {
		// Return if not the specified category
		if (category != null && !category.equals(node.getDataCategory())) {
			return null;
		} // endif
		Object adapter = node.getAdapter(IBindingAttribute.ADAPTER_KEY);
		if (adapter != null) {
			String curClassName = getClientClassName(node);
			if (className.equals(curClassName)) {
				return node;
			} // end if
				// Check dup for the searhcing
			if (curClassName != null && curClassName.length() != 0) {
				if (searched.add(curClassName) == false) {
					return null;
				} // end if
			} // end
		}
		List children = node.getChildren();
		if (children == null) {
			return null;
		} // endif
		for (int childIdx = 0; childIdx < children.size(); childIdx++) {
			IPageDataNode child = (IPageDataNode) children.get(childIdx);
			IPageDataNode ret = findDataNodeByClassLoop(child, className, searched, category);
			if (ret != null) {
				return ret;
			} // end if
		} // end for
		return null;
	} // end of findDataNodeByClassLoop

	//
	public static String stripVbl(String vbl) {
		if (vbl == null)
			return null;
		int begIdx = vbl.indexOf("#{"); //$NON-NLS-1$
		int endIdx = vbl.lastIndexOf('}');
		// Only text between the first "#{" and the last "}" is kept, so "#{cust.name}" gives
		// "cust.name" and "x#{a}y" gives "a". Input without "#{", or with "#{" after the last "}",
		// is returned unchanged.
		if (begIdx >= 0 && begIdx <= endIdx) {
			return vbl.substring(begIdx + 2, endIdx);
		} // end
		return vbl;
	}

	//
	public static boolean isSingleAttribute(IPageDataNode pdNode) {
		if (pdNode == null) {
			return false;
		} // endif
		Class key = IBindingAttribute.ADAPTER_KEY;
		IBindingAttribute ba = (IBindingAttribute) pdNode.getAdapter(key);
		if (ba == null) {
			return false;
		} // endif
		// A single attribute is a leaf that is not an array.
		if (pdNode.hasChildren() || ba.isArrayType(pdNode)) { // Has children or
																// array type
			return false;
		} //
		return true;
	}

	/**
	 * Return the class name of the data node from the client side
	 * 
	 * @param pdNode
	 * @return
	 */
	public static String getClientClassName(IPageDataNode pdNode) {
		if (pdNode != null && (pdNode instanceof IODCPageDataNode)) {
			String clName = ((IODCPageDataNode) pdNode).getType();
			if (clName == null) {
				return null;
			} // end if
			if (clName.indexOf("[]", clName.length() - 2) >= 0) { //$NON-NLS-1$
				return clName.substring(0, clName.length() - 2);
			} // end
			return clName;
		}
		return null;
	}

	//
	/**
	 * Return the eClass name of the data node from the server side
	 * 
	 * @param pdNode
	 * @return
	 */
	public static String getServerClassName(IPageDataNode pdNode) {
		if (pdNode == null) {
			return null;
		} // end if
		String className = null;
		if (pdNode instanceof JavaBeanPageDataNode) {
			className = ((JavaBeanPageDataNode) pdNode).getClassName();
		} else {
			className = getNodeClassName(pdNode);
		} // end if
		if (className == null) {
			return null;
		} // end if
		return BindingUtil.removeLastIndexReference(className);
	} // end of getServerClassName

	//---------------------------------------------------------
	public static IDOMNode getDOMNode(IPageDataNode pdNode) {
		IDOMNode node = null;
		if (pdNode instanceof ISSEPageDataNode) {
			node = ((ISSEPageDataNode) pdNode).getDOMNode();
		} // end if

		// A page data node without a DOM node falls back to the active editor's document, or null
		// if there is none.
		if (node == null) {
			HTMLEditDomain target = null;
			try {
				target = ActionUtil.getActiveHTMLEditDomain();
			} catch (NullPointerException e1) {
				Debug.log(2, "ClientDataUtil.getDOMNode(): " + e1.getMessage()); //$NON-NLS-1$
				return null;
			} // end try catch

			if (target != null) {
				IDOMModel model = target.getModel();
				node = model.getDocument();
			} // end if
		} // end if
		return node;
	}// End of getDOMNode

	/**
	 * Get instance of ClientDataMediator
	 */
	public static ClientDataMediator getClientDataMediator(IDOMNode node) {
		IPageDataModel model = PageDataModelUtil.getPageDataModel(node);
		IPageDataNode root = model != null ? model.getRoot() : null;
		if (root == null)
			return null;
		// The mediator is created lazily and stored as an adapter on the root, so each model gets
		// one instance.
		Object adapter = root.getAdapter(ClientDataMediator.ADAPTER_KEY);
		if (adapter != null) {
			return (ClientDataMediator) adapter;
		} // end if
		ClientDataMediator mediator = new ClientDataMediator();
		root.addAdapter(mediator);
		return mediator;
	}// end of getClientDataMediator
}
