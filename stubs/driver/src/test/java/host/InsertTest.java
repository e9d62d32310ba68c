package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Dropping the Faces Client palette items into a page, with the plug-in's drop rules and insert commands. */
@RunWith(InWorkbench.class)
public class InsertTest {
	static final String TAGLIBS = "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n"
			+ "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n"
			+ "<%@ taglib uri=\"http://www.ibm.com/jsf/html_extended\" prefix=\"hx\"%>\n"
			+ "<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n";
	static File folder;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
		folder = Files.createTempDirectory("insert").toFile();
	}

	static IDOMModel open(String name, String body) throws Exception {
		return open(name, TAGLIBS, body);
	}

	static IDOMModel open(String name, String taglibs, String body) throws Exception {
		File page = new File(folder, name);
		Files.writeString(page.toPath(), taglibs + "<html><head><title>t</title></head><body><f:view>" + body + "</f:view></body></html>");
		return Host.open(Host.pageFile(page));
	}

	static String source(IDOMModel model) {
		return model.getStructuredDocument().get();
	}

	@Test
	public void tabbedPanelComesWithTwoPanelsItsButtonFacetsAndItsStylesheet() throws Exception {
		IDOMModel model = open("tabbed.jsp", "<h:form id=\"form1\"></h:form>");
		assertNull(Host.drop(model, "tabbedPanel", Host.element(model, "form1")));
		String source = source(model);
		assertTrue(source, source.contains("<LINK rel=\"stylesheet\" href=\"theme/tabpanel.css\" type=\"text/css\"></LINK></head>"));
		assertTrue(source, source.matches("(?s).*<h:form id=\"form1\"><odc:tabbedPanel id=\"tabbedPanel1\">"
				+ "<odc:bfPanel id=\"bfpanel1\" name=\"Tab 1\" showFinishCancelButton=\"false\"></odc:bfPanel>"
				+ "<odc:bfPanel id=\"bfpanel2\" name=\"Tab 2\" showFinishCancelButton=\"false\"></odc:bfPanel>"
				+ "<f:facet name=\"back\"><hx:commandExButton type=\"submit\" value=\"&lt; Back\" id=\"tabbedPanel1_back\" style=\"display:none\">.*"
				+ "<f:facet name=\"cancel\">.*</odc:tabbedPanel></h:form>.*"));
	}

	@Test
	public void aComponentDroppedOutsideAFormGetsOne() throws Exception {
		IDOMModel model = open("form.jsp", "<div id=\"top\"></div>");
		assertNull(Host.drop(model, "dataGrid", Host.element(model, "top")));
		assertTrue(source(model), source(model).contains("<div id=\"top\"><h:form id=\"form1\"><odc:dataGrid id=\"dataGrid1\"></odc:dataGrid></h:form></div>"));
	}

	@Test
	public void aTabbedPanelOnAPageWithoutItsLibrariesGetsThemDeclared() throws Exception {
		IDOMModel model = open("libraries.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n", "<h:form id=\"form1\"></h:form>");
		assertNull(Host.drop(model, "tabbedPanel", Host.element(model, "form1")));
		String source = source(model);
		for (String taglib : new String[] { "BrowserFramework\" prefix=\"odc", "html_extended\" prefix=\"hx", "core\" prefix=\"f" })
			assertTrue(source, source.contains(taglib + "\"%>"));
		assertTrue(source, source.contains("<f:facet name=\"back\"><hx:commandExButton ") && !source.contains("null:"));
	}

	@Test
	public void dropsBeforeTheClientDataOrIntoADataGridAreRefused() throws Exception {
		IDOMModel model = open("refused.jsp", "<h:form id=\"form1\"></h:form><odc:clientData id=\"cd1\"/><h:form><odc:dataGrid id=\"g1\"/></h:form>");
		String before = source(model);
		assertEquals("A Faces Client component cannot be dropped before the clientData tag.", Host.drop(model, "graphDraw", Host.element(model, "form1")));
		assertEquals("odc:dataGrid cannot hold tree", Host.drop(model, "tree", Host.element(model, "g1")));
		assertEquals(before, source(model));
	}

	@Test
	public void clientDataGoesFirstInTheFormOrAfterTheLastClientData() throws Exception {
		IDOMModel model = open("clientdata.jsp", "<p>intro</p><h:form id=\"form1\"><div id=\"d\"></div></h:form>");
		String listener = "<f:actionListener type=\"com.ibm.faces.bf.listeners.DiffListener\"></f:actionListener>";
		assertNull(Host.drop(model, "clientData", Host.element(model, "form1")));
		assertTrue(source(model), source(model).contains("<h:form id=\"form1\"><odc:clientData id=\"clientData1\">" + listener + "</odc:clientData><div"));
		assertNull(Host.drop(model, "clientData", Host.element(model, "form1")));
		assertTrue(source(model), source(model).contains("</odc:clientData><odc:clientData id=\"clientData2\">" + listener + "</odc:clientData><div"));
	}
}
