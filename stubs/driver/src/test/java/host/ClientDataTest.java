package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

/** Client data of the Page Data view: the tree, new client data generated in a child JVM, refresh, delete. */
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
	public void newClientDataGeneratesTheModelInAChildJvmAndAddsTheTag() throws Exception {
		IDOMModel page = page();
		IPageDataModel model = PageData.model(page);
		assertTrue(PageData.newClientData(page, PageData.find(model, "cart"), "clientData1", "cartModel"));
		assertTrue(page.getStructuredDocument().get().contains("<odc:clientData id=\"clientData1\""));
		String generated = PageData.generated(project(page));
		assertTrue(generated, generated.contains("== src/com/ibm/dynwdo4jsmediators/cart.ecore") && generated.contains("app_class=\"shop.Cart\""));
		assertTrue(PageData.tree(model), PageData.tree(model).contains("Client Side\n  cart ("));
	}
}
