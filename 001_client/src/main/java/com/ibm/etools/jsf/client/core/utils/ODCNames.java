package com.ibm.etools.jsf.client.core.utils;

/**
 * Defines uility contants for the 
 * ODC standard names
 */
public interface ODCNames {

    // ODC tag name 
    public static final String TAG_NAME_BFPANEL = "bfPanel";
    /**
     * Tag names are camelCase with a lowercase first letter; each value is the field name's
     * letters with their case restored, so TAG_NAME_CLIENTBINDER holds "clientBinder".
     */
    public static final String TAG_NAME_BINDER = "binder";
    public static final String TAG_NAME_BUTTONPANEL = "buttonPanel";
    public static final String TAG_NAME_CLIENTBINDER = "clientBinder";
    public static final String TAG_NAME_CLIENTDATA = "clientData";
    /**
     * "dataGrid" is a prefix of "dataGridCol", so a startsWith test would match both tags; compare
     * whole names.
     */
    public static final String TAG_NAME_DATAGRID = "dataGrid";
    public static final String TAG_NAME_DATAGRIDCOL = "dataGridCol";
    public static final String TAG_NAME_DATAMODEL = "dataModel";
    /**
     * Four tag values begin with "graphDraw", so the same caution about prefix tests applies.
     */
    public static final String TAG_NAME_GRAPHDRAW = "graphDraw";
    public static final String TAG_NAME_GRAPHDRAWDATA = "graphDrawData";
    public static final String TAG_NAME_GRAPHDRAWDATASERIES = "graphDrawDataSeries";
    public static final String TAG_NAME_GRAPHDRAWLABELS = "graphDrawLabels";
    public static final String TAG_NAME_INPUTRICHTEXT = "inputRichText";
    public static final String TAG_NAME_TABBEDPANEL = "tabbedPanel";
    /**
     * "tree" is a prefix of four other tag values here: treeNodeAttr, treeTable, treeColumn and
     * treeColumnData.
     */
    public static final String TAG_NAME_TREE = "tree";
    public static final String TAG_NAME_TREENODEATTR = "treeNodeAttr";
    public static final String TAG_NAME_TREETABLE = "treeTable";
    public static final String TAG_NAME_TREECOLUMN = "treeColumn";
    public static final String TAG_NAME_TREECOLUMNDATA = "treeColumnData";
    public static final String TAG_NAME_WEBSERVICE = "webService";
    public static final String TAG_NAME_WSINPUT = "wsInput";
    public static final String TAG_NAME_WSOUTPUT = "wsOutput";   
   
    // ODC Attribute name
    public static final String ATTR_NAME_ADDITIONALPOSTFIX = "additionalPostfix";
    public static final String ATTR_NAME_ADDITIONALPREFIX = "additionalPrefix";
    public static final String ATTR_NAME_ALIGNCONTENT = "alignContent";
    public static final String ATTR_NAME_ALIGNMENT = "alignment";
    public static final String ATTR_NAME_ALLOWROWADDANDDELETE = "allowRowAddAndDelete";
    public static final String ATTR_NAME_ATTRIBUTENAME = "attributeName";
    /**
     * ATTR_NAME_BAR holds lowercase "bar" while ATTR_VALUE_BAR holds "Bar", and line/Line and
     * pie/Pie split the same way, so name and value constants are not interchangeable.
     */
    public static final String ATTR_NAME_BAR = "bar";
    public static final String ATTR_NAME_BINDING = "binding";
    public static final String ATTR_NAME_CLASSNAME = "className";
	public static final String ATTR_NAME_CLOSEICON = "closeIcon";
    public static final String ATTR_NAME_COLHEAD = "colHead";
	public static final String ATTR_NAME_CURRENCYPOSTFIX = "currencyPostfix";
	public static final String ATTR_NAME_CURRENCYPREFIX = "currencyPrefix";
	public static final String ATTR_NAME_DATAATTRIBUTENAME = "dataAttributeName";
	public static final String ATTR_NAME_DATEFORMAT = "dateFormat";
	public static final String ATTR_NAME_DISABLECANCEL = "disableCancel";
	public static final String ATTR_NAME_DISABLEFINISH = "disableFinish";
	public static final String ATTR_NAME_DISABLETAB = "disableTab";
    public static final String ATTR_NAME_DECIMALPLACES = "decimalPlaces";
    public static final String ATTR_NAME_ENABLEDROP = "enableDrop";
	public static final String ATTR_NAME_ENABLESELECT = "enableSelect";
    public static final String ATTR_NAME_FIRSTCHART = "firstChart";
	public static final String ATTR_NAME_GROUPED = "grouped";
	public static final String ATTR_NAME_GROUPOPERATION = "groupOperation";
    public static final String ATTR_NAME_HEIGHT = "height";      		
	/**
	 * Lowercase "id", a different string from EMapNames.ATTR_NAME_ID, whose value is "iD".
	 */
	public static final String ATTR_NAME_ID = "id";
	public static final String ATTR_NAME_LABELATTRIBUTENAME = "labelAttributeName";
	public static final String ATTR_NAME_LAYOUT = "layout";
    public static final String ATTR_NAME_LINE = "line";
	public static final String ATTR_NAME_MODELNAME = "modelName";
    public static final String ATTR_NAME_MULTISELECTION = "multiSelection";
    public static final String ATTR_NAME_NAME = "name";	                
	public static final String ATTR_NAME_NAVBARPOSITION = "navBarPosition";
	public static final String ATTR_NAME_NODELABEL = "nodeLabel";
	public static final String ATTR_NAME_NUMOFTABS = "numOfTabs";
	/**
	 * Attribute names that start with "on" are written all lowercase, as "oncancel" is, with
	 * ATTR_NAME_ONFINISHSUBMIT the one exception.
	 */
	public static final String ATTR_NAME_ONCANCEL = "oncancel";
	public static final String ATTR_NAME_ONCOLLAPSE = "oncollapse";
	public static final String ATTR_NAME_ONENTER = "onenter";
	public static final String ATTR_NAME_ONEXIT = "onexit";
	public static final String ATTR_NAME_ONEXPAND = "onexpand";
	public static final String ATTR_NAME_ONFILTER = "onfilter";
	public static final String ATTR_NAME_ONFINISH = "onfinish";
	/**
	 * The only "on" name in camelCase; an exact match against the lowercase form "onfinishsubmit"
	 * would not equal this value.
	 */
	public static final String ATTR_NAME_ONFINISHSUBMIT = "onFinishSubmit";
	public static final String ATTR_NAME_ONHIGHLIGHT = "onhighlight";
	public static final String ATTR_NAME_ONINITIALPANELSHOW = "oninitialpanelshow";
	public static final String ATTR_NAME_ONPAGE = "onpage";
	public static final String ATTR_NAME_ONPANELENTER = "onpanelenter";
    public static final String ATTR_NAME_ONPANELEXIT = "onpanelexit";
	public static final String ATTR_NAME_ONSELECT = "onselect";
	public static final String ATTR_NAME_ONSELECTALL = "onselectall";
	public static final String ATTR_NAME_ONSORT = "onsort";
	public static final String ATTR_NAME_ONUNSELECT = "onunselect";	
	public static final String ATTR_NAME_ONUNSELECTALL = "onunselectall";
	/**
	 * The ONNODE values are separate strings from ONEXPAND, ONCOLLAPSE and the other plain event
	 * names above, for example "onnodeexpand" versus "onexpand".
	 */
	public static final String ATTR_NAME_ONNODECOLLAPSE = "onnodecollapse";
	public static final String ATTR_NAME_ONNODEEXPAND = "onnodeexpand";
	public static final String ATTR_NAME_ONNODEHIGHLIGHT = "onnodehighlight";
	public static final String ATTR_NAME_ONNODESELECT = "onnodeselect";
	public static final String ATTR_NAME_ONNODEUNSELECT = "onnodeunselect";
	public static final String ATTR_NAME_OPENICON = "openIcon";
	public static final String ATTR_NAME_PAGESIZE = "pageSize";
    public static final String ATTR_NAME_PARENTPANE = "parentPane";
    public static final String ATTR_NAME_PIE = "pie";
    public static final String ATTR_NAME_READONLY = "readOnly";
	public static final String ATTR_NAME_REFERENCENAME = "referenceName";
    public static final String ATTR_NAME_RENDERED = "rendered";      
	public static final String ATTR_NAME_REQUESTELEMENTNAME = "requestElementName";
	public static final String ATTR_NAME_RESPONSEELEMENTNAME = "responseElementName";
	public static final String ATTR_NAME_ROOTVISIBLEFLAG = "rootVisibleFlag";
	public static final String ATTR_NAME_ROWFILTER = "rowFilter";
	public static final String ATTR_NAME_SELECTIONCOLALIGNMENT = "selectionColAlignment";
	public static final String ATTR_NAME_SELECTIONCOLNAME = "selectionColName";
	public static final String ATTR_NAME_SELECTIONCOLWIDTH = "selectionColWidth";
	public static final String ATTR_NAME_SERIESNAME = "seriesName";
	public static final String ATTR_NAME_SHOWBACKNEXTBUTTON = "showBackNextButton";
	public static final String ATTR_NAME_SHOWFINISHCANCELBUTTON = "showFinishCancelButton";
	/**
	 * Horizontal gridlines have both a bar and a line name, while vertical gridlines have only
	 * SHOWVGRIDLINESLINE.
	 */
	public static final String ATTR_NAME_SHOWHGRIDLINESBAR = "showHGridlinesBar";
 	public static final String ATTR_NAME_SHOWHGRIDLINESLINE = "showHGridlinesLine";
	public static final String ATTR_NAME_SHOWLABEL = "showLabel";
	public static final String ATTR_NAME_SHOWLEGEND = "showLegend";
    public static final String ATTR_NAME_SHOWROWINDEX = "showRowIndex";
	public static final String ATTR_NAME_SHOWSELECTIONCOLUMN = "showSelectionColumn";
    public static final String ATTR_NAME_SHOWSYSTEMICON = "showSystemIcon";
    public static final String ATTR_NAME_SHOWTABS = "showTabs";
	public static final String ATTR_NAME_SHOWVGRIDLINESLINE = "showVGridlinesLine";
	/**
	 * The four slant names cover every pairing of active or inactive with left or right.
	 */
	public static final String ATTR_NAME_SLANTACTIVELEFT = "slantActiveLeft";
	public static final String ATTR_NAME_SLANTACTIVERIGHT = "slantActiveRight";
	public static final String ATTR_NAME_SLANTINACTIVELEFT = "slantInactiveLeft";
	public static final String ATTR_NAME_SLANTINACTIVERIGHT = "slantInactiveRight";
	/**
	 * "splitYAxis" capitalizes both Y and A, unlike xaxisTitle, yaxisTitle and yaxisDivisions,
	 * which keep the axis word lowercase.
	 */
	public static final String ATTR_NAME_SPLITYAXIS = "splitYAxis";
	public static final String ATTR_NAME_STYLECLASS = "styleClass";
	public static final String ATTR_NAME_SYSTEMICONSTYLE = "systemIconStyle";
	public static final String ATTR_NAME_TABICON = "tabIcon";
    public static final String ATTR_NAME_TIMEFORMAT = "timeFormat";
	public static final String ATTR_NAME_TITLE = "title";
    public static final String ATTR_NAME_UNDERLINE = "underline";
    public static final String ATTR_NAME_VALUE = "value";
	public static final String ATTR_NAME_VARIABLETABLENGTH = "variableTabLength";
	public static final String ATTR_NAME_WEBSERVICEOPERATION = "webServiceOperation";
    public static final String ATTR_NAME_WIDTH = "width";
	public static final String ATTR_NAME_WSALIAS = "wsAlias";
	/**
	 * "wsdlURL" writes URL in capitals inside the camelCase name.
	 */
	public static final String ATTR_NAME_WSDLURL = "wsdlURL";
	/**
	 * Written "xaxisTitle" with lowercase "axis", not "xAxisTitle", and "yaxisTitle" below follows
	 * the same pattern.
	 */
	public static final String ATTR_NAME_XAXISTITLE = "xaxisTitle";
	public static final String ATTR_NAME_YAXISDIVISIONS = "yaxisDivisions";
	public static final String ATTR_NAME_YAXISTITLE = "yaxisTitle";
    
   // ODC Attribute value
    public static final String ATTR_VALUE_BAR = "Bar";
    /**
     * Same strings as EMapNames.ATTR_VALUE_FALSE and ATTR_VALUE_TRUE, but defined separately, so
     * editing one leaves the other unchanged.
     */
    public static final String ATTR_VALUE_FALSE = "false";
    public static final String ATTR_VALUE_LINE = "Line";
    public static final String ATTR_VALUE_NONE = "None";
    public static final String ATTR_VALUE_PIE = "Pie";
    public static final String ATTR_VALUE_TRUE = "true";
    /**
     * "notebook" is the only lowercase value outside the boolean and position groups.
     */
    public static final String ATTR_VALUE_NOTEBOOK = "notebook";
    /**
     * The four position values are lowercase side names, listed clockwise from the top.
     */
    public static final String ATTR_VALUE_TOP = "top";
    public static final String ATTR_VALUE_RIGHT = "right";
    public static final String ATTR_VALUE_BOTTOM = "bottom";
    public static final String ATTR_VALUE_LEFT = "left";    


	// Button name
	public static final String BUTTON_BACK = "back";
	public static final String BUTTON_CANCEL = "cancel";
	public static final String BUTTON_FINISH = "finish";
	public static final String BUTTON_NEXT = "next";
}
