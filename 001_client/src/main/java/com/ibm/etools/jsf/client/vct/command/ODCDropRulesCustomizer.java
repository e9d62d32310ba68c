package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.ChangeRangeCommand;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.InsertAsSiblingCommand;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.palette.commands.builder.DropRulesCustomizerBase;
import com.ibm.etools.jsf.util.EditDomainUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;

import java.util.List;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Drag-and-drop and copy-and-paste specific operations required for
 * ODC elements.
 */
public class ODCDropRulesCustomizer extends DropRulesCustomizerBase implements ODCConstants
{
    private static final String ID_SUFFIX_TABBEDPANEL_FINISH = "_finish";
    private static final String ID_SUFFIX_TABBEDPANEL_CANCEL = "_cancel";
    private static final String ID_SUFFIX_TABBEDPANEL_BACK = "_back";
    private static final String ID_SUFFIX_TABBEDPANEL_NEXT = "_next";
    private static final String ODC_JAVASCRIPT_RES_DIR = "";		//$NON-NLS-1$
    private static final String ODC_STYLESHEET_PATH = "theme/";	//$NON-NLS-1$
    private static final String STYLESHEET_NAME_RTE = "rte_style.css"; //$NON-NLS-1$
    private static final String STYLESHEET_NAME_TABBEDPANEL = "tabpanel.css"; //$NON-NLS-1$
    private static final String STYLESHEET_NAME_DATAGRID = "datagrid.css"; //$NON-NLS-1$
    private static final String STYLESHEET_NAME_TREE = "tree.css"; //$NON-NLS-1$
    private static final String STYLESHEET_NAME_GRAPH = "graph.css"; //$NON-NLS-1$

    /**
     * All ODC tags require form.
     */
    public boolean requiresForm(String tagName)
    {
        return true;
    }

    public HTMLCommand getCommandForDroppedNode(CustomTagFactory factory, String tagName, Node targetNode)
    {
        if (tagName.equals("clientData")) {
			return new InsertClientDataCommand(factory);
		}
        
        return null;
    }
    
    /**
     * Overrides methods in the base class, and add custom properties to the command
     * before insertion into the document.
     * @param factory The CustomTagFactory that is driving the command
     * @param targetNode The drop target node
     * @param droppedTagName The tag name of the dropped element
     */
    public HTMLCommand getCommandForTargetNode(CustomTagFactory factory, Node targetNode, String droppedTaglibUri, String droppedTagName)
    {
        if (targetNode == null) {
			return null;
		}
        
        String targetTaglibUri = getUriForPrefix(targetNode.getOwnerDocument(), targetNode.getPrefix());
        String targetTagName = targetNode.getLocalName();
        
        // A drop onto a BrowserFramework clientData tag always uses the clientData insert command,
        // whatever tag is dropped.
        if ("http://www.ibm.com/jsf/BrowserFramework".equals(targetTaglibUri) && "clientData".equals(targetTagName)) //$NON-NLS-1$ //$NON-NLS-2$
        {
            return new InsertClientDataCommand(factory);
        }
        else if ("http://www.ibm.com/jsf/BrowserFramework".equals(targetTaglibUri) && "tabbedPanel".equals(targetTagName)) //$NON-NLS-1$ //$NON-NLS-2$
        {
        	// Uses the editor's current selection, not targetNode, to find where inside the tabbed
        	// panel the drop lands. With no selection there is no custom command.
        	Range trueRange = EditDomainUtil.getEditDomain().getSelectionMediator().getRange();
    	    if (trueRange == null) {
				return null;
			}        	    
    	    Node target = JsfCommandUtil.getTargetNode(trueRange);
    	    // Walks from the selected node up through its ancestors. The first rule that matches
    	    // decides the result.
    	    while (target != null)
    	    {
    		    if ("bfPanel".equals(target.getLocalName()) ||		//$NON-NLS-1$
    		        "buttonPanel".equals(target.getLocalName()))	//$NON-NLS-1$
    		    {
    		        return null;	// Cannot insert into bfPanel or buttonPanel facets
    		    }

    		    if ("facet".equals(target.getLocalName()))	//$NON-NLS-1$
    		    {
    		        // A command, pager or clientData dropped into a facet directly under this
    		        // tabbed panel gets a hidden style. No custom command is returned, but the
    		        // pushed attribute stays on the factory.
    		        if (isCommand(droppedTaglibUri, droppedTagName) && targetNode.equals(target.getParentNode()))
    		        {
    		        	factory.pushAttribute("style", "display:none"); //$NON-NLS-1$ //$NON-NLS-2$
    		        	return null;
    		        }
    		    }

    		    // Reaching the tabbed panel itself, without passing a bfPanel or buttonPanel,
    		    // means the drop goes in as a sibling of the panel.
    		    if (target == targetNode) {
					return new InsertAsSiblingCommand(factory, targetNode, Range.START_TO_END);
				}
    		    
    		    target = target.getParentNode();
    	    }
    	    
    	    // The selection is not inside targetNode, so there is no custom command.
    	    return null;
        }

        return null;
    }

    /**
     * Whether the dropped tag is a command or pager component, or a clientData tag.
     */
    private boolean isCommand(String droppedTaglibUri, String droppedTagName)
    {
        if ("http://java.sun.com/jsf/html".equals(droppedTaglibUri)) //$NON-NLS-1$
        {
            if ("commandButton".equals(droppedTagName) ||//$NON-NLS-1$
                "commandLink".equals(droppedTagName)) { //$NON-NLS-1$
				return true;
			}
        }
        else if ("http://www.ibm.com/jsf/html_extended".equals(droppedTaglibUri)) //$NON-NLS-1$
        {
            if ("commandExButton".equals(droppedTagName) ||//$NON-NLS-1$
                "commandExRowEdit".equals(droppedTagName) ||//$NON-NLS-1$
                "commandExRowAction".equals(droppedTagName) || //$NON-NLS-1$
                "pagerDeluxe".equals(droppedTagName) || //$NON-NLS-1$
                "pagerGoto".equals(droppedTagName) || //$NON-NLS-1$
                "pagerSimple".equals(droppedTagName) || //$NON-NLS-1$
                "pagerWeb".equals(droppedTagName)) { //$NON-NLS-1$
				return true;
			}
        }
        else if ("http://www.ibm.com/jsf/BrowserFramework".equals(droppedTaglibUri)) //$NON-NLS-1$
        {
            if ("clientData".equals(droppedTagName) ) { //$NON-NLS-1$
				return true;
			}
        }
        
        return false;
    }

    /**
     * Any drop into a tabbedPanel, bfPanel or buttonPanel is allowed. Elsewhere only the
     * BrowserFramework clientBinder may nest. droppedTaglibUri must not be null when the target is
     * none of those three.
     */
    public boolean isAllowedAsChild(String targetTagName, String droppedTaglibUri, String droppedTagName)
    {
        if (targetTagName.equals("tabbedPanel")) {
			return true;
		}
        if (targetTagName.equals("bfPanel")) {
			return true;
		}
        if (targetTagName.equals("buttonPanel")) {
			return true;
		}
        if (droppedTaglibUri.equals("http://www.ibm.com/jsf/BrowserFramework")) { //$NON-NLS-1$
            if (droppedTagName.equals("clientBinder")) {	// Only clientBinder can be nested //$NON-NLS-1$
				return true;
			}
        }
        return false; 
    }

    /**  		   		    
     * Adds the stylesheet and the dependent child elements needed by the dropped ODC tag.
     */
	public void addDependentTags(Document d, JsfCompoundCommand command, String tagName)
	{
        // When the command's suppressTag property is Boolean.TRUE, no stylesheet or child tags are
        // added at all.
        if (Boolean.TRUE.equals(command.getCustomProperties().get("suppressTag"))) //$NON-NLS-1$
        {
            return;
        }
        
        if (tagName.equals("tabbedPanel"))	//$NON-NLS-1$
        {
            // Add the tabbedPanels's dependent tags here.
            checkAndAddStylesheet(d, command, JsfProjectUtil.setupJsfResUrl(
            		STYLESHEET_NAME_TABBEDPANEL, ODC_JAVASCRIPT_RES_DIR, ODC_STYLESHEET_PATH));

        	// Prefixes come from the document's taglib mapping. Buttons use the html_extended
        	// prefix and facets use the JSF core prefix.
        	TaglibPrefixUtil mapper = TaglibPrefixUtil.getMapperUtil(d);
            String prefix = mapper.getPrefixForUri("http://www.ibm.com/jsf/html_extended"); //$NON-NLS-1$
            String qfyTagName = prefix + ":" + "commandExButton"; //$NON-NLS-1$ //$NON-NLS-2$
            prefix = mapper.getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$
            String facetTagName = prefix + ":" + "facet";  //$NON-NLS-1$//$NON-NLS-2$
            CustomTagFactory factory = null;
            CustomTagFactory facetFactory = null;
            
            // The tabbed panel's id is taken as the last id in the command's list. For
            // "tabbedPanel1" the buttons become "tabbedPanel1_cancel", "tabbedPanel1_finish" and
            // so on. With an empty list the id part is empty.
            List idList = command.getIds();
            int lastIdIndex = idList.size() -1;
            String tabbedPanelId = lastIdIndex >= 0 ? (String)idList.get(lastIdIndex) : ""; //$NON-NLS-1$

            // Adds four facets in a fixed order: cancel, finish, next, back. Each holds one hidden
            // submit commandExButton. Every insert is followed by a ChangeRangeCommand, so the
            // next insert starts from an updated range. Keep each pair together and in this order.
            facetFactory = new CustomTagFactory(facetTagName);
            facetFactory.pushAttribute("name", "cancel"); //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("type", "submit");	//$NON-NLS-1$ //$NON-NLS-2$
            factory.pushAttribute("value", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer_Cancel); //$NON-NLS-1$
            factory.pushAttribute("id", tabbedPanelId + ID_SUFFIX_TABBEDPANEL_CANCEL);	//$NON-NLS-1$
            factory.pushAttribute("style", "display:none");	//$NON-NLS-1$ //$NON-NLS-2$
            facetFactory.appendChildFactory(factory);
            command.append(new InsertAsChildCommand(facetFactory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));

            facetFactory = new CustomTagFactory(facetTagName);
            facetFactory.pushAttribute("name", "finish"); //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("type", "submit");	//$NON-NLS-1$ //$NON-NLS-2$
            factory.pushAttribute("value", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer_Finish); //$NON-NLS-1$
            factory.pushAttribute("id", tabbedPanelId + ID_SUFFIX_TABBEDPANEL_FINISH); //$NON-NLS-1$
            factory.pushAttribute("style", "display:none");	//$NON-NLS-1$ //$NON-NLS-2$
            facetFactory.appendChildFactory(factory);
            command.append(new InsertAsChildCommand(facetFactory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));

            facetFactory = new CustomTagFactory(facetTagName);
            facetFactory.pushAttribute("name", "next"); //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("type", "submit");	//$NON-NLS-1$ //$NON-NLS-2$
            factory.pushAttribute("value", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer_Next___3); //$NON-NLS-1$
            factory.pushAttribute("id", tabbedPanelId + ID_SUFFIX_TABBEDPANEL_NEXT); //$NON-NLS-1$
            factory.pushAttribute("style", "display:none");	//$NON-NLS-1$ //$NON-NLS-2$
            facetFactory.appendChildFactory(factory);
            command.append(new InsertAsChildCommand(facetFactory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));

            facetFactory = new CustomTagFactory(facetTagName);
            facetFactory.pushAttribute("name", "back"); //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("type", "submit");	//$NON-NLS-1$ //$NON-NLS-2$
            factory.pushAttribute("value", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer___Back_5); //$NON-NLS-1$
            factory.pushAttribute("id", tabbedPanelId + ID_SUFFIX_TABBEDPANEL_BACK); //$NON-NLS-1$
            factory.pushAttribute("style", "display:none");	//$NON-NLS-1$ //$NON-NLS-2$
            facetFactory.appendChildFactory(factory);
            command.append(new InsertAsChildCommand(facetFactory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));

            // Two fresh bfPanel ids. The tab named Tab2 is inserted with ids[1] before the Tab1
            // panel gets ids[0]. The last insert has no following range change.
            String ids[] = getUniqueIds("bfpanel", 2);    //$NON-NLS-1$              
        	prefix = ODCTagUtil.getODCTagPrefix(d);
            qfyTagName = prefix + ":" + "bfPanel"; //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("id", ids[1]); //$NON-NLS-1$
            factory.pushAttribute("name", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer_Tab2_2); //$NON-NLS-1$
            factory.pushAttribute("showFinishCancelButton", "false"); //$NON-NLS-1$ //$NON-NLS-2$
            command.append(new InsertAsChildCommand(factory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));

            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("id", ids[0]); //$NON-NLS-1$
            factory.pushAttribute("name", Messages._UI_ODC_TOOLS_ODCDropRulesCustomizer_Tab1_1); //$NON-NLS-1$
            factory.pushAttribute("showFinishCancelButton", "false"); //$NON-NLS-1$ //$NON-NLS-2$
            command.append(new InsertAsChildCommand(factory));
	    return;
	}
            
        // dataGrid, tree and inputRichText need only their stylesheet, with no child tags.
        if (tagName.equals("dataGrid")) //$NON-NLS-1$
        {
            checkAndAddStylesheet(d, command, JsfProjectUtil.setupJsfResUrl(
            		STYLESHEET_NAME_DATAGRID, ODC_JAVASCRIPT_RES_DIR, ODC_STYLESHEET_PATH));
    	   return;
        }
        
        if (tagName.equals("tree")) //$NON-NLS-1$
        {
            checkAndAddStylesheet(d, command, JsfProjectUtil.setupJsfResUrl(
            		STYLESHEET_NAME_TREE, ODC_JAVASCRIPT_RES_DIR, ODC_STYLESHEET_PATH));
    	   return;
        }        
        
        if (tagName.equals("inputRichText")) //$NON-NLS-1$
        {
            checkAndAddStylesheet(d, command, JsfProjectUtil.setupJsfResUrl(
            		STYLESHEET_NAME_RTE, ODC_JAVASCRIPT_RES_DIR, ODC_STYLESHEET_PATH));
    	   return;
        }
        
        if (tagName.equals("graphDraw")) //$NON-NLS-1$
        {
            checkAndAddStylesheet(d, command, JsfProjectUtil.setupJsfResUrl(
            		STYLESHEET_NAME_GRAPH, ODC_JAVASCRIPT_RES_DIR, ODC_STYLESHEET_PATH));
            
            // graphDraw also gets a graphDrawLabels child and a graphDrawData child, each with its
            // own fresh id. A range change follows each insert.
            String ids[] = getUniqueIds("graphDrawLabels", 1);                  //$NON-NLS-1$
            String prefix = ODCTagUtil.getODCTagPrefix(d);
            String qfyTagName = prefix + ":" + "graphDrawLabels"; //$NON-NLS-1$ //$NON-NLS-2$
            CustomTagFactory factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("id", ids[0]); //$NON-NLS-1$
            command.append(new InsertAsChildCommand(factory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));
            
            ids = getUniqueIds("graphDrawData", 1);                  //$NON-NLS-1$
            qfyTagName = prefix + ":" + "graphDrawData"; //$NON-NLS-1$ //$NON-NLS-2$
            factory = new CustomTagFactory(qfyTagName);
            factory.pushAttribute("id", ids[0]); //$NON-NLS-1$
            command.append(new InsertAsChildCommand(factory));
            command.append(new ChangeRangeCommand(Range.START_TO_END, Range.START_TO_END));
    	   return;
        }
    }

    /**
     * Only clientData has a custom default insert. Other tags get null.
     */
    public HTMLCommand getDefaultInsertCommand(CustomTagFactory factory, String tagName, Node targetNode)
    {
        if (tagName.equals("clientData")) //$NON-NLS-1$
        {
            return new InsertClientDataCommand(factory);
        }
        return null;
    }

	    /**
	     * Returns an error message to block the insertion, or null to allow it.
	     */
	    public String getValidationMessage(String droppedTagName,
	    		Node targetNode)
	    {   
	         // This is called when we want to insert a component in VCT. Before the insertion occurs, it calls this code which
	         // checks for the validity of the insertion
	    	
	    	//check to see if we are trying to put a component in front of a clientData tag. 
	    	// to see if the clientData tag exists, we need to go to the codeBehind render if 
	    	// one exists.
	    	if (targetNode != null)
	    	{
	    		
	    		// Only dataGrid, graphDraw, tree and webService are checked against the clientData
	    		// position. Every other tag is always allowed.
	    		if (	droppedTagName.equals("dataGrid") ||	        	//$NON-NLS-1$
	    		        droppedTagName.equals("graphDraw") ||           //$NON-NLS-1$
	                	droppedTagName.equals("tree") ||                //$NON-NLS-1$
	                	droppedTagName.equals("webService")             //$NON-NLS-1$
	                	){
	    			
	    		EditModelQuery query = EditQueryUtil.getEditQuery(targetNode);
	    		
	          	Node root = query.getRenderRootNode(targetNode, false);
	          	    
	    		
	    		// With no render root, or no clientData tag found, there is nothing to compare and
	    		// the drop is allowed.
	    		if (root == null) {
					return(null);
				}
	        	    
	    		//now find the clientData tag. this is the only tag we are interested in seeing 
	    		//if it either exists or not. it does not need to be the renders top node
	    		Node clientData = ODCCommandUtil.findLastODCNode(root, "clientData"); //$NON-NLS-1$
	        	    
	    		//we have clientData tag. get the starting offset of it
	    		if ( !(clientData instanceof IDOMNode))
	    		{
	    			return(null);
	    		}
	    		
	    		// Both positions are source offsets, so they can only be compared when both nodes
	    		// are IDOMNodes.
	    		int clientData_start_offset = ((IDOMNode)clientData).getStartOffset();
	    		
	    		// A target without source offsets is allowed.
	    		if ( !(targetNode instanceof IDOMNode)) {
					return(null);
				}
	    		
	    		// this is where where we actually want to insert
	    	    int current_end_offset = ((IDOMNode)targetNode).getEndOffset();
	        	    
	        	    // Equal offsets are rejected as well. For example, a target ending at 150 with
	        	    // clientData starting at 150 gets the message.
	        	    if (current_end_offset <= clientData_start_offset)
	        	    {
	        	    	//cannot add this element here. it is before the clientData tag and the clientData
	        	    	//must be first.
	            		return Messages._UI_ODC_TOOLS_ODCDropRulesCustomize_Faces_Client_component_cannot_be_dropped_before_clientData_tag__1;
	        	    	
	        	    }
	        	    
	    		}
				
	    	}	    	
	    
	         return(null);
	    }
	}
