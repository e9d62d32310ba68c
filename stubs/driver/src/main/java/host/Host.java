/*
 * Stand-in for the host program, RAD's Page Designer: it starts the plug-in com.ibm.etools.jsf.client the way
 * Eclipse does (an Equinox framework, the platform bundles of the class path, the plug-in's jar as a bundle), runs
 * RAD's window (the Eclipse workbench), opens a JSP page of a workspace project into a real WST DOM model with its page
 * data and runs one host action on it in the workbench's UI thread.
 * Usage: java -jar stubs/driver/target/host.jar COMMAND PAGE [ARGS...] [--bean BEAN CLASS]
 *   show PAGE                 prints the started plug-in's bundle and the page's elements
 *   attrview PAGE ID [--all]  opens the Attributes view for the element with that id (the All folder with --all);
 *                             prints the page source when its window closes
 *   visualize PAGE [ID TEXT]  prints the design-time HTML of each tag that has a visualizer; with ID and TEXT it first
 *                             clicks the visual of that tag at the element showing TEXT (e.g. a tab's label)
 *   resize PAGE ID OW OH W H  resizes the tag's visual from OW x OH to W x H pixels; prints the page source
 *   insert PAGE TAG ID        drops the palette item TAG (e.g. dataGrid) into the element with that id; prints the
 *                             page source, or why the drop is refused
 *   wizard PAGE URI           adds the tag library's feature to the page's project and page, as the new-JSP wizard
 *                             does; prints the files the project gained and the page source
 *   events PAGE ID [EVENT [SCRIPT] | EVENT --action ACTIONID]
 *                             lists the tag's events and scripts as the Quick Edit view does; with EVENT sets its script
 *                             (an empty one removes it) or runs an action on it, and prints the page source
 *   pagedata PAGE [BEAN CLASS]          prints the Page Data view's tree (with the page bean BEAN of class CLASS)
 *   clientdata PAGE BEAN CLASS          New > Client data (the plug-in's dialog asks for the data, id and model name)
 *   refresh PAGE BEAN CLASS             Refresh on the bean's client data: regenerates it from the bean class
 *   delete PAGE BEAN CLASS              Delete on the bean's client data (the plug-in asks whether to keep its files)
 *   emap PAGE BEAN CLASS                Configure on the bean's client data: the plug-in's EMap editor
 *                                       (these four save the page and print the tree, the generated files, the page)
 *   bind PAGE BEAN CLASS NODEPATH ID    drops the Page Data node at NODEPATH on the element with that id; prints the page
 *   hint PAGE ID              prints the edit hints the command providers give for the elements of the tag's visual
 *   --bean BEAN CLASS         the page bean of the page's data (attrview, visualize, ...)
 */
package host;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.gef.commands.Command;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.TLDCMDocumentManager;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument;
import org.eclipse.jst.jsp.core.internal.modelquery.ModelQueryAdapterFactoryForJSP;
import org.eclipse.osgi.framework.log.FrameworkLog;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.xml.core.internal.document.DOMModelImpl;
import org.eclipse.wst.xml.core.internal.parser.XMLSourceParser;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.wiring.FrameworkWiring;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AbstractAttributesViewContributor;
import com.ibm.etools.attrview.AttributesView;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.palette.commands.builder.DropRulesCustomizerBase;
import com.ibm.etools.jsf.support.wizard.WizardUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.webedit.common.attrview.AllAttributesViewContributor;
import com.ibm.etools.webedit.common.attrview.HTMLNodeSelection;
import com.ibm.etools.webedit.common.attrview.TagLabel;
import com.ibm.etools.webedit.common.attrview.TagLabelProvider;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.editor.util.Logger;
import com.ibm.etools.webedit.extension.CommandProvider;
import com.ibm.etools.webedit.extension.EditHint;
import com.ibm.etools.webedit.extension.NodeHint;
import com.ibm.etools.webedit.extension.ResizeRequest;
import com.ibm.etools.webedit.extension.TrackerHint;
import com.ibm.etools.webedit.internal.vct.ContextEx;
import com.ibm.etools.webedit.vct.CustomTagVisualizer;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.wizards.jspwizard.JSFTaglibInfo;

public class Host {
	/** Platform bundles started before the plug-in, in this order. */
	private static final List<String> PLATFORM = Arrays.asList("org.apache.felix.scr", "org.eclipse.equinox.common",
			"org.eclipse.equinox.registry", "org.eclipse.equinox.preferences", "org.eclipse.core.jobs",
			"org.eclipse.core.contenttype", "org.eclipse.core.runtime", "org.eclipse.core.resources", "org.eclipse.jdt.core");

	/** The host's extension points, which the plug-in's plugin.xml contributes to. */
	private static final String EXTENSION_POINTS = "<?xml version=\"1.0\"?><plugin>"
			+ "<extension-point id=\"attributesView\" name=\"Attributes view contributors\"/>"
			+ "<extension-point id=\"tagLabelProviders\" name=\"Attributes view tag labels\"/>"
			+ "<extension-point id=\"visualizers\" name=\"Design view visualizers of custom tags\"/>"
			+ "<extension-point id=\"commandProviders\" name=\"Design view command providers\"/>"
			+ "<extension-point id=\"palette\" name=\"Palette items and drop rules of tag libraries\"/>"
			+ "<extension-point id=\"wizardOperations\" name=\"Operations adding a tag library's runtime to a project\"/>"
			+ "<extension-point id=\"events\" name=\"Quick Edit view: event model builders, event categories, actions\"/>"
			+ "<extension-point id=\"pageData\" name=\"Page Data view: node providers, actions, configure dialogs, drop actions and mediators, binding command providers\"/>"
			+ "<extension-point id=\"bindingCustomizers\" name=\"JSF data binding customizers of tag libraries\"/>"
			+ "<extension-point id=\"jspTaglibs\" name=\"Tag libraries the new-JSP wizard declares in pages\"/>"
			+ "</plugin>";

	/** The host's perspective and Quick Edit view, classes of the host (from the class path, as the system bundle loads them). */
	private static final String PERSPECTIVE = "<?xml version=\"1.0\"?><plugin><extension point=\"org.eclipse.ui.perspectives\">"
			+ "<perspective id=\"host.pageDesigner\" name=\"Page Designer\" class=\"host.Host$PageDesigner\"/></extension>"
			+ "<extension point=\"org.eclipse.ui.views\"><view id=\"com.ibm.etools.qev.view.QEVView\" name=\"Quick Edit\" class=\"com.ibm.etools.qev.view.QEVView\"/></extension></plugin>";

	/** The workbench window's perspective: the editor area (where the plug-in opens files) and nothing else. */
	public static class PageDesigner implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
		}
	}

	private static Framework framework;
	private static Bundle plugin;
	/** The installed bundles by the class path entry they were installed from. */
	private static final Map<String, Bundle> byLocation = new HashMap<>();

	/**
	 * With boot delegation every class comes from the class path, not from a bundle's class loader: this tells
	 * FrameworkUtil.getBundle(Class) which installed bundle a class's jar is.
	 */
	public static class ClassPathBundles implements FrameworkUtilHelper {
		public Optional<Bundle> getBundle(Class<?> type) {
			CodeSource source = type.getProtectionDomain().getCodeSource();
			return Optional.ofNullable(source == null ? null : byLocation.get(source.getLocation().toString()));
		}
	}

	/** Starts the framework and the platform once, installs and starts the plug-in's bundle. */
	public static synchronized Bundle start() throws Exception {
		if (plugin != null) return plugin;
		File area = Files.createTempDirectory("odc-host").toFile();
		Map<String, String> config = new HashMap<>();
		config.put("osgi.parentClassloader", "app");
		config.put("org.osgi.framework.bootdelegation", "*");
		config.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
		config.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
		config.put("osgi.clean", "true");
		System.setProperty("eclipse.registry.nulltoken", "true");
		framework = new EquinoxFactory().newFramework(config);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> { // the framework saves its state as it stops, then the folder goes
			try {
				framework.stop();
				framework.waitForStop(60000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			delete(area);
		}));
		framework.init();
		framework.start();
		BundleContext context = framework.getBundleContext();
		File own = new File(ClientPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Map<String, Bundle> bundles = new HashMap<>();
		for (File entry : classPath()) {
			String name = symbolicName(entry);
			if (name != null && !name.equals("org.eclipse.osgi") && !bundles.containsKey(name)) {
				URL url = entry.toURI().toURL();
				File shape = "dir".equals(header(entry, "Eclipse-BundleShape")) ? unpack(entry, new File(area, "plugins/" + name)) : entry;
				bundles.put(name, context.installBundle("reference:" + shape.toURI().toURL()));
				byLocation.put(url.toString(), bundles.get(name));
			}
		}
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (String name : PLATFORM) bundles.get(name).start();
		IContributor host = new RegistryContributor("host", "host", null, null);
		Platform.getExtensionRegistry().addContribution(new ByteArrayInputStream(EXTENSION_POINTS.getBytes(StandardCharsets.UTF_8)),
				host, false, "host", null, null);
		Platform.getExtensionRegistry().addContribution(new ByteArrayInputStream(PERSPECTIVE.getBytes(StandardCharsets.UTF_8)),
				new RegistryContributor("0", "org.eclipse.osgi", null, null), false, "host perspective", null, null);
		plugin = bundles.get(symbolicName(own));
		plugin.start();
		startWorkbench(context, area);
		// what the platform and the workbench log (the workspace's .log so far) shows on stderr
		context.getService(context.getServiceReference(FrameworkLog.class)).setWriter(new OutputStreamWriter(System.err) {
			public void close() throws IOException {
				flush(); // stderr stays open
			}
		}, true);
		return plugin;
	}

	/**
	 * Starts RAD's window, the Eclipse workbench, in its own UI thread and waits until it is up: the e4 CSS bundles
	 * want the SAC API and Batik CSS as bundles (plain jars on the class path: installed with a manifest made here),
	 * the e4 application wants the application context as a service, and the lazy bundles are started at once (with
	 * boot delegation no class is loaded through a bundle's loader, so lazy activation never fires).
	 */
	private static void startWorkbench(BundleContext context, File area) throws Exception {
		installWithManifest(context, area, "org.w3c.css.sac", "1.3.0", "org.w3c.css.sac;version=1.3.0,org.w3c.css.sac.helpers;version=1.3.0");
		installWithManifest(context, area, "org.apache.batik.css", "1.17.0", null);
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (Bundle bundle : context.getBundles())
			if (String.valueOf(bundle.getHeaders().get("Bundle-ActivationPolicy")).startsWith("lazy") && bundle.getState() != Bundle.INSTALLED)
				bundle.start();
		context.registerService(IApplicationContext.class, (IApplicationContext) Proxy.newProxyInstance(Host.class.getClassLoader(),
				new Class<?>[] { IApplicationContext.class }, (proxy, method, arguments) -> method.getName().equals("getArguments") ? Map.of(IApplicationContext.APPLICATION_ARGS, new String[0]) : null), null);
		CountDownLatch up = new CountDownLatch(1);
		Thread thread = new Thread(() -> {
			try {
				PlatformUI.createAndRunWorkbench(PlatformUI.createDisplay(), new WorkbenchAdvisor() {
					public String getInitialWindowPerspectiveId() {
						return "host.pageDesigner";
					}

					public void postStartup() {
						up.countDown();
					}
				});
				while (Display.getCurrent().readAndDispatch()) // RAD's window is closed (by the run's end or by the user): what the run handed its UI thread meanwhile still runs
					;
			} finally {
				up.countDown();
			}
		}, "workbench");
		thread.start();
		up.await();
		if (!PlatformUI.isWorkbenchRunning()) throw new IllegalStateException("the workbench did not start");
	}

	/** Installs a bundle of that name and version exporting those packages, whose classes come from the class path. */
	private static void installWithManifest(BundleContext context, File area, String name, String version, String exports) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", name);
		manifest.getMainAttributes().putValue("Bundle-Version", version);
		if (exports != null) manifest.getMainAttributes().putValue("Export-Package", exports);
		File jar = new File(area, name + ".jar");
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		context.installBundle(jar.toURI().toString());
	}

	/** Runs the work in the workbench's UI thread, as RAD runs its actions, and hands back its result or its failure; fails once that thread has ended. */
	public static <T> T ui(Callable<T> work) throws Exception {
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.asyncExec(() -> {
			try {
				result[0] = work.call();
			} catch (Throwable e) {
				result[1] = e;
			}
			done.countDown();
		});
		while (!done.await(100, TimeUnit.MILLISECONDS))
			if (!display.getThread().isAlive()) throw new IllegalStateException("RAD's window is closed");
		if (result[1] instanceof Exception) throw (Exception) result[1];
		if (result[1] != null) throw (Error) result[1];
		return (T) result[0];
	}

	/** Deletes the file or folder with all it holds. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	/** The class path's jars, with those a jar's manifest adds when started by java -jar. */
	private static List<File> classPath() throws Exception {
		List<File> entries = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File jar = new File(entry).getAbsoluteFile();
			entries.add(jar);
			if (!jar.isFile()) continue;
			try (JarFile file = new JarFile(jar)) {
				String added = file.getManifest() == null ? null : file.getManifest().getMainAttributes().getValue("Class-Path");
				if (added != null)
					for (String name : added.trim().split("\\s+")) entries.add(new File(jar.getParentFile(), name));
			}
		}
		return entries;
	}

	private static String symbolicName(File jar) throws Exception {
		String name = header(jar, "Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}

	private static String header(File jar, String name) throws Exception {
		if (!jar.isFile()) return null;
		try (JarFile file = new JarFile(jar)) {
			Manifest manifest = file.getManifest();
			return manifest == null ? null : manifest.getMainAttributes().getValue(name);
		}
	}

	/** Unpacks the jar into the folder: a plug-in that wants to be installed as a folder (its payload is copied from there). */
	private static File unpack(File jar, File folder) throws Exception {
		try (JarFile file = new JarFile(jar)) {
			for (JarEntry entry : Collections.list(file.entries())) {
				File target = new File(folder, entry.getName());
				if (entry.isDirectory()) continue;
				target.getParentFile().mkdirs();
				try (InputStream in = file.getInputStream(entry)) {
					Files.copy(in, target.toPath());
				}
			}
		}
		return folder;
	}

	/** Creates the classes that the plug-in registers at a host extension point, e.g. host.attributesView. */
	public static List<Object> extensions(String point) throws Exception {
		List<Object> result = new ArrayList<>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(point))
			result.add(element.createExecutableExtension("class"));
		return result;
	}

	/** The registrations of one kind (the element name) at a host extension point. */
	public static List<IConfigurationElement> elements(String point, String name) {
		List<IConfigurationElement> result = new ArrayList<>();
		for (IConfigurationElement entry : Platform.getExtensionRegistry().getConfigurationElementsFor(point))
			if (name.equals(entry.getName())) result.add(entry);
		return result;
	}

	/**
	 * Links the page's folder as the workspace project "web" (moving it there) and returns the page's file in it; a page
	 * in a folder WebContent is in the web content of the project that is WebContent's parent, as in RAD's web projects.
	 */
	public static IFile pageFile(File page) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject project = workspace.getRoot().getProject("web");
		File folder = page.getAbsoluteFile().getParentFile();
		if (folder.getName().equals("WebContent")) folder = folder.getParentFile();
		if (project.exists() && !project.getLocation().toFile().equals(folder))
			project.delete(false, true, null);
		if (!project.exists()) {
			IProjectDescription description = workspace.newProjectDescription("web");
			description.setLocation(new Path(folder.getPath()));
			project.create(description, null);
		}
		project.open(null);
		project.refreshLocal(IProject.DEPTH_INFINITE, null);
		return project.getFile(new Path(folder.toPath().relativize(page.getAbsoluteFile().toPath()).toString()));
	}

	/** Opens the page's source into a WST DOM model, with the JSP content model (tag libraries) that WTP gives a JSP page's model. */
	public static IDOMModel open(IFile file) throws Exception {
		DOMModelImpl model = new DOMModelImpl();
		model.setBaseLocation(file.getLocation().toString());
		model.getFactoryRegistry().addFactory(new ModelQueryAdapterFactoryForJSP(model));
		BasicStructuredDocument document = new BasicStructuredDocument(new XMLSourceParser());
		model.setStructuredDocument(document);
		document.set(new String(Files.readAllBytes(file.getLocation().toFile().toPath()), StandardCharsets.UTF_8));
		return model;
	}

	/** Saves the page's source into its file, as the editor's Save does. */
	public static void save(IDOMModel model) throws Exception {
		Files.writeString(java.nio.file.Path.of(model.getBaseLocation()), model.getStructuredDocument().get());
	}

	/** The element of the page with that id. */
	public static Element element(IDOMModel model, String id) {
		NodeList all = model.getDocument().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
			if (id.equals(((Element) all.item(i)).getAttribute("id"))) return (Element) all.item(i);
		throw new IllegalArgumentException("no element with id " + id);
	}

	/** Makes the model the page open in the editor: its edit domain and selection. */
	public static void edit(IDOMModel model, Element selected) {
		ActionUtil.setActiveHTMLEditDomain(new HTMLEditDomain(model));
		JsfCommandUtil.setSelectedNode(selected);
	}

	/** Makes the model the page open in the editor, with the caret inside the element, at its end. */
	public static void caret(IDOMModel model, Element element) {
		ActionUtil.setActiveHTMLEditDomain(new HTMLEditDomain(model));
		Range range = ((DocumentRange) model.getDocument()).createRange();
		range.selectNodeContents(element);
		range.collapse(false);
		ActionUtil.getActiveHTMLEditDomain().getSelectionMediator().setRange(range);
	}

	/**
	 * Opens the Attributes view for the element: a shell showing the contents that the contributors registered at
	 * host.attributesView make for it.
	 */
	public static AttributesView attributesView(IDOMModel model, Element element, boolean all) throws Exception {
		Events.prepare(model); // the page's events, for the Quick Edit view the pages open
		edit(model, element);
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.SHELL_TRIM); // a window over RAD's
		shell.setText("Attributes - " + element.getNodeName() + " " + element.getAttribute("id"));
		org.eclipse.swt.widgets.Listener escape = e -> e.doit &= e.detail != SWT.TRAVERSE_ESCAPE || e.display.getActiveShell() != shell; // only its close button closes it
		shell.getDisplay().addFilter(SWT.Traverse, escape);
		shell.addDisposeListener(e -> shell.getDisplay().removeFilter(SWT.Traverse, escape));
		for (Object provider : extensions("host.tagLabelProviders")) {
			TagLabel label = ((TagLabelProvider) provider).getTagLabel(all ? "all" : "normal", element);
			if (label == null) continue;
			shell.setImage(label.getImage());
			if (label.getText() != null) shell.setText("Attributes - " + label.getText() + " " + element.getAttribute("id"));
			shell.addDisposeListener(e -> label.dispose());
			break;
		}
		shell.setLayout(new FillLayout());
		AttributesView view = new AttributesView(shell);
		AVEditorContextProvider provider = () -> new HTMLNodeSelection(element);
		for (Object contributor : extensions("host.attributesView")) {
			AVContents contents = all ? ((AllAttributesViewContributor) contributor).getAllContentsFor(view, provider)
					: ((AbstractAttributesViewContributor) contributor).getContentsFor(view, provider);
			if (contents != null) {
				view.setContents(contents);
				shell.addDisposeListener(e -> ((AbstractAttributesViewContributor) contributor).viewDestroyed(view));
				break;
			}
		}
		shell.setSize(800, 600);
		shell.open();
		return view;
	}

	/** The visualizer registered at host.visualizers for the tag (by its taglib URI and local name), or null. */
	public static CustomTagVisualizer visualizer(Element element) throws Exception {
		String name = element.getNodeName();
		int colon = name.indexOf(':');
		if (colon < 0) return null;
		String uri = TaglibPrefixUtil.getMapperUtil(element.getOwnerDocument()).getUriForPrefix(name.substring(0, colon));
		for (IConfigurationElement entry : Platform.getExtensionRegistry().getConfigurationElementsFor("host.visualizers"))
			if (entry.getAttribute("uri").equals(uri) && entry.getAttribute("tag").equals(name.substring(colon + 1)))
				return (CustomTagVisualizer) entry.createExecutableExtension("class");
		return null;
	}

	/**
	 * The design view's side of a visualizer: the visualizer works on a copy of the tag and hands back the nodes shown
	 * for it; refresh runs it again.
	 */
	public static class Design implements ContextEx {
		final CustomTagVisualizer visualizer;
		final Element real;
		Node self;
		List<Node> visual = new ArrayList<>();
		Range range;

		public Design(CustomTagVisualizer visualizer, Element real) {
			this.visualizer = visualizer;
			this.real = real;
			refresh();
		}

		public Document getDocument() {
			return real.getOwnerDocument();
		}

		public Node getSelf() {
			return self;
		}

		public Node getRealNode() {
			return real;
		}

		public void putVisual(List nodes) {
			visual = new ArrayList<>(nodes);
		}

		public void putVisual(Node node) {
			visual = new ArrayList<>(List.of(node));
		}

		public void refresh() {
			self = real.cloneNode(true);
			visual = new ArrayList<>(List.of(self));
			visualizer.doStart(this);
			visualizer.doEnd(this);
		}

		public Range getRange() {
			return range;
		}

		public String getAttribute(String name) {
			return "ClientName".equals(name) ? "PageDesigner" : null;
		}

		/** Clicks the first visual element whose own text is the given one. */
		public void click(String text) {
			Element target = find(visual, text);
			if (target == null) throw new IllegalArgumentException("no visual element shows " + text);
			range = ((DocumentRange) getDocument()).createRange();
			range.selectNodeContents(target);
			visualizer.handleEvent(this);
		}

		private static Element find(List<Node> nodes, String text) {
			for (Node node : nodes) {
				if (node.getNodeType() != Node.ELEMENT_NODE) continue;
				List<Node> children = new ArrayList<>();
				StringBuilder own = new StringBuilder();
				for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
					children.add(child);
					if (child.getNodeType() == Node.TEXT_NODE) own.append(child.getNodeValue());
				}
				if (text.equals(own.toString().trim())) return (Element) node;
				Element found = find(children, text);
				if (found != null) return found;
			}
			return null;
		}

		/** The visual as HTML text. */
		public String html() throws Exception {
			StringWriter out = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "html");
			for (Node node : visual) transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString().trim();
		}
	}

	/** Visualizes each tag of the page that has a visualizer, in document order; a visualizer that fails is logged and left out. */
	public static Map<Element, Design> visualize(IDOMModel model) throws Exception {
		ActionUtil.setActiveHTMLEditDomain(new HTMLEditDomain(model));
		Map<Element, Design> designs = new LinkedHashMap<>();
		NodeList all = model.getDocument().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			CustomTagVisualizer visualizer = visualizer(element);
			if (visualizer != null) try {
				designs.put(element, new Design(visualizer, element));
			} catch (RuntimeException e) { // Page Designer logs a failing visualizer and draws the other tags
				Logger.log("the visualizer of " + element.getNodeName() + " " + element.getAttribute("id") + " failed: " + e);
			}
		}
		return designs;
	}

	/** Resizes the tag's visual: runs the resize command of the first command provider that gives one. */
	public static boolean resize(IDOMModel model, Element element, Rectangle original, Rectangle bounds) throws Exception {
		edit(model, element);
		for (Object provider : extensions("host.commandProviders")) {
			Command command = ((CommandProvider) provider).getCommand("resize", new ResizeRequest(element, original, bounds));
			if (command != null) {
				ActionUtil.getActiveHTMLEditDomain().execCommand((HTMLCommand) command);
				return true;
			}
		}
		return false;
	}

	/**
	 * The edit hints of the given type ("node" or "tracker") that the command providers give for the elements of the
	 * tag's visual, as "ELEMENT id: hint" lines.
	 */
	public static List<String> hints(Element element, String type) throws Exception {
		List<String> hints = new ArrayList<>();
		List<Node> visual = new ArrayList<>(new Design(visualizer(element), element).visual);
		while (!visual.isEmpty()) {
			Node node = visual.remove(0);
			for (Node child = node.getLastChild(); child != null; child = child.getPreviousSibling()) visual.add(0, child);
			if (node.getNodeType() != Node.ELEMENT_NODE) continue;
			for (Object provider : extensions("host.commandProviders")) {
				EditHint hint = ((CommandProvider) provider).getEditHint(type, element, node);
				if (hint != null) hints.add(node.getNodeName() + (((Element) node).hasAttribute("id") ? " " + ((Element) node).getAttribute("id") : "") + ": " + describe(hint));
			}
		}
		return hints;
	}

	static String describe(EditHint hint) {
		String text = "type " + hint.getType();
		if (hint instanceof NodeHint)
			text += ", child editable " + ((NodeHint) hint).isChildEditable() + ", data editable " + ((NodeHint) hint).isDataEditable();
		if (hint instanceof TrackerHint)
			text += ", handle " + ((TrackerHint) hint).getHandleHint() + ", drag " + ((TrackerHint) hint).getDragHint()
					+ ", keep aspect ratio " + ((TrackerHint) hint).isKeepAspectRatio();
		return text;
	}

	/**
	 * Drops the palette item of that tag into the target element, the way the palette does: the caret goes inside the
	 * target, at its end; the tag library's drop rules may refuse the drop, give their own insert command, want a form
	 * around the tag and add the tag's dependent tags. The libraries of the tags are declared before they are made.
	 * Returns null when done, or why the drop is refused.
	 */
	public static String drop(IDOMModel model, String tag, Element target) throws Exception {
		IConfigurationElement item = null, rules = null;
		for (IConfigurationElement entry : elements("host.palette", "item"))
			if (tag.equals(entry.getAttribute("tag"))) item = entry;
		if (item == null) return "no palette item " + tag;
		String uri = item.getAttribute("uri");
		for (IConfigurationElement entry : elements("host.palette", "dropRules"))
			if (uri.equals(entry.getAttribute("uri"))) rules = entry;
		DropRulesCustomizerBase customizer = rules != null ? (DropRulesCustomizerBase) rules.createExecutableExtension("class")
				: new DropRulesCustomizerBase();
		String message = customizer.getValidationMessage(tag, target);
		if (message != null) return message;
		String prefix = declare(model, uri);
		if (prefix == null) return "no prefix known for the tag library " + uri;
		caret(model, target);
		Document document = model.getDocument();
		CustomTagFactory factory = new CustomTagFactory(prefix + ":" + tag);
		String id = JsfComponentUtil.generateUniqueId(document, tag);
		factory.pushAttribute("id", id);
		JsfCompoundCommand command = new JsfCompoundCommand(item.getAttribute("label"));
		command.getIds().add(id);
		HTMLCommand insert = customizer.getCommandForTargetNode(factory, target, uri, tag);
		if (insert == null) insert = customizer.getCommandForDroppedNode(factory, tag, target);
		if (insert == null) insert = customizer.getDefaultInsertCommand(factory, tag, target);
		if (insert == null && uri.equals(customizer.getUriForPrefix(document, target.getPrefix()))
				&& !customizer.isAllowedAsChild(target.getLocalName(), uri, tag))
			return target.getNodeName() + " cannot hold " + tag;
		if (insert == null && customizer.requiresForm(tag) && !inForm(target)) {
			CustomTagFactory form = new CustomTagFactory(declare(model, "http://java.sun.com/jsf/html") + ":form");
			form.pushAttribute("id", JsfComponentUtil.generateUniqueId(document, "form"));
			command.append(new InsertAsChildCommand(form));
		}
		command.append(insert != null ? insert : new InsertAsChildCommand(factory));
		if (item.getAttribute("taglibs") != null)
			for (String library : item.getAttribute("taglibs").split(" ")) declare(model, library);
		customizer.addDependentTags(document, command, tag);
		ActionUtil.getActiveHTMLEditDomain().execCommand(command);
		return null;
	}

	/**
	 * The prefix of the tag library in the page; a library the page does not declare yet is declared first, with the
	 * prefix its taglib info at host.jspTaglibs gives, the usual one or its TLD's short name. Null for a library of
	 * unknown prefix.
	 */
	private static String declare(IDOMModel model, String uri) throws Exception {
		String prefix = TaglibPrefixUtil.getMapperUtil(model.getDocument()).getPrefixForUri(uri);
		if (prefix != null) return prefix;
		prefix = Map.of("http://www.ibm.com/jsf/html_extended", "hx", "http://java.sun.com/jsf/core", "f",
				"http://java.sun.com/jsf/html", "h").get(uri);
		for (Object info : extensions("host.jspTaglibs"))
			if (((JSFTaglibInfo) info).getURI().equals(uri)) prefix = ((JSFTaglibInfo) info).getPrefix();
		TLDDocument tld = prefix == null ? new TLDCMDocumentManager(JsfProjectUtil.getProjectForPage(model.getDocument())).getCMDocument(uri) : null;
		if (tld != null) prefix = tld.getShortname();
		if (prefix != null)
			model.getStructuredDocument().replaceText(model, 0, 0, "<%@ taglib uri=\"" + uri + "\" prefix=\"" + prefix + "\"%>\n");
		return prefix;
	}

	/**
	 * Adds a tag library's feature to the page, as the new-JSP wizard does when the library is chosen: runs the wizard
	 * operation registered for the URI on the page's project and declares the library in the page with the prefix its
	 * taglib info gives. Returns the project's new files.
	 */
	public static List<String> addFeature(IDOMModel model, IFile page, String uri) throws Exception {
		IProject project = webProject(page.getProject());
		List<String> before = files(project);
		WTPOperation operation = WizardUtil.buildWizardOperation(uri, project);
		if (operation == null) throw new IllegalArgumentException("no wizard operation for " + uri);
		operation.run(new NullProgressMonitor());
		declare(model, uri);
		List<String> added = files(project);
		added.removeAll(before);
		return added;
	}

	/** Makes the project a Java web project: Java source folder src, classes built into WEB-INF/classes. */
	public static IProject webProject(IProject project) throws Exception {
		if (project.hasNature(JavaCore.NATURE_ID)) return project;
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		IFolder source = project.getFolder("src");
		IFolder classes = JsfProjectUtil.getWebInfClassesFolder(project);
		for (IFolder folder : new IFolder[] { source, classes.getParent().getParent().getFolder(new Path("WEB-INF")), classes })
			if (!folder.exists()) folder.create(true, true, null);
		JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(source.getFullPath()) },
				classes.getFullPath(), null);
		return project;
	}

	private static List<String> files(IContainer container) throws Exception {
		container.refreshLocal(IResource.DEPTH_INFINITE, null);
		List<String> files = new ArrayList<>();
		for (IResource member : container.members())
			if (member instanceof IContainer) files.addAll(files((IContainer) member));
			else files.add(member.getProjectRelativePath().toString());
		return files;
	}

	private static boolean inForm(Node node) {
		for (; node != null; node = node.getParentNode())
			if (node.getNodeName().endsWith(":form")) return true;
		return false;
	}

	static void printElements(Node node, String indent, StringBuilder out) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) continue;
			out.append(indent).append('<').append(child.getNodeName());
			NamedNodeMap attributes = ((Element) child).getAttributes();
			for (int i = 0; i < attributes.getLength(); i++)
				out.append(' ').append(attributes.item(i).getNodeName()).append("=\"").append(attributes.item(i).getNodeValue()).append('"');
			out.append(">\n");
			printElements(child, indent + "  ", out);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java -jar host.jar show PAGE | attrview PAGE ID [--all] | visualize PAGE [ID TEXT] | resize PAGE ID OW OH W H | insert PAGE TAG ID | wizard PAGE URI | events PAGE ID [EVENT [SCRIPT] | EVENT --action ACTIONID] | pagedata PAGE [BEAN CLASS] | clientdata PAGE BEAN CLASS | refresh PAGE BEAN CLASS | delete PAGE BEAN CLASS | emap PAGE BEAN CLASS | bind PAGE BEAN CLASS NODEPATH ID | hint PAGE ID");
			System.exit(2);
		}
		int status = 0;
		try {
			start();
			System.out.print(run(args));
		} catch (Throwable e) {
			e.printStackTrace();
			status = 1;
		}
		try {
			if (PlatformUI.isWorkbenchRunning()) {
				Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null); // the project's build ends before the workspace closes
				ui(() -> !PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().close()); // unless the user closed RAD's window
			}
			PlatformUI.getWorkbench().getDisplay().getThread().join(); // the UI thread ends before the framework stops
		} finally {
			System.exit(status);
		}
	}

	/** Runs the host action in the workbench; the Attributes view's window stays open, the workbench going on, until closed. */
	private static String run(String[] words) throws Exception {
		List<String> list = new ArrayList<>(Arrays.asList(words));
		int bean = list.indexOf("--bean");
		List<String> beanWords = bean >= 0 ? new ArrayList<>(list.subList(bean + 1, bean + 3))
				: List.of("pagedata", "clientdata", "refresh", "delete", "emap", "bind").contains(words[0]) && words.length > 3
						? List.of(words[2], words[3]) : List.of();
		if (bean >= 0) list.subList(bean, bean + 3).clear();
		String[] args = list.toArray(new String[0]);
		IDOMModel model = ui(() -> { // a page open in Page Designer has its page data, with the page's bean
			IDOMModel page = open(pageFile(new File(args[1])));
			if (beanWords.isEmpty()) PageData.model(page);
			else PageData.addJavaBean(page, beanWords.get(0), beanWords.get(1));
			return page;
		});
		if (!args[0].equals("attrview")) {
			String out = ui(() -> run(args, model));
			// an editor the plug-in opened (the EMap editor's Load EMap source) stays open for the user until closed
			while (PlatformUI.isWorkbenchRunning() && ui(() -> PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences().length > 0))
				Thread.sleep(500);
			return out;
		}
		CountDownLatch closed = new CountDownLatch(1);
		String[] source = new String[1];
		ui(() -> {
			attributesView(model, element(model, args[2]), Arrays.asList(args).contains("--all")).getContainer().getShell()
					.addDisposeListener(e -> { // by its close button or with RAD's window
						source[0] = model.getStructuredDocument().get();
						closed.countDown();
					});
			return null;
		});
		closed.await();
		return source[0];
	}

	private static String run(String[] args, IDOMModel model) throws Exception {
		StringBuilder out = new StringBuilder();
		switch (args[0]) {
		case "show":
			out.append("bundle ").append(plugin.getSymbolicName()).append(' ').append(plugin.getVersion())
					.append(" state ").append(plugin.getState() == Bundle.ACTIVE ? "ACTIVE" : String.valueOf(plugin.getState()))
					.append(", activator ").append(ClientPlugin.getDefault().getClass().getName()).append('\n');
			printElements(model.getDocument(), "", out);
			break;
		case "visualize":
			Map<Element, Design> designs = visualize(model);
			if (args.length > 3) designs.get(element(model, args[2])).click(args[3]);
			for (Map.Entry<Element, Design> design : designs.entrySet())
				out.append("== ").append(design.getKey().getNodeName()).append(' ').append(design.getKey().getAttribute("id"))
						.append('\n').append(design.getValue().html()).append('\n');
			break;
		case "resize":
			int[] size = new int[4];
			for (int i = 0; i < 4; i++) size[i] = Integer.parseInt(args[3 + i]);
			if (!resize(model, element(model, args[2]), new Rectangle(0, 0, size[0], size[1]), new Rectangle(0, 0, size[2], size[3])))
				out.append("no command provider resizes ").append(args[2]).append('\n');
			out.append(model.getStructuredDocument().get());
			break;
		case "insert":
			String refused = drop(model, args[2], element(model, args[3]));
			out.append(refused != null ? refused + "\n" : model.getStructuredDocument().get());
			break;
		case "wizard":
			for (String file : addFeature(model, pageFile(new File(args[1])), args[2])) out.append("added ").append(file).append('\n');
			out.append(model.getStructuredDocument().get());
			break;
		case "events":
			Element tag = element(model, args[2]);
			if (args.length > 5 && args[4].equals("--action")) {
				if (!Events.runAction(model, tag, args[3], args[5])) out.append("action cancelled\n");
			} else if (args.length > 3)
				Events.setScript(model, tag, args[3], args.length > 4 ? args[4] : "");
			for (IEvent event : Events.events(model, tag))
				out.append("== ").append(event.getDisplayName()).append(event.isScripted() ? ":\n" + event.getScript() + "\n" : " (no script)\n");
			if (args.length > 3) out.append(model.getStructuredDocument().get());
			break;
		case "pagedata":
			out.append(PageData.tree(PageData.model(model)));
			break;
		case "clientdata":
		case "refresh":
		case "delete":
		case "emap":
			if (args[0].equals("clientdata")) PageData.newClientData(model);
			else {
				IPageDataNode client = PageData.find(PageData.model(model), "Client Side/" + args[2]);
				if (client == null) throw new IllegalArgumentException("the page has no client data " + args[2]);
				if (args[0].equals("refresh")) PageData.refresh(model, client);
				else if (args[0].equals("delete")) PageData.delete(model, client);
				else PageData.configureDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), client).open();
			}
			save(model);
			out.append(PageData.tree(PageData.model(model))).append(PageData.generated(JsfProjectUtil.getProjectForPage(model.getDocument())))
					.append(model.getStructuredDocument().get());
			break;
		case "bind":
			IPageDataNode dragged = PageData.find(PageData.model(model), args[4]);
			String reason = dragged == null ? "no Page Data node " + args[4] : PageData.drop(model, element(model, args[5]), dragged);
			out.append(reason != null ? reason + "\n" : model.getStructuredDocument().get());
			break;
		case "hint":
			for (String type : new String[] { "node", "tracker" })
				for (String hint : hints(element(model, args[2]), type)) out.append(type).append(" hint at ").append(hint).append('\n');
			break;
		default:
			System.err.println("unknown command " + args[0]);
			System.exit(2);
		}
		return out.toString();
	}
}
