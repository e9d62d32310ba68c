/*
 * Stand-in for the host program's Page Data view (RAD's Page Designer): the page data model of a page with the node
 * providers the plug-in registers at host.pageData, server side JavaBean data of the page's project, the view's tree,
 * its "New > Client data", "Refresh" and "Delete" actions, its "Configure" dialog factory, and drag and drop of data
 * nodes onto tags of the page (drop actions and drop mediators, binding command providers, the binding customizers
 * of host.bindingCustomizers).
 * The plug-in registers at host.pageData:
 *   <nodeProvider class="..."/>                                an IPageDataNodeProvider
 *   <configureDialogFactory class="..."/>                      a ConfigureDialogFactory
 *   <action id="newClientData" class="..."/>                   the view's New action
 *   <actionDelegate id="refresh" class="..."/>                 an IActionDelegate of the view's popup menu
 *   <dropAction transfer="TRANSFER ID" class="..."/>           an AbstractDropAction reading the nodes dragged with that transfer
 *   <dropMediator uri="TAGLIB URI" class="..."/>               an IDropActionMediator for drops on that taglib's tags
 *   <bindingCommandProvider class="..."/>                      an IBindingCommandProvider
 */
package host;

import java.beans.Introspector;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;

import com.ibm.etools.jsf.databind.commands.builder.BindingUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.transfers.LocalTransfer;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider;
import com.ibm.etools.webtools.pagedatamodel.impl.PageDataModel;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.javabean.ContainedTypePageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;
import com.ibm.etools.webtools.pagedataview.ui.ConfigureDialogFactory;
import com.ibm.etools.webtools.pagedataview.ui.IPageDataNodeUIAttribute;
import com.ibm.etools.webtools.pagedataview.ui.dnd.AbstractDropAction;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropHint;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetConfig;
import com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetDescription;
import com.ibm.etools.webtools.pagedataview.ui.dnd.IDropActionMediator;
import com.ibm.etools.webtools.pagedataview.ui.internal.IActionDelegateAdapter;
import com.ibm.etools.webtools.pagedataview.util.PageDataModelListenersDispatcher;

public class PageData {
	/** The page data model of the page: made once, with the node providers registered at host.pageData. */
	public static PageDataModel model(IDOMModel page) throws Exception {
		IDOMDocument document = page.getDocument();
		IPageDataModel existing = PageDataModelUtil.getPageDataModel(document);
		if (existing != null) return (PageDataModel) existing;
		PageDataModel model = new PageDataModel(document);
		PageDataModelListenersDispatcher.fireModelInitialized(model, false);
		for (IConfigurationElement entry : entries("nodeProvider"))
			model.addNodeProvider((IPageDataNodeProvider) entry.createExecutableExtension("class"));
		PageDataModelListenersDispatcher.fireModelInitialized(model, true);
		return model;
	}

	private static List<IConfigurationElement> entries(String name) {
		return Host.elements("host.pageData", name);
	}

	/** Runs what is waiting on the display (the model's nodes update themselves from there). */
	static void dispatch() {
		Display display = Display.getDefault();
		while (display.readAndDispatch()) {
		}
	}

	/**
	 * Makes the page's project a Java web project whose server runtime is the running JRE and EMF (what the ODC
	 * runtime needs), as a RAD web project targeted at a server: its class path has the JRE container and the EMF jars.
	 */
	public static IJavaProject javaProject(IProject project) throws Exception {
		Host.webProject(project);
		IJavaProject java = JavaCore.create(project);
		List<IClasspathEntry> entries = new ArrayList<>(Arrays.asList(java.getRawClasspath()));
		List<IClasspathEntry> runtime = new ArrayList<>();
		runtime.add(JavaRuntime.getDefaultJREContainerEntry());
		for (Class<?> type : new Class<?>[] { org.eclipse.emf.common.util.EList.class, EObject.class, XMIResourceImpl.class })
			runtime.add(JavaCore.newLibraryEntry(new Path(new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()), null, null));
		boolean changed = false;
		for (IClasspathEntry entry : runtime)
			if (!entries.contains(entry)) {
				entries.add(entry);
				changed = true;
			}
		if (changed) java.setRawClasspath(entries.toArray(new IClasspathEntry[0]), java.getOutputLocation(), null);
		return java;
	}

	/**
	 * Adds a page bean to the page data: a JavaBean data node named beanName for a class of the page's project (its
	 * source in the project's src), with a node for each bean property (getX/isX), found in the class's Java model.
	 */
	public static JavaBeanPageDataNode addJavaBean(IDOMModel page, String beanName, String className) throws Exception {
		PageDataModel model = model(page);
		IProject project = JsfProjectUtil.getProjectForPage(page.getDocument());
		IJavaProject java = javaProject(project);
		IType type = java.findType(className);
		if (type == null) throw new IllegalArgumentException("no class " + className + " in project " + project.getName());
		JavaBeanPageDataNode bean = new JavaBeanPageDataNode(model, model.getRoot(), page.getDocument(), beanName, className);
		addProperties(model, bean, type, new HashSet<>());
		model.addNode(model.getRoot(), bean);
		dispatch();
		return bean;
	}

	private static void addProperties(PageDataModel model, JavaBeanPageDataNode node, IType type, Set<String> path) throws Exception {
		if (!path.add(type.getFullyQualifiedName())) return;
		for (IType at = type; at != null; at = superclass(at)) {
			for (IMethod method : at.getMethods()) {
				String name = method.getElementName();
				String signature = method.getReturnType();
				if (!Flags.isPublic(method.getFlags()) || Flags.isStatic(method.getFlags()) || method.getNumberOfParameters() != 0) continue;
				String property;
				if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass") && !signature.equals(Signature.SIG_VOID))
					property = name.substring(3);
				else if (name.startsWith("is") && name.length() > 2 && signature.equals(Signature.SIG_BOOLEAN))
					property = name.substring(2);
				else continue;
				property = Introspector.decapitalize(property);
				int dimensions = Signature.getArrayCount(signature);
				String element = Signature.getElementType(signature);
				String elementType = typeName(at, Signature.getTypeErasure(element));
				String elementOfList = null;
				if (dimensions == 0 && isCollection(at.getJavaProject(), elementType)) {
					String[] arguments = Signature.getTypeArguments(element);
					elementOfList = arguments.length == 1 ? typeName(at, Signature.getTypeErasure(arguments[0])) : "java.lang.Object";
				}
				String className = elementType + "[]".repeat(dimensions);
				JavaBeanPageDataNode child = new JavaBeanPageDataNode(model, node, null, property, className);
				node.getChildren().add(child);
				if (dimensions > 0 || elementOfList != null) {
					child.setCollection(true);
					String contained = dimensions > 0 ? elementType + "[]".repeat(dimensions - 1) : elementOfList;
					ContainedTypePageDataNode item = new ContainedTypePageDataNode(model, child, null, contained);
					child.getChildren().add(item);
					IType itemType = dimensions > 1 ? null : at.getJavaProject().findType(contained);
					if (itemType != null && !itemType.isBinary()) addProperties(model, item, itemType, path);
				} else {
					IType propertyType = at.getJavaProject().findType(elementType);
					if (propertyType != null && !propertyType.isBinary()) addProperties(model, child, propertyType, path);
				}
			}
		}
		path.remove(type.getFullyQualifiedName());
	}

	private static IType superclass(IType type) throws Exception {
		String name = type.getSuperclassName();
		if (name == null) return null;
		String[][] resolved = type.resolveType(name);
		IType superclass = resolved == null ? null : type.getJavaProject().findType(resolved[0][0] + "." + resolved[0][1]);
		return superclass == null || superclass.isBinary() ? null : superclass;
	}

	/** The qualified name of the type of a signature met in the type's source (simple names resolved there). */
	private static String typeName(IType context, String signature) throws Exception {
		if (Signature.getTypeSignatureKind(signature) == Signature.BASE_TYPE_SIGNATURE) return Signature.toString(signature);
		String name = Signature.toString(signature);
		if (signature.charAt(0) == Signature.C_RESOLVED) return name;
		String[][] resolved = context.resolveType(name);
		if (resolved == null) return name;
		return resolved[0][0].isEmpty() ? resolved[0][1] : resolved[0][0] + "." + resolved[0][1].replace('.', '$');
	}

	private static boolean isCollection(IJavaProject project, String name) throws Exception {
		IType type = project.findType(name);
		if (type == null) return false;
		if (name.equals("java.util.Collection")) return true;
		for (IType superType : type.newSupertypeHierarchy(null).getAllSupertypes(type))
			if (superType.getFullyQualifiedName().equals("java.util.Collection")) return true;
		return false;
	}

	/** The Page Data view's tree: its categories, each with its data nodes and their children, as indented lines. */
	public static String tree(IPageDataModel model) {
		dispatch();
		StringBuilder out = new StringBuilder();
		for (String category : new String[] { "Server Side", "Client Side" }) {
			out.append(category).append('\n');
			for (Object child : model.getRoot().getChildren())
				if (category.equals(((IPageDataNode) child).getDataCategory())) tree((IPageDataNode) child, "  ", out, 0);
		}
		return out.toString();
	}

	private static void tree(IPageDataNode node, String indent, StringBuilder out, int depth) {
		out.append(indent).append(label(node)).append('\n');
		if (depth >= 5) return; // a recursive model would go on forever
		for (Object child : node.getChildren()) tree((IPageDataNode) child, indent + "  ", out, depth + 1);
	}

	/** The view's label of the node (its UI attribute's). */
	public static String label(IPageDataNode node) {
		IPageDataNodeUIAttribute ui = (IPageDataNodeUIAttribute) node.getAdapter(IPageDataNodeUIAttribute.ADAPTER_KEY);
		String label = ui != null ? ui.getLabel(node) : null;
		return label != null ? label : String.valueOf(node);
	}

	/**
	 * The node of the tree at the path of labels' names, e.g. "cart/items", or null; a path may start with the category,
	 * "Server Side" or "Client Side".
	 */
	public static IPageDataNode find(IPageDataModel model, String path) {
		dispatch();
		IPageDataNode node = model.getRoot();
		String category = null;
		if (path.startsWith("Server Side/") || path.startsWith("Client Side/")) {
			category = path.substring(0, path.indexOf('/'));
			path = path.substring(path.indexOf('/') + 1);
		}
		for (String name : path.split("/")) {
			IPageDataNode next = null;
			for (Object child : node.getChildren()) {
				String label = label((IPageDataNode) child);
				if (category != null && node == model.getRoot() && !category.equals(((IPageDataNode) child).getDataCategory())) continue;
				if (label.equals(name) || label.startsWith(name + " (")) {
					next = (IPageDataNode) child;
					break;
				}
			}
			if (next == null) return null;
			node = next;
		}
		return node;
	}

	/**
	 * "New > Client data" of the view: runs the action registered as newClientData at host.pageData in the page's editor;
	 * its dialog asks the user for the server data, the id and the model name. Returns whether the page got a tag.
	 */
	public static boolean newClientData(IDOMModel page) throws Exception {
		PageDataModel model = model(page);
		Host.edit(page, page.getDocument().getDocumentElement());
		Action action = null;
		for (IConfigurationElement entry : entries("action"))
			if ("newClientData".equals(entry.getAttribute("id"))) action = (Action) entry.createExecutableExtension("class");
		if (action == null) throw new IllegalStateException("no newClientData action at host.pageData");
		int before = page.getDocument().getElementsByTagName("*").getLength();
		action.run();
		model.refresh();
		dispatch();
		return page.getDocument().getElementsByTagName("*").getLength() > before;
	}

	/**
	 * The view's "Refresh" on the node (the popup menu's action delegate registered as "refresh"), with the page beans'
	 * nodes as their classes are now, as RAD's Java model keeps them.
	 */
	public static void refresh(IDOMModel page, IPageDataNode node) throws Exception {
		Host.edit(page, page.getDocument().getDocumentElement());
		PageDataModel model = model(page);
		IJavaProject java = JavaCore.create(JsfProjectUtil.getProjectForPage(page.getDocument()));
		for (Object child : model.getRoot().getChildren())
			if (child instanceof JavaBeanPageDataNode) {
				JavaBeanPageDataNode bean = (JavaBeanPageDataNode) child;
				bean.getChildren().clear();
				addProperties(model, bean, java.findType(bean.getClassName()), new HashSet<>());
			}
		for (IConfigurationElement entry : entries("actionDelegate"))
			if ("refresh".equals(entry.getAttribute("id"))) {
				IActionDelegate delegate = (IActionDelegate) entry.createExecutableExtension("class");
				Action action = new Action() {
				};
				delegate.selectionChanged(action, new StructuredSelection(node));
				if (action.isEnabled()) delegate.run(action);
			}
		model.refresh();
		dispatch();
	}

	/** The view's "Delete" on the node: its action delegate adapter deletes it. Returns whether it was handled. */
	public static boolean delete(IDOMModel page, IPageDataNode node) throws Exception {
		Host.edit(page, page.getDocument().getDocumentElement());
		IActionDelegateAdapter adapter = (IActionDelegateAdapter) node.getAdapter(IActionDelegateAdapter.ADAPTER_KEY);
		boolean handled = adapter != null && adapter.canHandleAction(node, IActionDelegateAdapter.DELETE)
				&& adapter.handleAction(node, IActionDelegateAdapter.DELETE);
		model(page).refresh();
		dispatch();
		return handled;
	}

	/** The view's "Configure" dialog for the node, made by the factory registered at host.pageData (not opened), or null. */
	public static Dialog configureDialog(Shell shell, IPageDataNode node) throws Exception {
		for (IConfigurationElement entry : entries("configureDialogFactory")) {
			Dialog dialog = ((ConfigureDialogFactory) entry.createExecutableExtension("class")).createConfigureDialog(shell, node);
			if (dialog != null) return dialog;
		}
		return null;
	}

	/**
	 * Drags the data nodes from the view and drops them on the tag, as the view does: the drop action registered for
	 * the nodes' transfer reads them, the drop mediator of the tag's taglib may prohibit the drop (its hint is
	 * returned); else their binding command (BindingUtil's: of a binding command provider, the taglib's binding
	 * customizer or a plain value binding) runs on the page. Returns null when bound.
	 */
	public static String drop(IDOMModel page, Element target, IPageDataNode... dragged) throws Exception {
		Host.edit(page, target);
		IPageDataNodeUIAttribute ui = (IPageDataNodeUIAttribute) dragged[0].getAdapter(IPageDataNodeUIAttribute.ADAPTER_KEY);
		IPageDataNode[] nodes = dragged;
		for (IConfigurationElement entry : entries("dropAction"))
			if (ui != null && ui.getDNDTransferID().equals(entry.getAttribute("transfer"))) {
				LocalTransfer.setObject(dragged);
				nodes = ((AbstractDropAction) entry.createExecutableExtension("class")).getDropObjects(new TransferData());
			}
		String uri = TaglibPrefixUtil.getMapperUtil(page.getDocument()).getUriForPrefix(target.getPrefix());
		DropTargetDescription description = new DropTargetDescription(target);
		for (IConfigurationElement entry : entries("dropMediator"))
			if (entry.getAttribute("uri").equals(uri)) {
				IDropActionMediator mediator = (IDropActionMediator) entry.createExecutableExtension("class");
				DropTargetConfig config = mediator.getDropTargetConfig(null, nodes, description);
				if (config != null && config.getDropType() == DropTargetConfig.PROHIBITED) {
					DropHint hint = mediator.getDropHint(null, nodes, description, DropTargetConfig.PROHIBITED);
					return hint != null ? hint.getMessage() : "prohibited";
				}
				if (mediator.getDropActionConfig(null, nodes, description, (short) DND.DROP_COPY).isCancelled()) return "cancelled";
			}
		HTMLCommand command = BindingUtil.generateBindingCommand(target, null, nodes);
		ActionUtil.getActiveHTMLEditDomain().execCommand(command);
		model(page).refresh();
		dispatch();
		return null;
	}

	/** The client data files of the project (src/com/ibm/dynwdo4jsmediators), with their contents. */
	public static String generated(IProject project) throws Exception {
		StringBuilder out = new StringBuilder();
		IPath folder = project.getLocation().append("src/com/ibm/dynwdo4jsmediators");
		File[] files = folder.toFile().listFiles();
		if (files == null) return "";
		Arrays.sort(files);
		for (File file : files)
			out.append("== src/com/ibm/dynwdo4jsmediators/").append(file.getName()).append('\n')
					.append(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8).trim()).append('\n');
		return out.toString();
	}
}
