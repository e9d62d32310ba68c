package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ibm.etools.jsf.client.wizard.ODCWizardUtil;

/** The web project wizard's operations of the plug-in: the ODC and Rich Text Editor runtimes added to a project. */
@RunWith(InWorkbench.class)
public class WizardTest {
	@BeforeClass
	public static void startHost() throws Exception {
		Host.start();
	}

	static File project() throws Exception {
		File folder = Files.createTempDirectory("wizard").toFile();
		Files.writeString(new File(folder, "page.jsp").toPath(), "<html><body><f:view></f:view></body></html>\n");
		return folder;
	}

	@Test
	public void odcFeatureCopiesItsRuntimeWritesTheFrameworkPropertiesAndDeclaresTheTaglib() throws Exception {
		File folder = project();
		IFile page = Host.pageFile(new File(folder, "page.jsp"));
		IDOMModel model = Host.open(page);
		List<String> added = Host.addFeature(model, page, "http://www.ibm.com/jsf/BrowserFramework");
		assertEquals(new HashSet<>(Arrays.asList(".ibmjsfres/placeholder.txt", "WEB-INF/lib/odc-jsf.jar",
				"WEB-INF/classes/OdysseyBrowserFramework.properties", "src/OdysseyBrowserFramework.properties",
				".settings/org.eclipse.wst.common.component.properties")), new HashSet<>(added));
		assertTrue(ODCWizardUtil.hasODCFeatureBeenAdded(page.getProject()));
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(folder, "src/OdysseyBrowserFramework.properties"))) {
			properties.load(in);
		}
		assertEquals(".ibmjsfres", properties.getProperty("PATH_PREFIX"));
		assertEquals("", properties.getProperty("ECORE_FILES"));
		assertTrue(model.getStructuredDocument().get().startsWith("<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n<html>"));
	}

	@Test
	public void richTextEditorFeatureCopiesItsJarsTagLibraryAndResources() throws Exception {
		IFile page = Host.pageFile(new File(project(), "page.jsp"));
		List<String> added = Host.addFeature(Host.open(page), page, "http://www.ibm.com/jsf/rte");
		assertEquals(new HashSet<>(Arrays.asList("WEB-INF/lib/DocEditor.jar", "WEB-INF/lib/rte.jar", "WEB-INF/tld/placeholder.txt",
				"rte/placeholder.txt")), new HashSet<>(added));
	}
}
