/*
 * Stand-in for the host program's Quick Edit view (RAD's qev) on a page open in Page Designer: for the selected tag it
 * lists the events that the model builders registered at host.events (IFacesJavaScriptModelBuilder: the plug-in's
 * JSEventModelBuilder) contribute through the page's EventsAdapterFactory; it edits an event's script the way the view's
 * editor on the page does, and inserts the registered actions (host.events <action>) into an event's script after
 * their dialog asked for the action's variables. Static methods, called by host.Host.
 */
package host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;

import com.ibm.etools.jsf.events.api.IFacesJavaScriptModelBuilder;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsAdapterFactory;
import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.TagEventImpl;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;

public class Events {
	public static final String POINT = "host.events";

	private Events() {
	}

	/**
	 * Makes the model a page the Quick Edit view works on, once: the events adapter factories asking the model builders
	 * registered at host.events, each prepared (initUpdater) for the editor of the page. In RAD a model's base location
	 * is the page's workspace path: the model gets it, if it has the page's file system location.
	 */
	public static void prepare(IDOMModel model) throws Exception {
		if (model.getFactoryRegistry().getFactoryFor(EventsNodeAdapter.class) != null)
			return;
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(model.getBaseLocation()));
		if (file != null)
			model.setBaseLocation(file.getFullPath().toString());
		else
			file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(model.getBaseLocation()));
		FileEditorInput input = new PageInput(file);
		IExtendedDesignEditor editor = () -> input;
		List<IFacesJavaScriptModelBuilder> builders = new ArrayList<>();
		for (IConfigurationElement element : Host.elements(POINT, "modelBuilder")) {
			IFacesJavaScriptModelBuilder builder = (IFacesJavaScriptModelBuilder) element.createExecutableExtension("class");
			builder.initUpdater(editor);
			builders.add(builder);
		}
		model.getFactoryRegistry().addFactory(new EventsAdapterFactory(EventsDocumentAdapter.class, builders));
		model.getFactoryRegistry().addFactory(new EventsAdapterFactory(EventsNodeAdapter.class, builders));
	}

	/**
	 * The input of the page's editor. In the workbench a file editor input adapts to its file through the adapter
	 * factory that org.eclipse.ui.ide registers; that plug-in does not run here, so the input answers itself.
	 */
	static class PageInput extends FileEditorInput {
		PageInput(IFile file) {
			super(file);
		}

		@Override
		public <T> T getAdapter(Class<T> type) {
			if (type.isInstance(getFile())) return type.cast(getFile());
			return super.getAdapter(type);
		}
	}

	/** The events the Quick Edit view lists for the element (selected in the editor), read again from the page. */
	@SuppressWarnings("unchecked")
	public static List<IEvent> events(IDOMModel model, Element element) throws Exception {
		prepare(model);
		Host.edit(model, element);
		EventsNodeAdapter adapter = (EventsNodeAdapter) ((INodeNotifier) element).getAdapterFor(EventsNodeAdapter.class);
		adapter.setRequiresRefresh(true);
		return new ArrayList<>(adapter.getEvents());
	}

	/** The element's event of that name (the attribute holding it, e.g. onselect). */
	public static IEvent event(IDOMModel model, Element element, String eventName) throws Exception {
		for (IEvent event : events(model, element))
			if (event.getDisplayName().equals(eventName)) return event;
		throw new IllegalArgumentException(element.getNodeName() + " has no event " + eventName);
	}

	/**
	 * Edits the event's script in the Quick Edit view: a script for an event without one creates its handler, an empty
	 * script removes it, and a new script replaces the one shown (for a handler function: its body, the updater's
	 * template comments included), as typing in the view's editor on the page does. An event without editor info goes
	 * through its updater's doUpdate.
	 */
	public static void setScript(IDOMModel model, Element element, String eventName, String script) throws Exception {
		IEvent event = event(model, element, eventName);
		TagEventImpl tagEvent = (TagEventImpl) event;
		boolean empty = script == null || script.trim().isEmpty();
		if (event.getEditorInfo() == null || event.getEditorInfo().getEditorInput() == null)
			tagEvent.getUpdater().doUpdate(event, script, new ArrayList<>(), null);
		else if (!event.isScripted()) {
			if (!empty) tagEvent.getUpdater().createEvent(event, script);
		} else if (empty)
			tagEvent.getUpdater().removeEvent(event);
		else {
			Position position = event.getScriptPosition();
			if (position == null) throw new IllegalStateException("the page shows no script of " + eventName);
			model.getStructuredDocument().replace(position.offset, position.length, script);
		}
	}

	/** The actions registered at host.events that the event's model builder offers for the event. */
	public static List<ActionDefinition> actions(IDOMModel model, Element element, String eventName) throws Exception {
		IEvent event = event(model, element, eventName);
		EventsNodeAdapter adapter = (EventsNodeAdapter) ((INodeNotifier) element).getAdapterFor(EventsNodeAdapter.class);
		IFacesJavaScriptModelBuilder builder = adapter.getContributor(event);
		List<ActionDefinition> actions = new ArrayList<>();
		for (Iterator<?> all = DefinitionsRegistry.getRegistry().getActions(); all.hasNext();) {
			ActionDefinition action = (ActionDefinition) all.next();
			if (builder != null && builder.applicableAction(action, event, (IDOMNode) ((TagEventImpl) event).getNode()))
				actions.add(action);
		}
		return actions;
	}

	/**
	 * Inserts the registered action into the event's script, as the Quick Edit view does: the action's dialog asks for
	 * its variables, and on OK the action's text goes at the end of the script (the insertion makes the handler of an
	 * event without a script; Cancel leaves the page as it was). Returns whether the action was inserted.
	 */
	public static boolean runAction(IDOMModel model, Element element, String eventName, String actionId) throws Exception {
		ActionDefinition definition = null;
		for (ActionDefinition offered : actions(model, element, eventName))
			if (offered.getId().equals(actionId)) definition = offered;
		if (definition == null) throw new IllegalArgumentException(actionId + " is not offered for " + eventName + " of " + element.getNodeName());
		IEvent event = event(model, element, eventName);
		SimpleAction action = definition.createAction();
		action.setEvent(event);
		IActionVariableDialog dialog = definition.createDialog();
		if (dialog != null) {
			dialog.setAction(action);
			if (dialog.open() != Window.OK) return false;
		}
		Position position = event.getScriptPosition();
		((SimpleTextInsertAction) action).insert(position != null ? position.offset + position.length : 0, null);
		return true;
	}
}
