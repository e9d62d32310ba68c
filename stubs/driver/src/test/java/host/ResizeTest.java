package host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Resizing the ODC tags' visuals in the design view, and the edit hints, through the plug-in's command providers. */
@RunWith(InWorkbench.class)
public class ResizeTest {
	static final String PAGE = "<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n"
			+ "<html><body>\n"
			+ "<odc:dataGrid id=\"grid1\"><odc:dataGridCol id=\"col1\" colHead=\"Name\"/></odc:dataGrid>\n"
			+ "<odc:graphDraw id=\"graph1\" width=\"300\" height=\"200\"/>\n"
			+ "<odc:tabbedPanel id=\"tp1\" width=\"50%\" height=\"200\"/><odc:tree id=\"tree1\" width=\"50.5%\"/>\n"
			+ "</body></html>\n";
	static File page;
	IDOMModel model;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
		page = new File(Files.createTempDirectory("resize").toFile(), "page.jsp");
		Files.writeString(page.toPath(), PAGE);
	}

	@Before
	public void openPage() throws Exception {
		model = Host.open(Host.pageFile(page));
	}

	boolean resize(String id, int width, int height, int newWidth, int newHeight) throws Exception {
		return Host.resize(model, Host.element(model, id), new Rectangle(0, 0, width, height), new Rectangle(0, 0, newWidth, newHeight));
	}

	String source() {
		return model.getStructuredDocument().get();
	}

	@Test
	public void resizingAGraphWritesItsNewSize() throws Exception {
		assertTrue(resize("graph1", 300, 200, 450, 250));
		assertTrue(source(), source().contains("<odc:graphDraw id=\"graph1\" width=\"450\" height=\"250\"/>"));
	}

	@Test
	public void percentWidthScalesWithTheVisualAndAnUnchangedHeightStays() throws Exception {
		assertTrue(resize("tp1", 400, 200, 600, 200));
		assertTrue(source(), source().contains("<odc:tabbedPanel id=\"tp1\" width=\"75%\" height=\"200\"/>"));
		assertTrue(resize("tree1", 400, 200, 600, 200));
		assertTrue(source(), source().contains("<odc:tree id=\"tree1\" width=\"76%\"/>"));
	}

	@Test
	public void aDataGridHasNoResizeCommandButItsCellsAreDataEditable() throws Exception {
		assertFalse(resize("grid1", 300, 200, 400, 300));
		List<String> hints = Host.hints(Host.element(model, "grid1"), "node");
		assertTrue(hints.toString(), hints.contains("TH 0: type 0, child editable false, data editable true"));
		assertFalse(hints.toString(), hints.stream().anyMatch(hint -> hint.startsWith("TABLE")));
	}
}
