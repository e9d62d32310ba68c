/*
 * Builds the JavaScript client events shown in the events editor for elements whose tag library
 * matches a fixed URI on pages of a JSF project. canContribute gates each node, and
 * contributeEvents then turns every scriptable attribute of the element's content-model
 * declaration into a JSTagEventImpl. Each event carries a name and icons taken from the registry's
 * "facesclient.event" category when one matches. Every event shares one composite updater and
 * editor info, which initUpdater must create before any event is contributed. applicableAction
 * then filters the actions offered for those events by language and by the presence of a
 * clientBinder child.
 */
package com.ibm.etools.jsf.client.events.model.impl;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.vct.model.ODCTreeAdapter;
import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;
import com.ibm.etools.jsf.events.api.IFacesJavaScriptModelBuilder;
import com.ibm.etools.jsf.support.BehaviorTagUtility;
import com.ibm.etools.jsf.support.FindNodeUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventEditorInfo;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.CompositeEventUpdater;
import com.ibm.etools.qev.model.impl.EventEditorInfo;
import com.ibm.etools.qev.model.impl.HtmlJavascriptContext;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;
import com.ibm.etools.qev.util.Utils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.xml.core.internal.contentmodel.CMAttributeDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMDocument;
import org.eclipse.wst.xml.core.internal.contentmodel.CMElementDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.modelquery.ModelQuery;
import org.eclipse.wst.xml.core.internal.modelquery.ModelQueryUtil;
import org.eclipse.wst.xml.core.internal.provisional.contentmodel.CMNodeWrapper;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JSEventModelBuilder implements IFacesJavaScriptModelBuilder {
	/**
	 * Lazily filled by getClientEventsMap, keyed by event name; stays null until first use.
	 */
	private HashMap clientEventsMap;
	/**
	 * Shared by every event this builder creates, so one updater serves all contributed events.
	 */
	private CompositeEventUpdater clientJSEventUpdater;
	private IEventEditorInfo editorInfo;

	/**
	 * Decides whether contributeEvents also applies the behavior tag adjustments; false until
	 * initUpdater runs.
	 */
	private boolean enable_hx_support = false;
	
	/**
	 * @see com.ibm.etools.jsf.events.api.IFacesJavaScriptModelBuilder#initUpdater(IExtendedDesignEditor)
	 */
	public void initUpdater(IExtendedDesignEditor editDomain) {
		// editorInfo must be assigned first, because the project check below reads its editor
		// input.
		clientJSEventUpdater = createClientJSEventUpdater(editDomain);
		editorInfo = createEventEditorInfo(editDomain);

		// Behavior tag support is enabled only for projects of the "jsf.ibm" type
		IEditorInput	editorInput = editorInfo.getEditorInput();
		// Assumes the active editor input is file based; any other input type fails this cast.
		IFileEditorInput	fileInput = (IFileEditorInput)editorInput;
		IProject  project = ((IFile)fileInput.getAdapter(IFile.class)).getProject();
		enable_hx_support = Utils.isProjectOfType(project,"jsf.ibm") ;
	}

	/**
	 * Builds the map once on first call and returns the same instance afterwards; a later
	 * definition with a duplicate event name replaces the earlier one.
	 */
	protected HashMap getClientEventsMap() {
		if (clientEventsMap == null){
			clientEventsMap = new HashMap();
			Iterator events = DefinitionsRegistry.getRegistry().getEventCategory("facesclient.event").getEvents();
			while (events.hasNext())
			{
				EventDefinition tempDef = (EventDefinition) events.next();
				clientEventsMap.put(tempDef.getEventName(),tempDef);
			}
		}
		return clientEventsMap;
		
	}
	
	/**
	 * Registers a separate JSEventUpdater under each of the two language keys "javascript" and
	 * "jsfjs", both bound to the same editor.
	 */
	protected CompositeEventUpdater createClientJSEventUpdater(IExtendedDesignEditor editDomain){
		CompositeEventUpdater updater = new CompositeEventUpdater();
		updater.addUpdater("javascript", new JSEventUpdater(editDomain));
		updater.addUpdater("jsfjs", new JSEventUpdater(editDomain));
		return updater;
		
	}
	
	protected IEventEditorInfo createEventEditorInfo(IExtendedDesignEditor editDomain){
		// Wraps the editor's current input with no extra data in the second argument.
		return new EventEditorInfo(editDomain.getActiveEditorInput(), null);
	}

	/**
	 * Resolves the page's workspace file from the model's base location; findMember returns null
	 * when no resource exists at that path.
	 */
	public  IFile getFileForPage(Document d) {
		IDOMDocument doc = (IDOMDocument)d;
		IProject project = JsfProjectUtil.getProjectForPage(doc);

		IPath jspPath = new Path( doc.getModel().getBaseLocation());
		IFile file = (IFile)project.getWorkspace().getRoot().findMember( jspPath);
		return file;
	}
	
	public boolean canContribute(EventsNodeAdapter adapter) {
		boolean	ret = false;
		IDOMNode xmlNode = (IDOMNode)adapter.getNode();
		IDOMDocument xmlDoc;
		// A document node is its own document, while other nodes need their owner document.
		if (xmlNode.getNodeType() == IDOMNode.DOCUMENT_NODE) {
			xmlDoc = (IDOMDocument)xmlNode;
		}
		else {
			xmlDoc = (IDOMDocument)xmlNode.getOwnerDocument();
		}
		IFile file = getFileForPage(xmlDoc);
		if (file != null) {
			if (file.exists()) {
				if (JsfProjectUtil.isJsfProject(JsfProjectUtil.getProjectForPage(xmlDoc))) {
					if (JsfComponentUtil.isJsfPage(xmlDoc)) {
						// A document or text node never qualifies, so only elements can receive
						// client events.
						if (xmlNode.getNodeType() == IDOMNode.ELEMENT_NODE) {
							if (hasODCTaglib(xmlNode)) {
								ret = true;
							}
						}
					}
				}
			}
		}
		return ret;
	}

	public void contributeEvents(EventsNodeAdapter adapter) {
		IDOMNode xmlNode = (IDOMNode)adapter.getNode();
		ODCTreeAdapter treeAdapter = ODCTreeAdapter.getAdapterFor(xmlNode);
		ODCTreeItem selectedItem = null;
		Element nodeAttrElem = null;
		// When a tree item is selected, its attribute element replaces the adapter's node, so
		// events describe that element while still being added to the original adapter.
		if (treeAdapter != null) {
			selectedItem = treeAdapter.getSelection();
			if (selectedItem != null) {
				nodeAttrElem = selectedItem.getNodeAttrElement();
				if (nodeAttrElem != null) {
					xmlNode = (IDOMNode)nodeAttrElem;
				}
			}
		}
		// The content-model declaration lists the attributes that may become events; with no
		// declaration, no client events are added.
		ModelQuery mq = ((ModelQueryAdapter) xmlNode.getAdapterFor(ModelQueryAdapter.class)).getModelQuery();
		CMElementDeclaration elementDeclaration = mq.getCMElementDeclaration((Element) xmlNode);
		if (elementDeclaration != null) {		
			contributeClientJSEvents(adapter, xmlNode, elementDeclaration);
		}
		// Runs even when no declaration was found, so behavior tag handling does not depend on the
		// content model.
		if (enable_hx_support) {
			BehaviorTagUtility.massageNodeEventsForBehaviorTag(xmlNode, adapter, clientJSEventUpdater);
		}

	}

	/**
	 * True only for a prefixed element whose content-model document, after unwrapping any wrapper,
	 * is a TLD with exactly the URI below.
	 */
	private boolean hasODCTaglib(IDOMNode xmlNode) {
		boolean	ret = false;
		String tagPrefix = xmlNode.getPrefix();
		if (tagPrefix != null) {
			ModelQuery mQuery = ModelQueryUtil.getModelQuery(xmlNode.getOwnerDocument());
			CMDocument cmdoc = mQuery.getCorrespondingCMDocument(xmlNode);
			if (cmdoc instanceof CMNodeWrapper) {
				cmdoc = (CMDocument)((CMNodeWrapper)cmdoc).getOriginNode();
			}
			if (cmdoc instanceof TLDDocument) {
				TLDDocument tdoc = (TLDDocument)cmdoc;
				String taglibURI = tdoc.getUri();
				if (taglibURI != null) {
					if ("http://www.ibm.com/jsf/BrowserFramework".equals(taglibURI)) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	protected void contributeClientJSEvents(EventsNodeAdapter adapter, IDOMNode xmlNode, CMElementDeclaration elementDeclaration) {
		// Events on a non-editable region are marked read-only so they cannot be edited.
		boolean isReadOnly = !xmlNode.isDataEditable();
		
		for (Iterator cmAttrList = elementDeclaration.getAttributes().iterator(); cmAttrList.hasNext();) {
			CMAttributeDeclaration cmAttrNode = (CMAttributeDeclaration) cmAttrList.next();
			String cmAttrName = cmAttrNode.getNodeName();
			// Allow all assistCSL clienttrigger events in JS outline
			if (isNodeScriptable(cmAttrNode)) {
				// non-assistCSL JS events
				String eventID = cmAttrName;
				String eventName = eventID;
				Image unsetIcon = null, setIcon = null;

				// The registry is looked up by the attribute's node name, while isNodeScriptable
				// checks getAttrName.
				EventDefinition eventDef = (EventDefinition) getClientEventsMap().get(cmAttrName);
				if (eventDef != null) {
					// assistCSL JS events
					eventID = eventDef.getEventID();
					eventName = eventDef.getEventName();
					unsetIcon = eventDef.getUnsetIcon();
					setIcon = eventDef.getSetIcon();
				}
				// Without a registry match, the attribute name serves as both ID and display name,
				// with no icons.
				JSTagEventImpl event = new JSTagEventImpl(xmlNode, eventID, eventName, unsetIcon, setIcon,editorInfo);
				event.addScriptContext("javascript", new HtmlJavascriptContext(xmlNode));
				event.setReadOnly(isReadOnly);
				event.setUpdater(clientJSEventUpdater);
				event.addAllowedLanguage("javascript");
				event.setLanguage("javascript");
				event.setDescription("Faces client event");
				// Passing this builder lets the adapter call back into it, for example through
				// applicableAction.
				adapter.addEvent(event,this);
			}

		}
	}

	/**
	 * Accepts only a fixed set of event attribute names; for example "onnodeexpand" returns true,
	 * while "onclick" returns false.
	 */
	protected boolean isNodeScriptable(CMAttributeDeclaration cmAttrNode){
		String attrname = cmAttrNode.getAttrName();
		if (attrname.equals("onenter") || attrname.equals("onexit") || 
		    attrname.equals("oncancel") || attrname.equals("onfinish") || 
		    attrname.equals("onpanelenter") || attrname.equals("onpanelexit") || 
		    attrname.equals("oninitialpanelshow") || attrname.equals("onhighlight") || 
		    attrname.equals("onselect") || attrname.equals("onunselect") || 
		    attrname.equals("onpage") || attrname.equals("onsort") || 
		    attrname.equals("onfilter") || attrname.equals("onselectall") || 
		    attrname.equals("onunselectall") || attrname.equals("oncollapse") || 
		    attrname.equals("onexpand") || 
		    attrname.equals("onnodehighlight") || 
		    attrname.equals("onnodeselect") || 
		    attrname.equals("onnodeunselect") || 
		    attrname.equals("onnodecollapse") || 
		    attrname.equals("onnodeexpand")) {
			return true;
		}
		else
		    return false;
	}

    /**
     * Returns true only when the languages match and, for an element matched by
     * ODCTagUtil.isODCTag, a clientBinder child is found.
     */
    public boolean applicableAction(ActionDefinition action, IEvent event, IDOMNode node) {
		boolean result = false;
		// An action with no language matches every event, and the case of the language is ignored.
		// The exception for "jsfjs" events requires exactly "javascript": action "JavaScript"
		// matches event "javascript", but not event "jsfjs".
		if (action.getLanguage() == null ||
			action.getLanguage().equalsIgnoreCase(event.getLanguage()) ||
			(action.getLanguage().equals("javascript") && event.getLanguage().equals("jsfjs"))) {
			
            // Do not offer data binding as a choice if parent ODC data tag
			// doesn't have a clientBinder.
			if (ODCTagUtil.isODCTag(node)) {
				Node targetNode = node;
				// Binders for these child tags sit on the parent element, so the search moves up
				// one level.
				if (targetNode.getLocalName().equals("treeNodeAttr") ||
						targetNode.getLocalName().equals("graphDrawData") ||
						targetNode.getLocalName().equals("dataGridCol")) {
					if (targetNode.getParentNode() != null) {
						targetNode = targetNode.getParentNode();
					}
				}
				// Any number of clientBinder children above zero enables the action; a null or
				// empty list rejects it.
				NodeList nl = FindNodeUtil.findChildren(targetNode, "clientBinder");
				if (nl != null && nl.getLength() > 0) {
					result = true;
				}
			}
			else {
				// Elements not matched by ODCTagUtil.isODCTag need only the language match.
				result = true;
			}
		}
		return result;
	}
}
