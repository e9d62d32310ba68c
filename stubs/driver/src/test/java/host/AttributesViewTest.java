package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AttributesView;
import com.ibm.etools.jsf.client.attrview.contributor.ODCAttributesViewContributor;
import com.ibm.etools.jsf.client.internal.nls.HelpTextResourceHandler;
import com.ibm.etools.webedit.common.attrview.HTMLNodeSelection;
import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;

/** The Attributes view's ODC folders, opened through the plug-in's contributor as the host does. */
@RunWith(InWorkbench.class)
public class AttributesViewTest {
	static final String PAGE = "<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n"
			+ "<html><body><f:view><h:form id=\"form1\">\n"
			+ "<odc:dataGrid id=\"grid1\" pageSize=\"10\">\n"
			+ "<odc:dataGridCol id=\"col1\" attributeName=\"name\" colHead=\"Name\"/>\n"
			+ "<odc:dataGridCol id=\"col2\" attributeName=\"price\" colHead=\"Price\"/>\n"
			+ "</odc:dataGrid>\n"
			+ "<odc:webService id=\"ws1\" wsAlias=\"stock\">\n"
			+ "<odc:wsInput id=\"in1\" attributeName=\"symbol\"/>\n"
			+ "<odc:wsOutput id=\"out1\" attributeName=\"quote\"/>\n"
			+ "</odc:webService>\n"
			+ "<odc:buttonPanel id=\"bp1\" alignContent=\"right\"/>\n"
			+ "<odc:tabbedPanel id=\"tp1\" showTabs=\"true\">\n"
			+ "<odc:bfPanel id=\"bfp1\"/><odc:bfPanel id=\"bfp2\"/><odc:bfPanel id=\"bfp3\"/>\n"
			+ "</odc:tabbedPanel>\n"
			+ "<odc:tree id=\"tree1\"><odc:clientBinder value=\"#{cart}\"/></odc:tree>\n"
			+ "<odc:tree id=\"tree2\"><odc:treeTable id=\"tt1\"><odc:treeColumn id=\"tc1\" label=\"Owner\" width=\"50\"/>"
			+ "<odc:treeColumn id=\"tc2\" label=\"Count\" width=\"40\"/></odc:treeTable></odc:tree>\n"
			+ "</h:form></f:view></body></html>\n";
	static File page;
	IDOMModel model;
	Shell shell;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
		page = new File(Files.createTempDirectory("attrview").toFile(), "page.jsp");
		Files.writeString(page.toPath(), PAGE);
	}

	@Before
	public void openPage() throws Exception {
		model = Host.open(Host.pageFile(page));
	}

	@After
	public void closeView() {
		if (shell != null) shell.dispose();
	}

	Shell open(String id, boolean all) throws Exception {
		shell = Host.attributesView(model, Host.element(model, id), all).getContainer().getShell();
		return shell;
	}

	String source() {
		return model.getStructuredDocument().get();
	}

	static <T extends Control> List<T> find(Composite parent, Class<T> type, List<T> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Composite) find((Composite) child, type, found);
		}
		return found;
	}

	static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		return find(parent, type, new ArrayList<T>());
	}

	static Text text(Composite parent, String value) {
		for (Text text : find(parent, Text.class))
			if (text.getText().equals(value)) return text;
		throw new AssertionError("no text field shows " + value);
	}

	static void enter(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.DefaultSelection, new Event());
	}

	static String[] tabs(Shell shell) {
		TabFolder folder = find(shell, TabFolder.class).get(0);
		String[] names = new String[folder.getItemCount()];
		for (int i = 0; i < names.length; i++) names[i] = folder.getItem(i).getText();
		return names;
	}

	static String[] column(Table table, int index) {
		String[] cells = new String[table.getItemCount()];
		for (int i = 0; i < cells.length; i++) cells[i] = table.getItem(i).getText(index);
		return cells;
	}

	static Button button(Composite parent, String label) {
		for (Button button : find(parent, Button.class))
			if (label.equals(button.getText())) return button;
		throw new AssertionError("no button " + label);
	}

	static void press(Composite parent, String label) {
		button(parent, label).notifyListeners(SWT.Selection, new Event());
	}

	static void toggle(Button box) {
		box.setSelection(!box.getSelection());
		box.notifyListeners(SWT.Selection, new Event());
	}

	/** Runs what the view left for after the user's action (its refresh). */
	void settle() {
		while (shell.getDisplay().readAndDispatch()) {
		}
	}

	@Test
	public void dataGridFolderShowsItsPagesAndWritesThePageSize() throws Exception {
		open("grid1", false);
		assertEquals(1, shell.getImage().getBounds().width);
		assertArrayEquals(new String[] { "Basics", "Columns", "Column" }, tabs(shell));
		assertArrayEquals(new String[] { "name", "price" }, column(find(shell, Table.class).get(0), 0));
		enter(text(shell, "10"), "20");
		assertTrue(source(), source().contains("<odc:dataGrid id=\"grid1\" pageSize=\"20\">"));
	}

	@Test
	public void dataGridColFolderWritesTheColumnHeader() throws Exception {
		open("col2", false);
		enter(text(shell, "Price"), "Cost");
		assertTrue(source(), source().contains("attributeName=\"price\" colHead=\"Cost\""));
	}

	@Test
	public void webServiceFolderListsAndAddsParameters() throws Exception {
		open("ws1", false);
		assertArrayEquals(new String[] { "Basics", "Input Parameters", "Output Parameters" }, tabs(shell));
		List<Table> tables = find(shell, Table.class);
		assertArrayEquals(new String[] { "symbol" }, column(tables.get(0), 1));
		assertArrayEquals(new String[] { "quote" }, column(tables.get(1), 1));
		enter(text(shell, "stock"), "quotes");
		press(shell, "Add Parameter");
		assertTrue(source(), source().contains("<odc:webService id=\"ws1\" wsAlias=\"quotes\">"));
		assertTrue(source(), source().matches("(?s).*<odc:wsInput id=\"in1\" attributeName=\"symbol\"/>\\s*<odc:wsInput id=\"\\w+\">.*"));
	}

	@Test
	public void buttonPanelFolderWritesTheAlignment() throws Exception {
		open("bp1", false);
		CCombo align = find(shell, CCombo.class).get(0);
		assertEquals("Right", align.getText());
		align.select(align.indexOf("Left"));
		align.notifyListeners(SWT.Selection, new Event());
		assertTrue(source(), source().contains("<odc:buttonPanel id=\"bp1\" alignContent=\"left\"/>"));
	}

	@Test
	public void allFolderListsTheAttributesAndSetsOne() throws Exception {
		open("grid1", true);
		assertArrayEquals(new String[] { "All" }, tabs(shell));
		Table table = find(shell, Table.class).get(0);
		assertEquals("10", value(table, "pageSize"));
		assertEquals("", value(table, "styleClass"));
		Text name = find(shell, Text.class).get(0);
		enter(name, "styleClass");
		find(shell, CCombo.class).get(0).setText("grid");
		press(shell, "Set");
		settle();
		assertTrue(source(), source().contains("<odc:dataGrid id=\"grid1\" pageSize=\"10\" styleClass=\"grid\">"));
		assertEquals("grid", value(table, "styleClass"));
	}

	/** The Value cell of the attribute's row. */
	static String value(Table table, String name) {
		return column(table, 1)[Arrays.asList(column(table, 0)).indexOf(name)];
	}

	@Test
	public void allPageHelpPrefersTheTagSpecificText() throws Exception {
		open("grid1", true);
		Text name = find(shell, Text.class).get(0);
		enter(name, "value");
		assertTrue(shows(shell, HelpTextResourceHandler.getString("ATTRHELP_dataGrid_value")));
		enter(name, "pageSize");
		assertTrue(shows(shell, HelpTextResourceHandler.getString("ATTRHELP_pageSize")));
	}

	static boolean shows(Composite parent, String text) {
		for (Label label : find(parent, Label.class))
			if (label.getText().equals(text)) return true;
		return false;
	}

	@Test
	public void contributorFindsTheTagAboveTheSelectionAndReusesItsFolder() throws Exception {
		Element grid = Host.element(model, "grid1");
		Host.edit(model, grid);
		shell = new Shell();
		AttributesView view = new AttributesView(shell);
		ODCAttributesViewContributor contributor = new ODCAttributesViewContributor();
		AVContents folder = contributor.getContentsFor(view, () -> new HTMLNodeSelection(grid.getFirstChild()));
		assertEquals("dataGrid", ((HTMLFolder) folder).getFolderDescriptor().getName());
		assertSame(folder, contributor.getContentsFor(view, () -> new HTMLNodeSelection(grid)));
	}

	@Test
	public void elementThatIsNoOdcTagGetsTheGenericAllPage() throws Exception {
		open("form1", false);
		assertNull(shell.getImage());
		assertArrayEquals(new String[] { "All" }, tabs(shell));
		assertArrayEquals(new String[] { "id" }, column(find(shell, Table.class).get(0), 0));
	}

	@Test
	public void reversedCheckBoxesShowAndWriteTheOpposite() throws Exception {
		open("tp1", false);
		Button hideTabs = button(shell, "Hide tabs"), fixedWidth = button(shell, "Fixed-width tab labels");
		assertFalse(hideTabs.getSelection());
		assertTrue(fixedWidth.getSelection());
		toggle(hideTabs);
		toggle(fixedWidth);
		assertTrue(source(), source().contains("<odc:tabbedPanel id=\"tp1\" showTabs=\"false\" variableTabLength=\"true\">"));
	}

	@Test
	public void bindToTakesClientExpressionsForTheClientBinderAndOthersForTheValue() throws Exception {
		open("tree1", false);
		enter(text(shell, "@{cart}"), "#{pc_page.cart}");
		assertTrue(source(), source().contains("<odc:tree id=\"tree1\" value=\"#{pc_page.cart}\">"));
		assertFalse(source(), source().contains("clientBinder"));
		enter(text(shell, "#{pc_page.cart}"), "@{shop}");
		assertTrue(source(), source().contains("<odc:tree id=\"tree1\"><odc:clientBinder value=\"#{shop}\">"));
	}

	@Test
	public void upMovesTheSelectedPanelEachTime() throws Exception {
		open("tp1", false);
		Table panels = find(shell, Table.class).get(0);
		panels.setSelection(2);
		panels.notifyListeners(SWT.Selection, new Event());
		press(shell, "Up");
		settle();
		press(shell, "Up");
		settle();
		assertArrayEquals(new String[] { "bfp3", "bfp1", "bfp2" }, column(panels, 0));
	}

	@Test
	public void treeColumnTableWritesEachCellEdit() throws Exception {
		open("tree2", false);
		settle();
		Table columns = find(shell, Table.class).get(0);
		String[][] edits = { { "0", "0", "Name" }, { "1", "0", "Qty" }, { "0", "1", "70" } };
		for (String[] edit : edits) { // a click on the cell opens its editor; Enter writes it
			Rectangle cell = columns.getItem(Integer.parseInt(edit[0])).getBounds(Integer.parseInt(edit[1]));
			Event click = new Event();
			click.x = cell.x + 2;
			click.y = cell.y + 2;
			columns.notifyListeners(SWT.MouseDown, click);
			for (Text editor : find(columns, Text.class))
				if (editor.isVisible()) enter(editor, edit[2]);
		}
		assertTrue(source(), source().contains("<odc:treeColumn id=\"tc1\" label=\"Name\" width=\"70\"/><odc:treeColumn id=\"tc2\" label=\"Qty\" width=\"40\"/>"));
	}

	/** The choices of the editor that a click on the table's first cell opens. */
	String[] cellChoices(Table table) {
		settle();
		Rectangle cell = table.getItem(0).getBounds(0);
		Event click = new Event();
		click.x = cell.x + 2;
		click.y = cell.y + 2;
		table.notifyListeners(SWT.MouseDown, click);
		for (CCombo editor : find(table, CCombo.class))
			if (editor.isVisible()) return editor.getItems();
		return null;
	}

	@Test
	public void clientBoundGraphAxesAndTreeTakeTheClientDataAttributes() throws Exception {
		IDOMModel page = ClientDataTest.page();
		assertTrue(ClientDataTest.newClientData(page));
		String series = "<odc:graphDrawData><odc:graphDrawDataSeries attributeName=\"count\"/></odc:graphDrawData></odc:graphDraw>";
		page.getStructuredDocument().replaceText(this, page.getStructuredDocument().get().indexOf("</h:form>"), 0, "<odc:graphDraw id=\"gs\" value=\"#{cart.items}\">"
				+ series + "<odc:graphDraw id=\"gc\"><odc:clientBinder value=\"#{cart.items}\"/>" + series);
		Element[] selected = { Host.element(page, "gs") };
		AVEditorContextProvider provider = () -> new HTMLNodeSelection(selected[0]);
		ODCAttributesViewContributor contributor = new ODCAttributesViewContributor();
		shell = new Shell();
		shell.setLayout(new FillLayout());
		AttributesView view = new AttributesView(shell);
		view.setContents(contributor.getContentsFor(view, provider));
		shell.setSize(800, 600);
		shell.open();
		TabFolder tabs = find(shell, TabFolder.class).get(0);
		tabs.setSelection(3);
		Table yAxis = find(tabs, Table.class).get(0);
		assertArrayEquals(new String[0], cellChoices(yAxis)); // the server-bound graph's
		selected[0] = Host.element(page, "gc"); // then the client-bound graph in the same pages
		view.setContents(contributor.getContentsFor(view, provider));
		view.setContents(contributor.getContentsFor(view, provider)); // the X axis combo shows the names of the update before
		assertArrayEquals(new String[] { "count", "name" }, find((Composite) tabs.getItem(2).getControl(), CCombo.class).get(0).getItems());
		assertArrayEquals(new String[] { "count", "name" }, cellChoices(yAxis));
		shell.dispose();
		shell = Host.attributesView(page, Host.element(page, "tree1"), false).getContainer().getShell();
		enter(find(shell, Text.class).get(1), "@{cart}");
		String source = page.getStructuredDocument().get();
		assertTrue(source, source.contains("<odc:clientBinder value=\"#{cart}\"></odc:clientBinder><odc:treeNodeAttr attributeName=\"owner\" className=\"shop.Cart\""));
	}
}
