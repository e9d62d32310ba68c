package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

/** Client data of the Page Data view: the tree, new client data generated in a child JVM, refresh, delete. */
@RunWith(InWorkbench.class)
public class ClientDataTest {
	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
	}

	/** A copy of the test project: WebContent/page.jsp with a dataGrid and a tree, the page bean classes shop.Cart and shop.Item in src. */
	static IDOMModel page() throws Exception {
		File folder = Files.createTempDirectory("pagedata").toFile();
		for (String name : new String[] { "WebContent/page.jsp", "src/shop/Cart.java", "src/shop/Item.java" }) {
			File target = new File(folder, name);
			target.getParentFile().mkdirs();
			try (InputStream in = ClientDataTest.class.getResourceAsStream("/pagedata/" + name)) {
				Files.copy(in, target.toPath());
			}
		}
		IFile page = Host.pageFile(new File(folder, "WebContent/page.jsp"));
		IDOMModel model = Host.open(page);
		PageData.addJavaBean(model, "cart", "shop.Cart");
		return model;
	}

	/** New > Client data, its dialog answered as a user would: the bean cart, id clientData1, model cartModel. */
	static boolean newClientData(IDOMModel page) throws Exception {
		Dialogs.answer(Map.of("Server Data Model", "cart (Cart)", "Id", "clientData1", "Model Name", "cartModel"));
		return PageData.newClientData(page);
	}

	static IProject project(IDOMModel model) {
		return com.ibm.etools.jsf.util.JsfProjectUtil.getProjectForPage(model.getDocument());
	}

	@Test
	public void pageDataTreeShowsTheBeanAndItsProperties() throws Exception {
		IDOMModel page = page();
		assertEquals("Server Side\n  cart (Cart)\n    owner (String)\n    items (Item[])\n      items (Item)\n        name (String)\n"
				+ "        count (int)\nClient Side\n", PageData.tree(PageData.model(page)));
	}

	@Test
	public void labelsNameAListByItsElementTypeAndAMissingBeanAsUnknown() throws Exception {
		IDOMModel page = page();
		project(page).getFile("src/shop/Basket.java").create(new java.io.ByteArrayInputStream(
				"package shop;\n\npublic class Basket {\n\tpublic java.util.List<Item> getLines() {\n\t\treturn null;\n\t}\n}\n".getBytes()), true, null);
		PageData.addJavaBean(page, "basket", "shop.Basket");
		String source = page.getStructuredDocument().get();
		page.getStructuredDocument().replaceText(this, source.indexOf("<h:form"), 0, "<odc:clientData id=\"clientData1\" value=\"#{order}\"></odc:clientData>");
		PageData.model(page).refresh();
		String tree = PageData.tree(PageData.model(page));
		assertTrue(tree, tree.contains("  basket (Basket)\n    lines (Item[])\n      lines (Item)\n") && tree.endsWith("Client Side\n  order (unknown)\n"));
	}

	@Test
	public void newClientDataGeneratesTheModelInAChildJvmAndAddsTheTag() throws Exception {
		IDOMModel page = page();
		IPageDataModel model = PageData.model(page);
		assertTrue(ClientDataTest.newClientData(page));
		assertTrue(page.getStructuredDocument().get().contains("<odc:clientData id=\"clientData1\""));
		String generated = PageData.generated(project(page));
		assertTrue(generated, generated.contains("== src/com/ibm/dynwdo4jsmediators/cart.ecore") && generated.contains("app_class=\"shop.Cart\""));
		assertTrue(PageData.tree(model), PageData.tree(model).contains("Client Side\n  cart ("));
	}

	@Test
	public void refreshRegeneratesTheClientDataFromTheChangedBean() throws Exception {
		IDOMModel page = page();
		IPageDataModel model = PageData.model(page);
		assertTrue(ClientDataTest.newClientData(page));
		IProject project = project(page);
		IFile cart = project.getFile("src/shop/Cart.java");
		String source = new String(Files.readAllBytes(cart.getLocation().toFile().toPath()));
		Files.writeString(cart.getLocation().toFile().toPath(), source.replace("public Item[] getItems()",
				"public java.util.List<Item> getExtras() {\n\t\treturn null;\n\t}\n\n\tpublic Item[] getItems()"));
		cart.refreshLocal(0, null);
		PageData.refresh(page, PageData.find(model, "Client Side/cart"));
		String generated = PageData.generated(project);
		assertTrue(generated, generated.contains("name=\"extras\" upperBound=\"-1\" eType=\"//Item\"") && generated.contains("efeature_name=\"extras\" get=\"getExtras\""));
	}

	@Test
	public void deleteAsksWhetherToKeepTheFilesAndNoRemovesTheTagAndTheFiles() throws Exception {
		IDOMModel page = page();
		assertTrue(newClientData(page));
		Display display = Display.getCurrent();
		boolean[] answered = new boolean[1];
		display.timerExec(500, new Runnable() { // the plug-in's question is a native message box: once it has the focus (no shell has), Tab to its No button, Space
			public void run() {
				if (answered[0]) return;
				if (display.getActiveShell() == null)
					for (char key : new char[] { '\t', ' ' })
						for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
							Event event = new Event();
							event.type = type;
							event.character = key;
							event.keyCode = key;
							display.post(event);
						}
				display.timerExec(500, this);
			}
		});
		try {
			assertTrue(PageData.delete(page, PageData.find(PageData.model(page), "Client Side/cart")));
		} finally {
			answered[0] = true;
		}
		assertFalse(page.getStructuredDocument().get().contains("odc:clientData"));
		assertEquals("", PageData.generated(project(page)));
	}

	/** New client data of the page's bean cart, and the view's Configure dialog (the EMap editor) opened on it. */
	static Dialog emapEditor(IDOMModel page, IPageDataModel model) throws Exception {
		assertTrue(ClientDataTest.newClientData(page));
		return configure(model, "cart");
	}

	/** A page with client data of its bean BEAN of class shop.CLASS: shop.Tag has no properties, shop.Basket a double, a long, a Tag and the next Basket. */
	static IDOMModel clientData(String bean, String cls) throws Exception {
		IDOMModel page = page();
		for (String source : new String[] { "public class Tag {}", "public class Basket { public double getPrice() { return 0; } public long getStock() { return 0; }"
				+ " public Tag getTag() { return null; } public Basket getNext() { return null; } }" })
			project(page).getFile("src/shop/" + source.split(" ")[2] + ".java").create(new java.io.ByteArrayInputStream(("package shop; " + source).getBytes()), true, null);
		PageData.addJavaBean(page, bean, "shop." + cls);
		Dialogs.answer(Map.of("Server Data Model", bean + " (" + cls + ")", "Id", "clientData1", "Model Name", bean));
		assertTrue(PageData.newClientData(page));
		return page;
	}

	@Test
	public void clientDataOfADoubleAndALongHasTheirRuntimeTypes() throws Exception {
		IPageDataModel model = PageData.model(clientData("basket", "Basket"));
		for (String[] property : new String[][] { { "price", "double" }, { "stock", "long" } }) {
			IPageDataNode node = PageData.find(model, "Client Side/basket/" + property[0]);
			assertEquals(property[1], ((IBindingAttribute) node.getAdapter(IBindingAttribute.ADAPTER_KEY)).getRuntimeType(node));
		}
	}

	/** The Configure dialog (the EMap editor) of the client data BEAN, open. */
	static Dialog configure(IPageDataModel model, String bean) throws Exception {
		Dialog dialog = PageData.configureDialog(new Shell(), PageData.find(model, "Client Side/" + bean));
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** A click on the tree item, with detail SWT.CHECK on its check box. */
	static void click(TreeItem item, int detail) {
		if (detail == SWT.CHECK) item.setChecked(!item.getChecked());
		Event event = new Event();
		event.item = item;
		event.detail = detail;
		item.getParent().notifyListeners(SWT.Selection, event);
	}

	/** Presses the EMap editor's OK (an error it shows would leave its edits out) and returns the project's .emap. */
	static String ok(Dialog dialog, IDOMModel page) throws Exception {
		ErrorDialog.AUTOMATED_MODE = true;
		try {
			AttributesViewTest.press(dialog.getShell(), "OK");
		} finally {
			ErrorDialog.AUTOMATED_MODE = false;
		}
		return PageData.generated(project(page)).split("\\.emap")[1];
	}

	@Test
	public void theEMapEditorAddsClientAttributesToAClassWithoutPropertiesAndToARepeatedClassNotYetExpanded() throws Exception {
		IDOMModel page = clientData("basket", "Basket");
		Dialog dialog = configure(PageData.model(page), "basket");
		TreeItem root = AttributesViewTest.find(dialog.getShell(), Tree.class).get(0).getItem(0);
		for (TreeItem item : new TreeItem[] { root.getItem(3), root.getItem(2).getItem(2) }) { // tag (Tag), next (Basket) in next
			click(item, 0);
			AttributesViewTest.press(dialog.getShell(), "&Add client attribute");
		}
		String emap = ok(dialog, page);
		assertTrue(emap, emap.matches("(?s).*export=\"basket\">.*client_attribute1.*export=\"basket_Tag\">\\s*<CalculateAttribute attribute_name=\"client_attribute1\".*"));
	}

	@Test
	public void theEMapEditorSavesTheModelOfAClassWithoutProperties() throws Exception {
		IDOMModel page = clientData("tag", "Tag");
		Dialog dialog = configure(PageData.model(page), "tag");
		TreeItem root = AttributesViewTest.find(dialog.getShell(), Tree.class).get(0).getItem(0);
		click(root, SWT.CHECK);
		click(root, SWT.CHECK);
		String emap = ok(dialog, page);
		assertTrue(emap, emap.contains("diff_on_refresh=\"true\" eclass_name=\"Tag\" export=\"tag\""));
	}

	@Test
	public void configureOpensTheEMapEditorOnTheClientData() throws Exception {
		IDOMModel page = page();
		Dialog dialog = emapEditor(page, PageData.model(page));
		Tree tree = AttributesViewTest.find(dialog.getShell(), Tree.class).get(0);
		assertEquals("cart (Cart)", tree.getItem(0).getText());
		dialog.close();
	}

	@Test
	public void theEMapEditorSavesAnAddedClientAttributeAndAnUncheckedAttribute() throws Exception {
		IDOMModel page = page();
		IPageDataModel model = PageData.model(page);
		Dialog dialog = emapEditor(page, model);
		Shell shell = dialog.getShell();
		AttributesViewTest.press(shell, "&Add client attribute");
		Text expression = AttributesViewTest.text(shell, "0");
		expression.setText("1+1");
		expression.notifyListeners(SWT.FocusOut, new Event());
		TreeItem owner = AttributesViewTest.find(shell, Tree.class).get(0).getItem(0).getItem(0);
		assertEquals("owner (EString)", owner.getText());
		owner.setChecked(false);
		Event check = new Event();
		check.item = owner;
		check.detail = SWT.CHECK;
		owner.getParent().notifyListeners(SWT.Selection, check);
		ErrorDialog.AUTOMATED_MODE = true; // an error the dialog shows would leave its edit out of the .emap
		try {
			AttributesViewTest.press(shell, "OK");
		} finally {
			ErrorDialog.AUTOMATED_MODE = false;
		}
		String emap = PageData.generated(project(page)).split("cart.emap")[1];
		assertTrue(emap, emap.contains("<CalculateAttribute attribute_name=\"client_attribute1\" expression=\"1+1\"")
				&& !emap.contains("\"owner\"") && emap.contains("diff_on_refresh=\"true\" eclass_name=\"Item\""));
		String tree = PageData.tree(model);
		assertTrue(tree, tree.contains("Client Side\n  cart (Cart)\n    client_attribute1 (integer)\n    items (Item[])\n"));
	}
}
