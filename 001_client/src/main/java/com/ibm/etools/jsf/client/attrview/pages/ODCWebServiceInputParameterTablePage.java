/*
 * Builds the attribute-view table for a web service's input parameters. It has columns for the
 * bound value, attribute name, request element name and a use-as-list flag. Editing of the other
 * columns is delegated to the parent page; this class adds the flag column. For rows whose bound
 * value resolves to an array-typed page data node, the flag column offers a read-only combo.
 * Choosing a new flag drops or adds a trailing index on the binding, re-wraps it and fires the
 * change. After each data refresh, updateData recomputes the flag of every array row from its
 * current value.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.jsf.client.attrview.parts.DirectNodeListTableEditorPart;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.vct.model.ODCWebServiceInput;
import com.ibm.etools.webedit.common.attrview.TableNodeItem;
import com.ibm.etools.webedit.common.attrview.data.TableFindAttributesData;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wst.xml.ui.internal.properties.StringComboBoxCellEditor;
import org.w3c.dom.Node;

public class ODCWebServiceInputParameterTablePage extends ODCWebServiceParameterTablePage
{
    // the use-as-list column has no backing attribute
    private static final String[] TARGET_ATTR_NAMES = {
    	"value",
    	"attributeName",
    	"requestElementName",
    	null
    };
    private static final String[] COLUMN_TITLES = {
    	Messages._UI_ODC_TOOLS_ATTRVIEW_Bind_To_14,
    	Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Attribute_Name_6,
    	Messages._UI_ODC_TOOLS_ODCWebServiceParameterAttrPage_Request_Element_Name_8,
    	Messages._UI_ODC_TOOLS_ODCWebServiceInputParameterTablePage_0
    };
    /**
     * Position of the flag column; it must line up with the null entry in TARGET_ATTR_NAMES and
     * the last entry of COLUMN_TITLES.
     */
    private static final int USE_AS_LIST_INDEX = 3;
    /**
     * Index 0 labels a value that keeps its index, and index 1 labels a value used as a list;
     * handleTableEditEntry and updateTableItem both depend on this order.
     */
    private static final String[] USE_AS_LIST_FLAG = {
    	Messages._UI_ODC_TOOLS_ODCWebServiceInputParameterTablePage_1,
    	Messages._UI_ODC_TOOLS_ODCWebServiceInputParameterTablePage_2
    };
    
    private static final String TITLE = Messages._UI_ODC_TOOLS_ODCWebServiceInputParameterTablePage_3;
    
    /**
     * Returned for flag cells on rows that are not array-bound, so no control is created and the
     * cell cannot be edited.
     */
    private class NullCellEditor extends CellEditor
    {
		public NullCellEditor(Composite parent) {
			super(parent);
		}
        protected Control createControl(Composite parent) {
            return null;
        }
        protected Object doGetValue() {
            return null;
        }
        protected void doSetFocus() {
        }
        protected void doSetValue(Object value) {
        }
    }
    
    
    protected void create()
    {

        Composite root = createComposite(1);
        // One child table over the prefixed wsInput elements, with one column per entry in
        // TARGET_ATTR_NAMES and COLUMN_TITLES.
        createParameterTable(new String[] {ODC_PREFIX+"wsInput"}, //$NON-NLS-1$
                			TARGET_ATTR_NAMES, root, TITLE, COLUMN_TITLES);
    }
    
    protected CellEditor createParameterTableCellEditor(Table table, int column)
    {
    	if (USE_AS_LIST_INDEX != column) {
    		return super.createParameterTableCellEditor(table, column);
    	}
    	
    	// The editor is chosen from the selected row, so the flag editor depends on which row is
    	// selected when editing starts.
    	int row = table.getSelectionIndex();
    	if (!isEnableUseAsListRow(row)) {
    		return new NullCellEditor(table);
    	}
    	
		return new StringComboBoxCellEditor(table, USE_AS_LIST_FLAG, SWT.READ_ONLY);
    }
    
    protected boolean handleTableEditEntry(AVPart p, int row, int column, String value)
    {
    	if (!super.handleTableEditEntry(p, row, column, value))
    	{
    		 return false;
    	}
    	
    	if(USE_AS_LIST_INDEX !=  column)
    	{
    		return true;
    	}
    	
    	// Reads the row's node directly to inspect its current binding value.
    	DirectNodeListTableEditorPart tablePart   = (DirectNodeListTableEditorPart)p;
    	Node attr = tablePart.getNode(row);
    	ODCWebServiceInput input = new ODCWebServiceInput(attr);
    	String attrValue = input.getValue();
    		
    	// Non-array rows have no meaningful flag, so the edit is ignored.
    	if(!isArrayType(attrValue, attr))
    	{
    		return false;
    	}
    	
    	boolean oldUseAsList = isUseAsList(attr);
    	boolean newUseAsList = USE_AS_LIST_FLAG[1].equals(value);
    	// Selecting the flag already in effect leaves the binding untouched.
    	if(oldUseAsList == newUseAsList)
    	{
    		return false;
    	}
    	
    	String stripValue = ClientDataUtil.stripVbl(attrValue);

    	// Example: stripped value "ws.items[0]" with the use-as-list flag becomes "{ws.items}",
    	// and "ws.items" with the other flag becomes "{ws.items[0]}".
    	attrValue =  new StringBuffer("{").append(switchValueAsList(stripValue, newUseAsList)).append("}").toString(); //$NON-NLS-1$ //$NON-NLS-2$

    	// Bindings that have a client binder are prefixed with @, all others with #.
    	if(input.getClientBinder() != null)
    	{
    		attrValue =  new StringBuffer("@").append(attrValue).toString(); //$NON-NLS-1$
    	}
    	else
    	{
    		attrValue =  new StringBuffer("#").append(attrValue).toString(); //$NON-NLS-1$
    	}

		fireBindToValueChange(attr, "value", attrValue); //$NON-NLS-1$
		
    	// Returns false on every path through the flag column, including after the new value has
    	// been fired.
    	return false;
    }
    
    private boolean isEnableUseAsListRow(int row)
    {
    	// Looks up the row's node in the child table; a row without a node disables the flag
    	// editor.
    	DirectNodeListTableEditorPart part = (DirectNodeListTableEditorPart) fChildNodeTable.getPart();
        Node node = part.getNode(row);
        if (node == null) {
            return false;
        }
        ODCWebServiceInput input = new ODCWebServiceInput(node);
        String attrValue  = input.getValue();
        return isArrayType(attrValue, node);
    }
    
    /**
     * True only when the value resolves to a page data node whose IBindingAttribute adapter
     * reports an array type; an unresolved value or a missing adapter yields false.
     */
    private static boolean isArrayType(String value, Node node)
    {
        IPageDataNode pdn = ClientDataUtil.resolveClientValue(value, node);
        if (pdn == null) {
            return false;
        }
        IBindingAttribute ba = (IBindingAttribute)pdn.getAdapter(IBindingAttribute.ADAPTER_KEY);
        if(null == ba)
        {
        	return false;
        }
        return ba.isArrayType(pdn);
    }
    
    /**
     * Only a trailing bracket group is touched. Turning list use on cuts from the last "[" when
     * the value ends with "]", so "a.b[2]" gives "a.b". Turning it off appends "[0]" unless the
     * value already ends with "]". Otherwise the value is returned unchanged.
     */
    private String switchValueAsList(String stripValue, boolean bUseAsList)
    {
    	if(bUseAsList)
    	{
    		if(!stripValue.endsWith("]")) //$NON-NLS-1$
    		{
    			return stripValue;
    		}
    		
    		int endIndex = stripValue.lastIndexOf("["); //$NON-NLS-1$
    		if(-1 == endIndex)
    		{
    			return stripValue;
    		}
    		
    		stripValue = stripValue.substring(0, endIndex);
    	}
    	else
    	{
    		if(stripValue.endsWith("]")) //$NON-NLS-1$
    		{
    			return stripValue;
    		}
    		
    		stripValue = new StringBuffer(stripValue).append("[0]").toString(); //$NON-NLS-1$
    	}

    	return stripValue;
    }
    
    public void updateControl()
    {
   		super.updateControl();
    }
    
    public void updateData(AVEditorContextProvider editorContext) {
    	super.updateData(editorContext);
		// Runs after the parent has refreshed the table data, so the flag column is filled from
		// the newly loaded items.
		updateTableItem();
    }
 
    private boolean isUseAsList(Node node)
    {    	
		ODCWebServiceInput input = new ODCWebServiceInput(node);
    	String value = input.getValue();
    	//if not array type , no this column
    	if(!isArrayType(value, node))
    	{
    		return false;
    	}

    	String stripValue = ClientDataUtil.stripVbl(value);
    	
    	// A value used as a list has no trailing index, so any stripped value not ending in "]"
    	// counts as list use.
    	return !stripValue.trim().endsWith("]"); //$NON-NLS-1$
    	
    }
    
	private void updateTableItem()
	{
		TableFindAttributesData fData = (TableFindAttributesData)fChildNodeTable.getData();	    
		Object[] items = fData.getItems();
		// Nothing to update when the table has no rows.
		if (items == null || items.length<=0)
		{
		    return;
		}

		
	    DirectNodeListTableEditorPart tablePart   = (DirectNodeListTableEditorPart)fChildNodeTable.getPart();
		
		for(int i = 0; i < items.length;i++)
		{
		  	 // Items and the part's nodes are matched by position, so row i of the data is the
		  	 // node at index i.
		  	 Node attr = tablePart.getNode(i);
			 //update input's UseAsList column
			 ODCWebServiceInput input = new ODCWebServiceInput(attr);
			 String value = input.getValue();
			 if(!isArrayType(value, attr))
			 {
				//if value not by array , can not edit the column
				continue;
			 }
			 
			 String stripValue = ClientDataUtil.stripVbl(value);
			 
			 AVValueItem[] rowItem = (AVValueItem[])items[i];
			 boolean bUseAsList = !stripValue.trim().endsWith("]"); //$NON-NLS-1$
			 String flag = bUseAsList ? USE_AS_LIST_FLAG[1] : USE_AS_LIST_FLAG[0];
			 // The cell's label and value are both the flag text, tied to the row's node.
			 rowItem[USE_AS_LIST_INDEX] = new TableNodeItem(flag, flag, attr);
		}
    	// Stores the modified rows back and redraws the part so the new flags show.
    	fData.setItems(items);
		tablePart.updateContents();
	}
	
    /**
     * Help context identifier for this page.
     */
    public String getHelpId()
    {
        return "webService"; //$NON-NLS-1$
    }
}
