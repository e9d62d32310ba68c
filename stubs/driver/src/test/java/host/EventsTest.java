package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;

import com.ibm.etools.jsf.client.events.model.impl.JSTagEventImpl;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.impl.TagEventImpl;
import com.ibm.etools.qev.registry.ActionDefinition;

/** The Quick Edit view on the events of the ODC tags: JSEventModelBuilder, JSTagEventImpl, JSEventUpdater, the actions. */
@RunWith(InWorkbench.class)
public class EventsTest {
	static File folder;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.start(); // the plug-in's plugin.xml registers its model builder, event category and actions at host.events
		folder = Files.createTempDirectory("events").toFile();
		new File(folder, "WEB-INF").mkdirs();
		Files.writeString(new File(folder, "WEB-INF/faces-config.xml").toPath(), "<faces-config/>");
	}

	static IDOMModel open(String name) throws Exception {
		File page = new File(folder, name);
		Files.writeString(page.toPath(), "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n"
				+ "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n"
				+ "<%@ taglib uri=\"http://www.ibm.com/jsf/BrowserFramework\" prefix=\"odc\"%>\n"
				+ "<html><head><title>t</title></head><body><f:view><h:form id=\"form1\">"
				+ "<odc:dataGrid id=\"grid1\" className=\"com.acme.Customer\"><odc:clientBinder id=\"binder1\" value=\"#{client.customers}\"/></odc:dataGrid>"
				+ "<odc:dataGrid id=\"grid2\"></odc:dataGrid>"
				+ "<odc:dataGrid id=\"grid3\"><odc:clientBinder id=\"binder3\" value=\"#{client.nothing}\"/></odc:dataGrid>"
				+ "<h:outputText id=\"text1\" value=\"x\"/><h:outputText value=\"y\"/>"
				+ "</h:form></f:view></body></html>");
		return Host.open(Host.pageFile(page));
	}

	static String source(IDOMModel model) {
		return model.getStructuredDocument().get();
	}

	static List<String> names(List<IEvent> events) {
		List<String> names = new ArrayList<>();
		for (IEvent event : events) names.add(event.getDisplayName());
		Collections.sort(names);
		return names;
	}

	@Test
	public void anODCTagListsItsEventsOtherTagsNone() throws Exception {
		IDOMModel model = open("list.jsp");
		assertEquals(List.of("onfilter", "onhighlight", "onpage", "onselect", "onselectall", "onsort", "onunselect", "onunselectall"),
				names(Events.events(model, Host.element(model, "grid1"))));
		assertEquals(List.of(), names(Events.events(model, Host.element(model, "text1"))));
	}

	@Test
	public void aScriptIsCreatedAsAFunctionWithTheTemplateCommentsThenUpdatedAndRemoved() throws Exception {
		IDOMModel model = open("edit.jsp");
		Events.setScript(model, Host.element(model, "grid1"), "onselect", "alert('hi');");
		String source = source(model);
		assertTrue(source, source.contains("<odc:dataGrid id=\"grid1\" className=\"com.acme.Customer\" onselect=\"return func_1(this, event);\">"));
		assertTrue(source, source.contains("<SCRIPT type=\"text/javascript\">\nfunction func_1(thisObj, thisEvent) {\n"
				+ "//use 'thisObj' to refer directly to this component instead of keyword 'this'\n"
				+ "//use 'thisEvent' to refer to the event generated instead of keyword 'event'\n\n"
				+ "//\tthisEvent.eobject is the object mapped to the currently selected row.\n"
				+ "//\tthisEvent.checkedItemsArray is the list of the currently selected eobjects (rows).\n"
				+ "alert('hi');\n}</SCRIPT></head>"));
		String shown = Events.event(model, Host.element(model, "grid1"), "onselect").getScript();
		assertTrue(shown, shown.endsWith("alert('hi');\n"));

		Events.setScript(model, Host.element(model, "grid1"), "onselect", shown.replace("alert('hi');", "alert('bye');"));
		assertTrue(source(model), source(model).contains("(rows).\nalert('bye');\n}</SCRIPT>"));
		assertEquals(shown.replace("alert('hi');", "alert('bye');"), Events.event(model, Host.element(model, "grid1"), "onselect").getScript());

		Events.setScript(model, Host.element(model, "grid1"), "onselect", "");
		source = source(model);
		assertFalse(source, source.contains("onselect") || source.contains("func_1"));
		assertFalse(Events.event(model, Host.element(model, "grid1"), "onselect").isScripted());
	}

	@Test
	public void selectAndActivateAsksForTheTargetsInItsDialog() throws Exception {
		IDOMModel model = open("activate.jsp");
		Dialogs.answer(Map.of("Target components", "text1"));
		assertTrue(Events.runAction(model, Host.element(model, "grid1"), "onhighlight", "action.odc.selectandactivate"));
		String source = source(model);
		assertTrue(source, source.contains("onhighlight=\"return func_1(this, event);\""));
		assertTrue(source, source.contains("\nSelectAndActivateEventHandler(thisEvent, [ODCRegistry.getClientAdapter('text1')]);\n\n}</SCRIPT>"));
	}

	@Test
	public void selectAndSetAsksWhatToBindInItsDialog() throws Exception {
		IDOMModel model = open("set.jsp");
		Dialogs.answer(Map.of("Bind to", "#{client.orders}"));
		assertTrue(Events.runAction(model, Host.element(model, "grid1"), "onselect", "action.odc.selectandset"));
		String source = source(model);
		assertTrue(source, source.contains("SelectAndSetEventHandler(thisEvent, [[null, findEObjectByVBL(\"#{client.orders}\") ]]);\n}</SCRIPT>"));
	}

	/** Cancels the next action dialog that opens; seen[0] is then the text of its Source object combo. */
	static String[] cancelNextDialog() {
		String[] seen = new String[1];
		Dialogs.onNext(shell -> {
			seen[0] = combo(shell).getText();
			shell.close();
		});
		return seen;
	}

	static Combo combo(Composite parent) {
		for (Control child : parent.getChildren()) {
			Combo found = child instanceof Combo ? (Combo) child : child instanceof Composite ? combo((Composite) child) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void selectAndSetOpensOnEitherGridWithItsSourceObjectAndCancelLeavesThePageUnchanged() throws Exception {
		IDOMModel model = open("cancel.jsp");
		String before = source(model);
		String[] seen = cancelNextDialog();
		assertFalse(Events.runAction(model, Host.element(model, "grid1"), "onselect", "action.odc.selectandset"));
		assertEquals("Customer", seen[0]);
		seen = cancelNextDialog();
		assertFalse(Events.runAction(model, Host.element(model, "grid3"), "onselect", "action.odc.selectandset"));
		assertEquals("", seen[0]);
		cancelNextDialog();
		assertFalse(Events.runAction(model, Host.element(model, "grid1"), "onhighlight", "action.odc.selectandactivate"));
		assertEquals(before, source(model));
	}

	@Test
	public void aFunctionRewrittenApartFromThePageKeepsTheGridsComments() throws Exception {
		IDOMModel model = open("rewrite.jsp");
		Element grid = Host.element(model, "grid1");
		Events.setScript(model, grid, "onselect", "alert('hi');");
		TagEventImpl shown = (TagEventImpl) Events.event(model, grid, "onselect");
		TagEventImpl apart = new JSTagEventImpl((IDOMNode) grid, shown.getID(), "onselect", null, null, null); // no editor
		apart.setLanguage("javascript");
		shown.getUpdater().doUpdate(apart, "alert('bye');", new ArrayList<>(), null);
		String source = source(model);
		assertTrue(source, source.contains("(rows).\nalert('bye');\n}</SCRIPT>"));
	}

	@Test
	public void aTagWithoutAClientBinderIsOfferedNoDataBindingActions() throws Exception {
		IDOMModel model = open("offered.jsp");
		List<String> offered = new ArrayList<>();
		for (ActionDefinition action : Events.actions(model, Host.element(model, "grid1"), "onselect")) offered.add(action.getId());
		assertEquals(List.of("action.odc.selectandactivate", "action.odc.selectandset"), offered);
		assertEquals(List.of(), Events.actions(model, Host.element(model, "grid2"), "onselect"));
	}

	@Test
	public void anUpdateCopiesTheEditorsOtherFunctionsIntoAnEmptyHeadScript() throws Exception {
		IDOMModel model = open("additional.jsp");
		Element grid = Host.element(model, "grid1");
		Events.setScript(model, grid, "onselect", "alert('hi');");
		model.getStructuredDocument().replaceText(this, source(model).indexOf("<SCRIPT"), 0, "<script type=\"text/javascript\"></script>");
		File other = new File(folder, "other.jsp"); // the model the script is edited in, with a function the page lacks
		Files.writeString(other.toPath(), "<html><head><script type=\"text/javascript\">\nfunction helper() {\n}\n</script></head></html>");
		IDOMModel editor = Host.open(Host.pageFile(other));
		Events.prepare(editor);
		TagEventImpl shown = (TagEventImpl) Events.event(model, grid, "onselect");
		TagEventImpl apart = new JSTagEventImpl((IDOMNode) grid, shown.getID(), "onselect", null, null, null);
		apart.setLanguage("javascript");
		shown.getUpdater().doUpdate(apart, "alert('bye');", new ArrayList<>(), editor);
		assertTrue(source(model), source(model).contains("<script type=\"text/javascript\">\nfunction helper() {\n}</script><SCRIPT"));
	}

	/** Fills the next dialog and presses its OK; an OK that fails leaves the dialog open, and it is closed. */
	static void okOnNextDialog(Consumer<Shell> fill) {
		Dialogs.onNext(shell -> {
			fill.accept(shell);
			try {
				shell.getDefaultButton().notifyListeners(SWT.Selection, null);
			} finally {
				if (!shell.isDisposed()) shell.close();
			}
		});
	}

	@Test
	public void selectAndActivateOnAGridOfNoClassListsTheTagsWithAnIdAndInsertsOnOk() throws Exception {
		IDOMModel model = open("noclass.jsp");
		okOnNextDialog(shell -> AttributesViewTest.find(shell, org.eclipse.swt.widgets.List.class).get(0).setSelection(new String[] { "outputText: text1" }));
		assertTrue(Events.runAction(model, Host.element(model, "grid3"), "onhighlight", "action.odc.selectandactivate"));
		assertTrue(source(model), source(model).contains("SelectAndActivateEventHandler(thisEvent, [ODCRegistry.getClientAdapter('text1')]);"));
	}

	@Test
	public void selectAndSetOnAGridOfNoClassInsertsOnOk() throws Exception {
		IDOMModel model = open("setnoclass.jsp");
		okOnNextDialog(shell -> AttributesViewTest.find(shell, org.eclipse.swt.widgets.Text.class).get(1).setText("x")); // Bind to
		assertTrue(Events.runAction(model, Host.element(model, "grid3"), "onhighlight", "action.odc.selectandset"));
		assertTrue(source(model), source(model).contains("SelectAndSetEventHandler(thisEvent, [[null, findEObjectByVBL(\"x\") ]]);"));
	}
}
