/*
 * Builds an attribute-view page whose four text fields edit the id, wsAlias, wsdlURL and
 * webServiceOperation attributes of the ODC_PREFIX-prefixed webService tag. create lays out a
 * two-column background and fills only the first column with these fields. Each field is
 * registered through addPairComponent. Widths are aligned in two groups that a separator divides.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;

import org.eclipse.swt.widgets.Composite;

public class ODCWebServiceBasicsPage extends ODCPage
{
    private StringPair fIdText;
    private StringPair fWsAliasText;
    private StringPair fWsdlURLText;
    private StringPair fWebServiceOperationText;

    public ODCWebServiceBasicsPage()
    {
        super("webService"); //$NON-NLS-1$
    }

    protected void create()
    {

        Composite background = createComposite(2);
        Composite firstArea = createAreaComposite(background, 1, 7, 0, false);
        createFirstArea(firstArea);
        // A second area composite is created with no fields in it, so the second column of the
        // background stays empty.
        createAreaComposite(background, 1, 0 ,0, false);
    }

    private void createFirstArea(Composite parent)
    {        
        fIdText = new StringPair(this, new String[] {ODC_PREFIX+"webService"}, "id", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_0); //$NON-NLS-1$ //$NON-NLS-2$
        addPairComponent(fIdText);
        
        fWsAliasText = new StringPair(this, new String[] {ODC_PREFIX+"webService"}, "wsAlias", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Alias__2); //$NON-NLS-1$ //$NON-NLS-2$
        addPairComponent(fWsAliasText);
        // Id and alias are aligned as their own group, apart from the two web service fields below
        // the separator.
        alignWidth(new HTMLPair[] { fIdText, fWsAliasText});
        WidgetUtil.createSeparator(getWidgetFactory(), parent);
        
        fWsdlURLText = new StringPair(this, new String[] {ODC_PREFIX+"webService"}, "wsdlURL", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_WSDL_URL__4); //$NON-NLS-1$ //$NON-NLS-2$
        addPairComponent(fWsdlURLText);
        
        fWebServiceOperationText = new StringPair(this, new String[] {ODC_PREFIX+"webService"}, "webServiceOperation", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Operation__5); //$NON-NLS-1$ //$NON-NLS-2$
        addPairComponent(fWebServiceOperationText);
       
        // The WSDL URL and operation fields form the second width group.
        alignWidth(new HTMLPair[] { fWsdlURLText, fWebServiceOperationText});
    }

    /**
     * Returns the same help id that the output parameter table page uses.
     */
    public String getHelpId()
    {
        return "webService"; //$NON-NLS-1$
    }

}
