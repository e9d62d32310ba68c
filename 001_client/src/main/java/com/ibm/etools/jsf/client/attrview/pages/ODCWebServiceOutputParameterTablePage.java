/*
 * Builds a page that shows a single parameter table for the ODC_PREFIX-prefixed wsOutput tag. It
 * hands the inherited createParameterTable the tag name, the target attribute names, a title and
 * the column titles.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.jsf.client.internal.nls.Messages;

import org.eclipse.swt.widgets.Composite;

public class ODCWebServiceOutputParameterTablePage extends ODCWebServiceParameterTablePage
{
    /**
     * Kept in the same order as COLUMN_TITLES, so that each attribute lines up with its column
     * title.
     */
    private static final String[] TARGET_ATTR_NAMES = {
    	"value",
    	"attributeName",
    	"responseElementName"
    };
    
    private static final String[] COLUMN_TITLES = {
    	Messages._UI_ODC_TOOLS_ATTRVIEW_Bind_To_14,
    	Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Attribute_Name_6,
    	Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Response_Element_Name_9
    };
    
    private static final String TITLE = Messages._UI_ODC_TOOLS_ODCWebServiceOutputParameterTablePage_0;
    
    protected void create()
    {

        Composite root = createComposite(1);
        createParameterTable(new String[] {ODC_PREFIX+"wsOutput"}, //$NON-NLS-1$
                			TARGET_ATTR_NAMES, root, TITLE, COLUMN_TITLES);
    }
    
    public String getHelpId()
    {
        return "webService"; //$NON-NLS-1$
    }

}
