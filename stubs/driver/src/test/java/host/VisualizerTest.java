package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;

import com.ibm.etools.jsf.client.vct.model.ODCDataGrid;

/** The design view's visuals of the ODC tags, made by the visualizers the plug-in registers. */
@RunWith(InWorkbench.class)
public class VisualizerTest {
	static final String PAGE = "<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n"
			+ "<%@ taglib uri=\"http://www.ibm.com/jsf/rte\" prefix=\"r\"%>\n"
			+ "<html><body><f:view><h:form id=\"form1\">\n"
			+ "<odc:dataGrid id=\"grid1\"><odc:dataGridCol id=\"col1\" colHead=\"Name\"/><odc:dataGridCol id=\"col2\" colHead=\"Price\"/></odc:dataGrid>\n"
			+ "<odc:tabbedPanel id=\"tp0\" width=\"600\" height=\"300\"><odc:bfPanel id=\"bf0\" name=\"Zero\">zero</odc:bfPanel></odc:tabbedPanel>\n"
			+ "<odc:tabbedPanel id=\"tp1\"><odc:bfPanel id=\"bf1\" name=\"First\">one</odc:bfPanel><odc:bfPanel id=\"bf2\" name=\"Second\">two</odc:bfPanel></odc:tabbedPanel>\n"
			+ "<odc:buttonPanel id=\"bp1\"><span id=\"b\">ok</span></odc:buttonPanel>\n"
			+ "<odc:tree id=\"tree1\"/><odc:graphDraw id=\"graph1\" title=\"Sales\" width=\"300\" height=\"200\"/>\n"
			+ "<odc:webService id=\"ws1\"/><odc:clientData id=\"cd1\"/><r:inputRichText id=\"rte1\" width=\"500\" height=\"300\"/>\n"
			+ "<r:inputRichText id=\"rte2\" width=\"500px\" height=\"\"/><odc:bfPanel id=\"bf3\" name=\"Alone\">alone</odc:bfPanel>\n"
			+ "</h:form></f:view></body></html>\n";
	static File page;
	IDOMModel model;
	Map<Element, Host.Design> designs;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
		page = new File(Files.createTempDirectory("visualize").toFile(), "page.jsp");
		Files.writeString(page.toPath(), PAGE);
	}

	@Before
	public void visualizePage() throws Exception {
		model = Host.open(Host.pageFile(page));
		designs = Host.visualize(model);
	}

	String html(String id) throws Exception {
		return designs.get(Host.element(model, id)).html();
	}

	@Test
	public void everyOdcTagGetsItsDesignTimeVisual() throws Exception {
		assertEquals(14, designs.size());
		assertTrue(html("grid1"), html("grid1").matches("(?s)<TABLE.*<TH id=\"0\"[^>]*>Name</TH><TH id=\"1\"[^>]*>Price</TH>.*"));
		assertTrue(html("tp1"), html("tp1").matches("(?s).*panelID=\"bf1\"[^>]*>First</TH>.*panelID=\"bf2\"[^>]*>Second</TH>.*"));
		assertTrue(html("bf1"), html("bf1").contains("style=\"width:400;height:150;overflow:auto;\">one</SPAN></TD>"));
		assertEquals("<span id=\"b\">ok</span>", html("bp1"));
		assertTrue(html("tree1"), html("tree1").contains("icons/obj24/treeview_pal.gif"));
		assertTrue(html("graph1"), html("graph1").matches("(?s).*>Sales</SPAN>.*images/graphdraw/piechart.jpeg.*"));
		assertTrue(html("ws1"), html("ws1").matches("(?s).*icons/obj16/webservice_obj.gif.*>ws1</SPAN>.*"));
		assertTrue(html("rte1"), html("rte1").matches("(?s).*width=\"498\" height=\"298\".*images/rte.gif.*"));
		assertTrue(html("rte2"), html("rte2").contains("width=\"498\" height=\"351\""));
		assertEquals("<odc:bfPanel id=\"bf3\" name=\"Alone\">alone</odc:bfPanel>", html("bf3"));
	}

	@Test
	public void clickingATabShowsItsPanel() throws Exception {
		String before = html("tp1");
		designs.get(Host.element(model, "tp1")).click("Second");
		String after = html("tp1");
		assertTrue(before, before.contains("<odc:bfPanel id=\"bf1\" name=\"First\">one</odc:bfPanel>"));
		assertTrue(after, after.contains("<odc:bfPanel id=\"bf2\" name=\"Second\">two</odc:bfPanel>"));
		assertTrue(after, !after.contains("id=\"bf1\" name=\"First\">one"));
	}

	@Test
	public void clickingAColumnHeaderFocusesThatColumn() throws Exception {
		Element grid = Host.element(model, "grid1");
		designs.get(grid).click("Price");
		assertEquals(1, new ODCDataGrid(grid).getFocusedColumnIndex());
		designs.get(grid).click("Name");
		assertEquals(0, new ODCDataGrid(grid).getFocusedColumnIndex());
	}
}
