/*
 * Writes JavaScript event handlers for a page tag as functions in an inline script element, and
 * keeps the tag's event attribute pointing at them. create appends a new function named with the
 * parameters thisObj and thisEvent to the first editable script element without a src attribute,
 * adding a head script when there is none, and then sets the tag attribute to a call of it. update
 * rewrites either the attribute value or the function text in place, using the function bounds
 * kept by the document's EventsDocumentAdapter. remove deletes the function text and then the
 * attribute. The constructor reads the project facets and the page type once, and these flags
 * decide how portlet namespaces are put into names and calls. getExtraComment supplies a per-tag,
 * per-event hint block that is placed inside each generated function, and processAdditionalScript
 * copies global variables and functions from another model into a head script.
 */
package com.ibm.etools.jsf.client.events.model.impl;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.AbstractDOMEventUpdater;
import com.ibm.etools.qev.model.impl.FunctionBounds;
import com.ibm.etools.qev.model.impl.ITagEvent;
import com.ibm.etools.qev.registry.EventDefinition;
import com.ibm.etools.qev.util.TextNodeUtil;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Region;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.html.core.internal.modelquery.DocumentQuery.InsertionTarget;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The JSEventUpdater allows an event to be added, removed or modified on a DOM
 * node. The scripting used will be JavaScript.
 */
public class JSEventUpdater extends AbstractDOMEventUpdater {

	/**
	 * Parameter names of every generated function; the hint texts below also use THISEVENT as the
	 * prefix of the properties they describe, as in "thisEvent.eobject".
	 */
	private final String THISOBJ = "thisObj"; //$NON-NLS-1$
	private final String THISEVENT = "thisEvent"; //$NON-NLS-1$
	/**
	 * Localized hint formatted with the parameter name; generateFunctionTextWithExtraComment
	 * writes it after "//" as the first line of every function body.
	 */
	private final String USE_THISOBJ = MessageFormat.format(
			Messages.ODC_QEV_UseThis, THISOBJ);

	private final String USE_THISEVENT = MessageFormat.format(
			Messages.ODC_QEV_UseEvent, THISEVENT);

	/**
	 * Each hint line after the first is joined with "\n" followed by SLASH, so every line of the
	 * hint block becomes a JavaScript line comment inside the function.
	 */
	private final String SLASH = "//"; //$NON-NLS-1$

	private final String TAB = "\t"; //$NON-NLS-1$

	/**
	 * Set once in the constructor; create and getFunctionCallString read these flags to decide
	 * where the portlet namespace goes.
	 */
	private boolean isIBMPortletProject = false;

	private boolean isJSR168PortletProject = false;

	private boolean isFacesJSP = false;
	
	/**
	 * Templates are MessageFormat patterns whose first line has no SLASH, because
	 * generateFunctionTextWithExtraComment and getExtraComment put one in front; only the later
	 * lines carry their own SLASH.
	 */
	private final String TREE_ONHIGHLIGHT_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_0).append("\n")//$NON-NLS-1$
		.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_1).toString();

	/**
	 * Formatting fills {0} with "thisEvent.eobject" and {1} with "thisEvent.propertyName";
	 * instance initializers run in textual order, so each COMMENT field must be declared after the
	 * template it formats.
	 */
	private String TREE_ONHIGHLIGHT_COMMENT = MessageFormat.format(TREE_ONHIGHLIGHT_TEMPLATE, new String[] {
				THISEVENT + ".eobject", THISEVENT + ".propertyName"}); //$NON-NLS-1$ //$NON-NLS-2$

	private final String TREE_ONSELECT_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_JSEVENTUPDATER__0__is_the_object_mapped_to_the_node_that_is_selected__9).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_JSEVENTUPDATER__1__is_the_list_current_selected_eobjects_nodes___10).toString();

	private String TREE_ONSELECT_COMMENT = MessageFormat.format(TREE_ONSELECT_TEMPLATE, new String[] {
			THISEVENT + ".eobject", THISEVENT + ".checkedItemsArray"}); //$NON-NLS-1$ //$NON-NLS-2$

	private final String TREE_ONCOLLAPSE_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_0).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_18).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_22).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_23).toString();

	private String TREE_ONCOLLAPSE_COMMENT = MessageFormat.format(TREE_ONCOLLAPSE_TEMPLATE, new String[] {
				THISEVENT + ".eobject", THISEVENT + ".openedItemsArray", THISEVENT + ".levels"}); //$NON-NLS-1$
	
	/**
	 * Starts with a newline and SLASH so the formatted text becomes a second comment line after a
	 * node-event description; {0} takes the plain tree event name.
	 */
	private final String TREE_ONNODE_TEMPLATE = new StringBuffer("\n").append(SLASH) //$NON-NLS-1$
			.append(Messages._UI_ODC_TOOLS_JSEventUpdater_2).toString();
	
	/**
	 * For onnodehighlight this gives the node-highlight description, then a comment line built
	 * from the template with "onhighlight" as its argument.
	 */
	private String TREE_ONNODEHIGHLIGHT_COMMENT = 
		new StringBuffer(String.valueOf(Messages._UI_ODCTOOLS_JSEventUpdater_This_event_handler_will_be_called_when_any_node_in_the_tree_is_highlighted__1))
		.append(
				MessageFormat.format(TREE_ONNODE_TEMPLATE, 
				new String[] {"onhighlight"})).toString(); //$NON-NLS-1$
	
	private String TREE_ONNODESELECT_COMMENT = 
		new StringBuffer(String.valueOf(Messages._UI_ODCTOOLS_JSEventUpdater_This_event_handler_will_be_called_when_any_node_in_the_tree_is_selected__3))
		.append(
				MessageFormat.format(TREE_ONNODE_TEMPLATE, 
				new String[] {"onselect"})).toString(); //$NON-NLS-1$
	
	private String TREE_ONNODEUNSELECT_COMMENT = 
		new StringBuffer(String.valueOf(Messages._UI_ODCTOOLS_JSEventUpdater_This_event_handler_will_be_called_when_any_node_in_the_tree_is_unselected__5))
		.append(
				MessageFormat.format(TREE_ONNODE_TEMPLATE, 
				new String[] {"onunselect"})).toString(); //$NON-NLS-1$
	
	private String TREE_ONNODECOLLAPSE_COMMENT = 
		new StringBuffer(String.valueOf(Messages._UI_ODC_TOOLS_JSEventUpdater_19))
		.append(
				MessageFormat.format(TREE_ONNODE_TEMPLATE, 
				new String[] {"oncollapse"})).toString(); //$NON-NLS-1$
	
	private String TREE_ONNODEEXPAND_COMMENT = 
		new StringBuffer(String.valueOf(Messages._UI_ODC_TOOLS_JSEventUpdater_20))
		.append(
				MessageFormat.format(TREE_ONNODE_TEMPLATE, 
				new String[] {"onexpand"})).toString(); //$NON-NLS-1$
	
	/**
	 * Pattern for one more comment line; its {0} is filled with "thisEvent.stateString" below.
	 */
	private final String TREE_ONNODECOLLAPSE_PARAM_TEMPLATE = 
		new StringBuffer(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_21).toString();
	
	/**
	 * Extends the collapse hint with a fourth line about thisEvent.stateString; getExtraComment
	 * uses it for both onnodecollapse and onnodeexpand.
	 */
	private String TREE_ONNODECOLLAPSE_PARAMS = new StringBuffer(TREE_ONCOLLAPSE_COMMENT)
	.append("\n").append(MessageFormat.format(TREE_ONNODECOLLAPSE_PARAM_TEMPLATE, new String[] {THISEVENT + ".stateString"})).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	
	private final String DATA_ONHIGHLIGHT_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_JSEVENTUPDATER__0__is_the_object_mapped_to_the_currently_highlighted_row__11).toString();

	private String DATA_ONHIGHLIGHT_COMMENT = MessageFormat.format(DATA_ONHIGHLIGHT_TEMPLATE, new String[] {
				THISEVENT + ".eobject"}); //$NON-NLS-1$

	private final String DATA_ONSELECT_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_JSEVENTUPDATER__0__is_the_object_mapped_to_the_currently_selected_row___12).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_JSEVENTUPDATER__1__is_the_list_of_currently_selected_eobjects_rows___13).toString();

	private String DATA_ONSELECT_COMMENT = MessageFormat.format(DATA_ONSELECT_TEMPLATE, new String[] {
			THISEVENT + ".eobject", THISEVENT + ".checkedItemsArray"}); //$NON-NLS-1$ //$NON-NLS-2$

	private final String DATA_ONPAGE_TEMPLATE1 = new StringBuffer(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_4).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_5).append("\n") //$NON-NLS-1$
	.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_6).append("\n").toString(); //$NON-NLS-1$

	private final String DATA_ONPAGE_TEMPLATE2 = new StringBuffer(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_7).toString();

	/**
	 * TEMPLATE1 receives seven arguments for {0} through {6}; TEMPLATE2 is formatted separately
	 * with pageStartIndex as its {0}, and the two results are concatenated.
	 */
	private String DATA_ONPAGE_COMMENT = new StringBuffer(MessageFormat.format(
			DATA_ONPAGE_TEMPLATE1, new String[] {THISEVENT + ".pageSelectChoice", "next", "previous", "first", "last", "jump", THISEVENT + ".pageStartIndex"})) //$NON-NLS-1$
			.append(MessageFormat.format(DATA_ONPAGE_TEMPLATE2, new String[] {THISEVENT + ".pageStartIndex"})).toString(); //$NON-NLS-1$

	private final String DATA_ONSORT_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_8).append("\n") //$NON-NLS-1$
			.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_9).append("\n") //$NON-NLS-1$
			.append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_10).toString();

	private String DATA_ONSORT_COMMENT = MessageFormat.format(DATA_ONSORT_TEMPLATE, new String[] {
				THISEVENT + ".sortOrder", "asc", "desc", THISEVENT + ".propertyName"}); //$NON-NLS-1$
	
	private final String DATA_ONFILTER_TEMPLATE = new StringBuffer(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_11).toString();

	private String DATA_ONFILTER_COMMENT = MessageFormat.format(DATA_ONFILTER_TEMPLATE, new String[] {
				THISEVENT + ".filterExpression"}); //$NON-NLS-1$
	
	/**
	 * Not formatted by itself but embedded in the select-all and unselect-all templates, so its
	 * message text also goes through MessageFormat there.
	 */
	private final String DATA_ONALL_COMMENT = new StringBuffer(String.valueOf(Messages._UI_ODC_TOOLS_JSEventUpdater_12)).append("\n")//$NON-NLS-1$
	.toString();
	
	private final String DATA_ONSELECTALL_TEMPLATE = new StringBuffer(TAB).append(DATA_ONALL_COMMENT).append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_13).toString();

	private String DATA_ONSELECTALL_COMMENT = MessageFormat.format(DATA_ONSELECTALL_TEMPLATE, new String[] {
				THISEVENT + ".allEobjs", THISEVENT + ".toBeSelectedEobjs"}); //$NON-NLS-1$
	
	private final String DATA_ONUNSELECTALL_TEMPLATE = new StringBuffer(TAB).append(DATA_ONALL_COMMENT).append(SLASH).append(TAB).append(Messages._UI_ODC_TOOLS_JSEventUpdater_14).toString();

	private String DATA_ONUNSELECTALL_COMMENT = MessageFormat.format(DATA_ONUNSELECTALL_TEMPLATE, new String[] {
				THISEVENT + ".allEobjs", THISEVENT + ".toBeUnselectedEobjs"}); //$NON-NLS-1$
	
	/**
	 * The panel-exit hint, followed by a comment line made from the after-event message with
	 * "onexit" as its argument.
	 */
	private String TAB_ONPANELEXIT_COMMENT = new StringBuffer(String.valueOf(Messages.ODC_QEV_AnyPanelExit)).append("\n").append(SLASH).append(
			MessageFormat.format(Messages.ODC_QEV_AfterEvent, new String [] {"onexit"})).toString(); //$NON-NLS-1$
	
	private String TAB_ONPANELENTER_COMMENT = new StringBuffer(String.valueOf(Messages.ODC_QEV_AnyPanelEnter)).append("\n").append(SLASH).append(
			MessageFormat.format(Messages.ODC_QEV_AfterEvent, new String [] {"onenter", "onenter"})).toString(); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Five-line pattern; {0} and {1} become thisEvent.tobeExitPanel and
	 * thisEvent.defaultTobeEnterPanel in TAB_ONEXIT_COMMENT.
	 */
	private final String TAB_ONEXIT_TEMPLATE = 
		new StringBuffer(String.valueOf(Messages.ODC_QEV_ReturnId)).append("\n") //$NON-NLS-1$
		.append(SLASH).append(Messages.ODC_QEV_ReturnTrue)
		.append("\n") //$NON-NLS-1$
		.append(SLASH).append(Messages.ODC_QEV_ReturnFalse)
		.append("\n").append(SLASH).append(TAB).append(Messages.ODC_QEV_FromPanel) //$NON-NLS-1$
		.append("\n").append(SLASH).append(TAB).append(Messages.ODC_QEV_ToPanel) 
		.toString(); 

	private String TAB_ONEXIT_COMMENT = MessageFormat.format(TAB_ONEXIT_TEMPLATE, new String[] {
			THISEVENT + ".tobeExitPanel", THISEVENT + ".defaultTobeEnterPanel"});  //$NON-NLS-1$ //$NON-NLS-2$
	
	private final String TAB_ONENTER_TEMPLATE = 
		new StringBuffer(String.valueOf(Messages.ODC_QEV_ReturnTrue))
		.append("\n") //$NON-NLS-1$
		 .append(SLASH).append(Messages.ODC_QEV_ReturnFalse)
		.append("\n") //$NON-NLS-1$
		 .append(SLASH).append(TAB).append(Messages.ODC_QEV_ToPanel)
		.toString(); 

	/**
	 * The same property fills both {0} and {1} of the enter template.
	 */
	private String TAB_ONENTER_COMMENT = MessageFormat.format(TAB_ONENTER_TEMPLATE, new String[] {
			THISEVENT + ".tobeEnterPanel", THISEVENT + ".tobeEnterPanel"});  //$NON-NLS-1$ //$NON-NLS-2$

	private final String TAB_ONINITIALPANELSHOW_COMMENT = new StringBuffer(String.valueOf(Messages._UI_ODC_TOOLS_JSEventUpdater_16)).append("\n").append(SLASH).append(
				Messages._UI_ODC_TOOLS_JSEventUpdater_17).toString(); 
	
	/**
	 * extra comment for tab
	 * 
	 */
	private final String TAB_THISOBJ_CORRECTION = Messages._UI_ODC_TOOLS_JSEventUpdater_24;
	

	/**
	 * Chooses the hint block by tag local name first and then by event name. It returns "" for
	 * null arguments or an unmatched pair, which still produces an empty "//" line in the
	 * generated function. It returns null for onfinish and oncancel on panel tags, and then no
	 * hint line is written at all.
	 */
	private String getExtraComment(String eventName, String nodeName) {
		
		if (eventName == null || nodeName == null)
			return ""; //$NON-NLS-1$

		
		// tree, treeNodeAttr and behavior share one hint set; node-level events put their own
		// description before the matching tree hint, joined by "\n" and SLASH.
		if (nodeName.equals("tree") || nodeName.equals("treeNodeAttr") || nodeName.equals("behavior")){ //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			if (eventName.equals("onhighlight")){ //$NON-NLS-1$
				return TREE_ONHIGHLIGHT_COMMENT;
			} else if (eventName.equals("onselect") || eventName.equals("onunselect")){ //$NON-NLS-1$ //$NON-NLS-2$
				return TREE_ONSELECT_COMMENT;
			} else if (eventName.equals("oncollapse") || eventName.equals("onexpand")){ //$NON-NLS-1$ //$NON-NLS-2$
				return TREE_ONCOLLAPSE_COMMENT;
			} else if (eventName.equals("onnodehighlight")){ //$NON-NLS-1$
				// Example: ("onnodehighlight", "tree") gives the node-highlight description, a
				// newline, "//", and then the eobject and propertyName hint lines.
				return TREE_ONNODEHIGHLIGHT_COMMENT + "\n" + SLASH + TREE_ONHIGHLIGHT_COMMENT; //$NON-NLS-1$
			} else if (eventName.equals("onnodeselect")){ //$NON-NLS-1$
				return TREE_ONNODESELECT_COMMENT + "\n" + SLASH + TREE_ONSELECT_COMMENT; //$NON-NLS-1$
			} else if (eventName.equals("onnodeunselect")){ //$NON-NLS-1$
				return TREE_ONNODEUNSELECT_COMMENT + "\n" + SLASH +TREE_ONSELECT_COMMENT; //$NON-NLS-1$
			} else if (eventName.equals("onnodecollapse")){ //$NON-NLS-1$
				return TREE_ONNODECOLLAPSE_COMMENT + "\n" + SLASH +TREE_ONNODECOLLAPSE_PARAMS ; //$NON-NLS-1$
			} else if (eventName.equals("onnodeexpand")){ //$NON-NLS-1$
				return TREE_ONNODEEXPAND_COMMENT + "\n" + SLASH +TREE_ONNODECOLLAPSE_PARAMS ; //$NON-NLS-1$
			}
		}
		else if (nodeName.equals("dataGrid")) { //$NON-NLS-1$
			// dataGrid events each map to a single prebuilt comment; any other dataGrid event
			// falls through to the final "".
			if (eventName.equals("onhighlight")) //$NON-NLS-1$
				return DATA_ONHIGHLIGHT_COMMENT;
			else if (eventName.equals("onselect") || eventName.equals("onunselect")) //$NON-NLS-1$ //$NON-NLS-2$
				return DATA_ONSELECT_COMMENT;
			else if (eventName.equals("onpage")) //$NON-NLS-1$
				return DATA_ONPAGE_COMMENT;
			else if (eventName.equals("onsort")) //$NON-NLS-1$
				return DATA_ONSORT_COMMENT;
			else if (eventName.equals("onfilter")) //$NON-NLS-1$
				return DATA_ONFILTER_COMMENT;
			else if (eventName.equals("onselectall")) //$NON-NLS-1$
				return DATA_ONSELECTALL_COMMENT;
			else if (eventName.equals("onunselectall")) //$NON-NLS-1$
				return DATA_ONUNSELECTALL_COMMENT;
		} else if (nodeName.equals("tabbedPanel") || nodeName.equals("bfPanel")) { //$NON-NLS-1$ //$NON-NLS-2$
			// Every panel hint except onfinish and oncancel starts with TAB_THISOBJ_CORRECTION as
			// its first line.
			if (eventName.equals("onexit")) //$NON-NLS-1$
				return TAB_THISOBJ_CORRECTION + "\n" + SLASH +  
				TAB_ONEXIT_COMMENT;
			else if (eventName.equals("onenter")) //$NON-NLS-1$
				
				return TAB_THISOBJ_CORRECTION + "\n" + SLASH + TAB_ONENTER_COMMENT ;
			else if (eventName.equals("onpanelexit")) //$NON-NLS-1$
				return TAB_THISOBJ_CORRECTION + "\n" + SLASH +  
				TAB_ONPANELEXIT_COMMENT + "\n" + SLASH + TAB_ONEXIT_COMMENT; //$NON-NLS-1$
			else if (eventName.equals("onpanelenter")) //$NON-NLS-1$
				return TAB_THISOBJ_CORRECTION + "\n" + SLASH + 
				TAB_ONPANELENTER_COMMENT + "\n" + SLASH + TAB_ONENTER_COMMENT; //$NON-NLS-1$
			else if (eventName.equals("onfinish") || eventName.equals("oncancel") ) //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			else if (eventName.equals("oninitialpanelshow") ) //$NON-NLS-1$ 
				return TAB_THISOBJ_CORRECTION + "\n" + SLASH + TAB_ONINITIALPANELSHOW_COMMENT;
		}
		// Reached for unknown tags and for unmatched events on known tags.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Constructor for JSEventUpdater.
	 */
	public JSEventUpdater(IExtendedDesignEditor domain){
		// The superclass gets the editor before the project flags are computed.
		super(domain);

		// The cast requires the active input to be a FileEditorInput; any other input type throws
		// ClassCastException while the updater is being built.
		FileEditorInput file = (FileEditorInput)domain.getActiveEditorInput();
		IProject project = file.getFile().getProject();
		
		// Facet ids are checked independently, so both flags can be true; getFunctionCallString
		// checks the IBM portlet flag first.
		isIBMPortletProject = isProjectOfType(project, "ibmportlet.base"); //$NON-NLS-1$
		isJSR168PortletProject = isProjectOfType(project, "jsr168.base"); //$NON-NLS-1$
		
		isFacesJSP = JsfComponentUtil.isJsfPage(file.getFile());
	}

	/**
	 * Returns true only when the project can be made a faceted project, the facet id is
	 * registered, and the project has that facet. A CoreException from create, or a null faceted
	 * project, gives false.
	 */
	public static boolean isProjectOfType(IProject project, String typeID) {
		IFacetedProject facetedProject = null;
		try {
			facetedProject = ProjectFacetsManager.create(project);
		} catch (CoreException uhOh) {
			return false;
		}
		// The id is checked for registration before getProjectFacet is called, so only registered
		// ids are looked up.
		if ((facetedProject != null) && ProjectFacetsManager.isProjectFacetDefined(typeID)) {
			IProjectFacet projectFacet = ProjectFacetsManager.getProjectFacet(typeID);
			if (projectFacet != null && facetedProject.hasProjectFacet(projectFacet))
				return true;
			else
				return false;
		}
		return false;
	}
	
	
	/**
	 * Adds a new function-backed handler. The function text is inserted first, and the attribute
	 * and tagEvent state are changed only if that insertion reports success.
	 */
	protected void create(ITagEvent tagEvent, Element tag,
			EventDefinition eventDef, String newEventScript, IStructuredModel model) {
		String eventname = eventDef.getEventName();
		String tagname = tag.getLocalName();
		
		String extraComment = getExtraComment(eventname, tagname);
		String functionName = tagEvent.getFunctionName();
		// Events without a name get a generated one that is unique among the functions the page
		// adapter knows.
		if (functionName == null) {
			EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) tagEvent.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
			functionName = TextNodeUtil.generateUniqueFunctionName(pageInfo);
		}
		String massagedFunctionName = functionName;
		// In JSR168 projects the definition is written as "<portlet:namespace/>name", while
		// tagEvent keeps the bare name and the call string adds the namespace in its own way.
		if (isJSR168PortletProject)
			massagedFunctionName = "<portlet:namespace/>" + functionName; //$NON-NLS-1$
		if (addEventAsFunction(tagEvent, massagedFunctionName, newEventScript, extraComment)) {
			tagEvent.setInDOMAttribute(false);
			// behavior tags take the call in "onActionFunction" instead of the event attribute
			if(tag.getLocalName().equals("behavior")){ //$NON-NLS-1$ 
				setDOMAttribute(tag, "onActionFunction", getFunctionCallString(functionName)); //$NON-NLS-1$
			} else {
				setDOMAttribute(tag, eventDef.getEventName(), getFunctionCallString(functionName));
			}
			tagEvent.setFunctionName(functionName);
			tagEvent.setScript(newEventScript);
			// Extra script is copied only when the event has no separate editor input, the same
			// condition that doUpdate checks.
			if (tagEvent.getEditorInfo() == null || tagEvent.getEditorInfo().getEditorInput() == null)
			processAdditionalScript(tagEvent, model);
		} else
			Debug.trace("update", "create: event add failed in " + this); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Does nothing when the event has editor info with an input. Otherwise it writes the new
	 * script into the attribute or into the existing function, and then records it and copies the
	 * additional script.
	 */
	protected void update(ITagEvent tagEvent, Element tag,
			EventDefinition eventDef, String newEventScript, IStructuredModel model) {
		if (tagEvent.getEditorInfo() == null || tagEvent.getEditorInfo().getEditorInput() == null) {
			if (tagEvent.isInDOMAttribute()) {
				// Attribute-backed events store the raw script as the attribute value, with no
				// function wrapper and no hint comment.
				setDOMAttribute(tag, eventDef.getEventName(), newEventScript);
			} else {
				String functionName = tagEvent.getFunctionName();
				if (functionName == null) {
					Debug.trace("update", "update: event update failed - function name not set"); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				String extraComment = getExtraComment(eventDef.getEventName(), tag.getLocalName() );
				// A failed function rewrite returns before setScript, so the event keeps its old
				// script text.
				if (!updateFunctionInPage(tagEvent, functionName, newEventScript, extraComment)) {
					Debug.trace("update", "update: event update failed in " + this); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
			}
			tagEvent.setScript(newEventScript);
			processAdditionalScript(tagEvent, model);
		}
	}	
		
	/**
	 * A function-backed event with a null name returns early and leaves the attribute and the
	 * event state untouched; otherwise the function text is removed before the event-name
	 * attribute.
	 */
	protected void remove(ITagEvent tagEvent, Element tag,
			EventDefinition eventDef) {
		if (!tagEvent.isInDOMAttribute()) {
			String functionName = tagEvent.getFunctionName();
			if (functionName == null) {
				Debug.trace("update", "remove: event remove failed - function name not found"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			removeFunctionFromPage(tagEvent);
		}
		removeDOMAttribute(tag, eventDef.getEventName());
		// Clearing both values marks the event as having no handler.
		tagEvent.setFunctionName(null);
		tagEvent.setScript(null);
	}

	private void setDOMAttribute(Element tag, String eventName, String script) {
		tag.setAttribute(eventName, script);
	}

	private void removeDOMAttribute(Element tag, String eventName) {
		tag.removeAttribute(eventName);
	}

	/**
	 * Inserts the function with a zero-length replace at the end offset of the script's text node,
	 * so the existing script is kept in front of it. Returns false only when no script node is
	 * found or created; a BadLocationException is logged and the method still returns true.
	 */
	private boolean addEventAsFunction(ITagEvent event, String functionName,
			String script, String extraComment) {
		Node scriptNode = getFirstScriptableNode(event);
		if (scriptNode == null)
			return false;
		
		Node textNode = TextNodeUtil.findChildTextNode(scriptNode);
		// An empty text node is added when the script has none, so that getEndOffset has a
		// position to insert at.
		if (textNode == null) {
			textNode = scriptNode.getOwnerDocument().createTextNode(""); //$NON-NLS-1$
			scriptNode.appendChild(textNode);
		}
		// The leading newline separates the new function from the existing text;
		// removeFunctionFromPage later deletes this newline together with the function.
		String newFunctionText = "\n" + generateFunctionTextWithExtraComment(functionName, script, extraComment); //$NON-NLS-1$
		
		try {
			event.getNode().getStructuredDocument().replace(
					((IDOMNode) textNode).getEndOffset(), 0,
					newFunctionText);
		} catch (BadLocationException e) {
			Debug.log(202,e.getMessage(),e);
		}

		((IDOMNode) scriptNode)
				.getAdapterFor(EventsNodeAdapter.class);
		return true;
	}

	/**
	 * Takes the first script node, in adapter order, that has attributes, no src attribute, and
	 * editable children, counting non-IDOMNode nodes as editable. If none matches, it adds a head
	 * script, which can be null.
	 */
	private Node getFirstScriptableNode(ITagEvent event) {
		EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) event
				.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
		List scriptNodesList = pageInfo.getScriptNodes();
		Node scriptNode = null;
		boolean scriptFound = false;
		// The loop stops at the first match; if nothing matches, scriptNode is left as the last
		// node examined, which is why it is replaced below.
		for (int i = 0; i < scriptNodesList.size() && !scriptFound; i++) {
			scriptNode = (Node) scriptNodesList.get(i);
			NamedNodeMap nodeAttributes = scriptNode.getAttributes();
			if (nodeAttributes != null && nodeAttributes.getNamedItem("src") == null //$NON-NLS-1$
					&& (!(scriptNode instanceof IDOMNode) || ((IDOMNode) scriptNode)
							.isChildEditable())) {
				scriptFound = true;
			}
		}
		if (!scriptFound)			
			scriptNode = addHeadScriptNode(event.getNode());
		return scriptNode;
	}

	/**
	 * For name f, script s and extra comment X it builds "function f(thisObj, thisEvent) {", the
	 * two usage hint lines, a blank line, "//X", s, and "}", each on its own line. A null extra
	 * comment drops the "//X" line.
	 */
	private String generateFunctionTextWithExtraComment(String functionName, String script, String extraComment) {
		StringBuffer buf = new StringBuffer();
		buf.append("function "); //$NON-NLS-1$
		buf.append(functionName);
		buf.append("("+THISOBJ+", "+THISEVENT+") {\n"); //$NON-NLS-1$
		buf.append(SLASH + USE_THISOBJ + "\n"); //$NON-NLS-1$
		buf.append(SLASH + USE_THISEVENT + "\n" + "\n"); //$NON-NLS-1$
		if (extraComment != null) 
			buf.append(SLASH + extraComment + "\n"); //$NON-NLS-1$
		buf.append(script);
		buf.append("\n"); //$NON-NLS-1$
		buf.append("}"); //$NON-NLS-1$
		return buf.toString();
	}

	/**
	 * Builds the attribute value that calls the handler with the element and the DOM event, e.g.
	 * "return f(this, event);". JSR168 pages put the namespace in front of the name, using an EL
	 * expression on JSF pages and a scriptlet on other pages.
	 */
	private String getFunctionCallString(String functionName) {
		String result = null;
		if(isIBMPortletProject){
			result = "return " + functionName + "(this, event);";  //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if(isJSR168PortletProject){
			if(isFacesJSP)
				result = "return #{facesContext.externalContext.response.namespace}" + functionName + "(this, event);";  //$NON-NLS-1$ //$NON-NLS-2$
			else {
				result = "return <%=response.getNamespace()%>" +  functionName + "(this, event);" ; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else{
			result = "return " + functionName + "(this, event);"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}	

	/**
	 * Function bounds are relative to the script text node, so absolute positions are the node's
	 * start offset plus each bound. Example: node at 100 with bounds 5..40; if the character at
	 * 104 is a newline, 36 characters are deleted starting at 104.
	 */
	private void removeFunctionFromPage(ITagEvent event) {
		EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) event
				.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
		String functionName = event.getFunctionName();
		Node currentScriptNode = pageInfo.getNodeForScript(functionName); 
		Node textNode = TextNodeUtil.findChildTextNode(currentScriptNode);
		FunctionBounds bounds = pageInfo.getBoundsForScript(functionName);
		int start = bounds.getFunctionStart();
		int end = bounds.getFunctionEnd();
		int offset = ((IDOMNode) textNode).getStartOffset();
		try {
			// Start 0 has no preceding character to check, so only the function itself is removed.
			if (start > 0) {
				char previousChar = event.getNode().getStructuredDocument().getChar(offset + start - 1);
				if (previousChar == '\r' || previousChar == '\n') start--;
			}
			event.getNode().getStructuredDocument().replace(offset + start,
					end - start, ""); //$NON-NLS-1$
		} catch (BadLocationException e) {
			Debug.log(202,e.getMessage(),e);
		}
	
	}

	/**
	 * Asks the edit query for the head, creating one unless the document is a fragment, then
	 * inserts an empty script element at the head insertion target. Returns null when there is no
	 * target.
	 */
	private Node addHeadScriptNode(IDOMNode eventNode) {
		Debug.trace("update", "no <head><script> nodes in page"); //$NON-NLS-1$ //$NON-NLS-2$
		Document doc = eventNode.getOwnerDocument();
		EditModelQuery query = EditQueryUtil.getEditQuery(doc);
		// make sure a head exists unless the document is a fragment
		query.getHeadCorrespondentNode(doc, !query.isFragment(doc));
		InsertionTarget target = query.getHeadInsertionTarget(doc);
		if (target != null) {
			Node newScriptNode = createScriptNode(doc);
			target.getParent().insertBefore(newScriptNode, target.getRef());
			return newScriptNode;
		}
		return null;
	}
	
	/**
	 * The empty text child lets callers find a text node at once and insert at its end offset.
	 */
	private Node createScriptNode(Document doc) {
		Element newScriptNode = doc.createElement("SCRIPT"); //$NON-NLS-1$
		newScriptNode.setAttribute("type", "text/javascript"); //$NON-NLS-1$ //$NON-NLS-2$
		Text textNode = doc.createTextNode(""); //$NON-NLS-1$
		newScriptNode.appendChild(textNode);
		return newScriptNode;
	}

	/**
	 * Passes the update to the superclass only when the event has no separate editor input;
	 * otherwise the call changes nothing.
	 */
	public void doUpdate(IEvent event, String newEventScript, ArrayList actions, IStructuredModel model) {
		if (event.getEditorInfo() == null || event.getEditorInfo().getEditorInput() == null)
			super.doUpdate(event, newEventScript, actions, model);			
	}
	
	/**
	 * Replaces the whole function span given by the adapter's bounds with freshly generated text,
	 * so edits made inside the old function body are lost; the newline before the span is kept.
	 * Returns false when the adapter knows no script node for the name, or when the offsets are
	 * invalid.
	 */
	private boolean updateFunctionInPage(ITagEvent event, String functionName, String script, String extraComment) {
		EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) event
				.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);		
		Node scriptNode = pageInfo.getNodeForScript(functionName);
		if(scriptNode != null){
			Node textNode = TextNodeUtil.findChildTextNode(scriptNode);
			FunctionBounds bounds = pageInfo.getBoundsForScript(functionName);
			int start = bounds.getFunctionStart();
			int end = bounds.getFunctionEnd();
			try {
				event.getNode().getStructuredDocument().replace(((IDOMNode) textNode).getStartOffset() + start,
						end - start,
						generateFunctionTextWithExtraComment(functionName, script, extraComment));
			} catch (BadLocationException e) {
				Debug.log(202,e.getMessage(),e);
				return false;
			}
			return true;
		} else
			return false;
	}
	
	/**
	 * Copies into this page the global variables and functions defined in the given model that
	 * this page's script tags lack. Variables come first, in the order from orderGlobalVarNames,
	 * then functions other than the event's own. Everything is appended in one block to the first
	 * editable head script. A null model skips all of this.
	 */
	private void processAdditionalScript(ITagEvent event, IStructuredModel model) {
		if(model == null)
			return;

		EventsDocumentAdapter editorInfo = (EventsDocumentAdapter) event
			.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
		
		IDOMModel modelp = (IDOMModel)model;
		EventsDocumentAdapter eventsEditorInfo = (EventsDocumentAdapter) modelp.getDocument().getAdapterFor(EventsDocumentAdapter.class);
		StringBuffer additionalScriptToInsert = new StringBuffer();

		// The candidates come from the other model's adapter, and editorInfo, which belongs to the
		// event's own document, filters out names that are already present.
		Iterator globalVarNames = eventsEditorInfo.getGlobalVarNames();

		List varsToInsert = new ArrayList();
		while (globalVarNames.hasNext()) {
			String name = (String) globalVarNames.next();
			if (!editorInfo.isInScriptTagVar(name))
				varsToInsert.add(name);
		}	

		varsToInsert = eventsEditorInfo.orderGlobalVarNames(varsToInsert);

		for (int i = 0; i < varsToInsert.size(); i++) {
			String name = (String) varsToInsert.get(i);
			Node scriptNode = eventsEditorInfo.getNodeForScriptVar(name);
			if (scriptNode != null) {
				// The Region is relative to the text node value; offset 10 and length 20 give
				// substring(10, 30).
				Region bounds = eventsEditorInfo.getBoundsForScriptVar(name);
				int start = bounds.getOffset();
				int end = bounds.getLength() + start;
				Node textNode = TextNodeUtil.findChildTextNode(scriptNode);
				String text = textNode.getNodeValue();
				additionalScriptToInsert.append(text.substring(start, end));
			}
		}
		
		Iterator functionNames = eventsEditorInfo.getFunctionNames();
		while (functionNames.hasNext()) {
			String name = (String) functionNames.next();
			// The event's own function is skipped because create or update has already written it
			// into this page.
			if (!editorInfo.isInScriptTag(name) && !name.equals(event.getFunctionName())) {
				Node scriptNode = eventsEditorInfo.getNodeForScript(name); 
				if (scriptNode != null) {
					Node textNode = TextNodeUtil.findChildTextNode(scriptNode);
					String text = textNode.getNodeValue();
					FunctionBounds bounds = eventsEditorInfo.getBoundsForScript(name);
					int start = bounds.getFunctionStart();
					int end = bounds.getFunctionEnd();
					additionalScriptToInsert.append(text.substring(start, end));
				}
			}
		}

		//append the additional script to the first editable head script node, creating one if needed
		if (additionalScriptToInsert.length() > 0) {
			// Head scripts are used here, unlike create, which accepts any editable script
			// element.
			Node nodeToScript = getFirstHeadScriptableNode(event);
			if (nodeToScript != null) {
				// A text node is created when the script element has no children, so the append
				// below always has a value to extend.
				Node nodeToScriptText = nodeToScript.getFirstChild(); 
				if (nodeToScriptText == null) {
					nodeToScriptText = nodeToScript.getOwnerDocument().createTextNode(""); //$NON-NLS-1$
					nodeToScript.appendChild(nodeToScriptText);
				}
				StringBuffer currentScript = new StringBuffer(nodeToScriptText.getNodeValue());
				currentScript.append("\n"); //$NON-NLS-1$
				currentScript.append(additionalScriptToInsert);
				// The text is changed with setNodeValue on the DOM node, not by a replace on the
				// structured document as elsewhere.
				nodeToScriptText.setNodeValue(currentScript.toString());
		
				((IDOMNode)nodeToScript).getAdapterFor(EventsNodeAdapter.class);
			}
		}
		
	}
	
	/**
	 * Same search as getFirstScriptableNode, with one more condition: the script's parent must be
	 * the head, or what the edit query treats as the head. If none matches, a new head script is
	 * added, which can be null.
	 */
	private Node getFirstHeadScriptableNode(ITagEvent event) {
		EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) event
				.getNode().getModel().getDocument().getAdapterFor(EventsDocumentAdapter.class);
		EditModelQuery query = EditQueryUtil.getEditQuery(event.getNode());
		List scriptNodesList = pageInfo.getScriptNodes();
		Node scriptNode = null;
		boolean scriptFound = false;
		for (int i = 0; i < scriptNodesList.size() && !scriptFound; i++) {
			scriptNode = (Node) scriptNodesList.get(i);
			NamedNodeMap nodeAttributes = scriptNode.getAttributes();
			if (nodeAttributes != null && nodeAttributes.getNamedItem("src") == null //$NON-NLS-1$
					&& scriptNode.getParentNode()!=null && query.isHeadCorrespondent(scriptNode.getParentNode())
					&& (!(scriptNode instanceof IDOMNode) || ((IDOMNode) scriptNode)
							.isChildEditable())) {
				scriptFound = true;
			}
		}
		if (!scriptFound)			
			scriptNode = addHeadScriptNode(event.getNode());
		return scriptNode;
	}	
	
		
}
