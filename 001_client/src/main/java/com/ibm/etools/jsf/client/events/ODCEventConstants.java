/*
 * Holds the shared string constants for client event actions: a language name, the action id
 * prefix and action names, the handler function names the action templates call, the event
 * parameter names, and plain parameter values. JSActivateAction and JSSetAction start their
 * insertion templates with FUNCTION_NAME_ACTIVATE and FUNCTION_NAME_SET.
 */
package com.ibm.etools.jsf.client.events;

/**
 * This class defines constants used for ODC events
 */
public interface ODCEventConstants {
	
	/**
	 * Language name for client events.
	 */
	public static final String ODC_LANG_NAME = "Faces Client Framework";

	/**
	 * The prefix followed by an action name gives an action id: "action.odc." plus
	 * "selectandactivate" yields "action.odc.selectandactivate", the id JSActivateAction passes to
	 * its super constructor, and "selectandset" likewise yields the id used by JSSetAction.
	 */
	public static final String ACTIONID_PREFIX = "action.odc."; // NLS-1
	public static final String ACTION_NAME_ACTIVATE = "selectandactivate";
	public static final String ACTION_NAME_SET = "selectandset";
	public static final String ACTION_NAME_CUSTOM = "custom";
	
	/**
	 * Each name opens the generated script text, so changing one changes every call that
	 * JSActivateAction or JSSetAction inserts.
	 */
	public static final String FUNCTION_NAME_ACTIVATE = "SelectAndActivateEventHandler";
	public static final String FUNCTION_NAME_SET = "SelectAndSetEventHandler";
	
	/**
	 * Every parameter name is the thisEvent identifier, the same one held in JSAction.THISEVENT,
	 * followed by a dot and a property name.
	 */
	public static final String EVENTPARAM_ALLEOBJ = "thisEvent.allEobjs"; // NLS-1
	public static final String EVENTPARAM_ITEMARRAY = "thisEvent.checkedItemsArray";
	public static final String EVENTPARAM_DEFAULT_PANEL = "thisEvent.defaultTobeEnterPanel";
	public static final String EVENTPARAM_EOBJECT = "thisEvent.eobject"; // NLS-1
	public static final String EVENTPARAM_FILTEREX = "thisEvent.filterExpression"; // NLS-1
	public static final String EVENTPARAM_LEVELS = "thisEvent.levels"; // NLS-1
	public static final String EVENTPARAM_OPENITEM = "thisEvent.openedItemsArray"; // NLS-1
	public static final String EVENTPARAM_PAGESELECT = "thisEvent.pageSelectChoice"; // NLS-1
	public static final String EVENTPARAM_PAGESTART = "thisEvent.pageStartIndex"; // NLS-1
	public static final String EVENTPARAM_PROPNAME = "thisEvent.propertyName"; // NLS-1
	public static final String EVENTPARAM_SORTORDER = "thisEvent.sortOrder"; // NLS-1
	public static final String EVENTPARAM_STATESTRING = "thisEvent.stateString";
	public static final String EVENTPARAM_TABPANEL_FORM = "thisEvent.tabpanelForm";
	public static final String EVENTPARAM_TOBEENTER_PANEL = "thisEvent.tobeEnterPanel";
	public static final String EVENTPARAM_TOBEEXIT_PANEL = "thisEvent.tobeExitPanel";
	public static final String EVENTPARAM_TOBESELECTEOBJ = "thisEvent.toBeSelectedEobjs";
	public static final String EVENTPARAM_TOBEUNSELECTEOBJ = "thisEvent.toBeUnselectedEobjs";
	
	public static final String EVENTPARAMVAL_NEXT = "next"; // NLS-1
	public static final String EVENTPARAMVAL_PREV = "previous"; // NLS-1
	public static final String EVENTPARAMVAL_FIRST = "first"; // NLS-1
	public static final String EVENTPARAMVAL_LAST = "last"; // NLS-1
	public static final String EVENTPARAMVAL_JUMP = "jump"; // NLS-1
	public static final String EVENTPARAMVAL_ASC = "asc"; // NLS-1
	public static final String EVENTPARAMVAL_DESC = "desc"; // NLS-1

}
