package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;

/** Binding: page data dropped on the ODC tags, through the plug-in's drop mediator, binding command provider and customizer. */
@RunWith(InWorkbench.class)
public class BindingTest {
	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
	}

	static String source(IDOMModel page) {
		return page.getStructuredDocument().get();
	}

	@Test
	public void clientDataDroppedOnADataGridBindsItAndMakesItsColumns() throws Exception {
		IDOMModel page = ClientDataTest.page();
		IPageDataModel model = PageData.model(page);
		assertTrue(ClientDataTest.newClientData(page));
		assertNull(PageData.drop(page, Host.element(page, "grid1"), PageData.find(model, "Client Side/cart/items")));
		assertTrue(source(page), source(page).contains("<odc:dataGrid id=\"grid1\"><odc:clientBinder value=\"#{cart.items}\"></odc:clientBinder>"
				+ "<odc:dataGridCol attributeName=\"count\" readOnly=\"true\"></odc:dataGridCol>"
				+ "<odc:dataGridCol attributeName=\"name\" readOnly=\"true\"></odc:dataGridCol></odc:dataGrid>"));
	}

	@Test
	public void serverDataDroppedOnATreeBindsItsNodesButNotOnADataGrid() throws Exception {
		IDOMModel page = ClientDataTest.page();
		IPageDataModel model = PageData.model(page);
		assertEquals(Messages.ODCDropActionMediator_Prohibit,
				PageData.drop(page, Host.element(page, "grid1"), PageData.find(model, "Server Side/cart/items")));
		StringBuilder shown = new StringBuilder();
		Dialogs.onNext(shell -> { // the mediator's message on the drop, then the binding goes on
			for (Label label : AttributesViewTest.find(shell, Label.class)) shown.append(label.getText());
			shell.close();
		});
		assertNull(PageData.drop(page, Host.element(page, "tree1"), PageData.find(model, "cart")));
		assertTrue(shown.toString(), shown.toString().contains(Messages._UI_ODC_TOOLS_ODCDropActionMediator_Only_client_data_can_bind_to_Faces_Client_components__1));
		assertTrue(source(page), source(page).contains("<odc:dataGrid id=\"grid1\"></odc:dataGrid>\n<odc:tree id=\"tree1\" value=\"#{cart}\">"
				+ "<odc:treeNodeAttr attributeName=\"owner\" className=\"shop.Cart\" id=\"treenodeattr1\"></odc:treeNodeAttr></odc:tree>"));
	}

	@Test
	public void serverDataTypedIntoTheTreesValueBindsItsNodesAsADrop() throws Exception {
		IDOMModel page = ClientDataTest.page();
		Shell shell = Host.attributesView(page, Host.element(page, "tree1"), false).getContainer().getShell();
		AttributesViewTest.enter(AttributesViewTest.text(shell, ""), "#{cart.items}");
		shell.dispose();
		assertTrue(source(page), source(page).contains("<odc:tree id=\"tree1\" value=\"#{cart}\"><odc:treeNodeAttr attributeName=\"owner\" className=\"shop.Cart\""
				+ " id=\"treenodeattr1\" referenceName=\"items\"></odc:treeNodeAttr><odc:treeNodeAttr nodeLabel=\"Root\" className=\"shop.Item\" id=\"treenodeattr2\"></odc:treeNodeAttr></odc:tree>"));
	}
}
