/*
 * Builds the attribute-view page for the tabbedPanel tag in three columns. The left column holds
 * the id, style class and size, the centre holds tab-appearance checkboxes and four slant numbers,
 * and the right holds tab visibility, back/next and the tab count. Most controls are pairs tied to
 * one attribute of ODC_PREFIX + "tabbedPanel". The button-panel checkbox is tied to no attribute.
 * Instead, fireValueChange inserts or removes a buttonPanel child tag under the node that
 * getButtonTarget picks, and updateData sets the checkbox from whether such a child exists.
 * layoutField sets the span and indent of controls inside the grids.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVNumberPart;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.CheckButtonPair;
import com.ibm.etools.jsf.attrview.pairs.ClassPair;
import com.ibm.etools.jsf.attrview.pairs.PixelPercentPair;
import com.ibm.etools.jsf.attrview.validator.JsfNumberValidator;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.CheckButtonPairNS;
import com.ibm.etools.jsf.client.attrview.pickers.AncestorNodeListPicker;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.support.FindNodeUtil;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.NumberPair;
import com.ibm.etools.webedit.common.attrview.pairs.NumberSuffixPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;

import java.util.HashMap;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODCTabbedPanelBasicsPage extends ODCPage {
	
	/**
	 * Fixed numbers used as column counts, spans and indents.
	 */
	private static final int one = 1;
	private static final int two = 2;
	private static final int three = 3;
	private static final int four = 4;
	
	StringPair fIdText;
	ClassPair styleClass;
	
	PixelPercentPair fWidthText;
	PixelPercentPair fHeightText;
	
	CheckButtonPairNS fVarTabLengthCheckbox;
	CheckButtonPairNS fLayoutNotebookCheckbox;
    CheckButtonPair fButtonPanelCheckbox;
	

	NumberPair fActiveLeft;
	NumberPair fActiveRight;
	NumberPair fInactiveLeft;
	NumberPair fInactiveRight;
	
	CheckButtonPairNS fHideTabsCheckbox;
	CheckButtonPairNS fShowNextBackCheckbox;
	NumberSuffixPair fNumOfTabsText;

	protected void create() {
		
		// Three equal columns, each filled by its own one-column composite and builder method.
		Composite fBackground = createCompositeEqualCols(getPageContainer(), three, 0, 0);
		Composite fLeft = createCompositeEqualCols(fBackground, one, 0, 0);
		Composite fCenter = createCompositeEqualCols(fBackground, one, 0, 0);
		Composite fRight = createCompositeEqualCols(fBackground, one, 0, 0);
		
		/* Build left, center and right columns */
		createLeftColumn(fLeft);
		createCenterColumn(fCenter);
		createRightColumn(fRight);
	}
	
	private void createLeftColumn(Composite parent) {
		Composite twoCols = createComposite(parent, two, 0, 0);
		createID(twoCols);
		createSeparator(twoCols);
		createStyle(twoCols);
		createSeparator(twoCols);
		createSize(twoCols);
		// Gives the style, width and height fields a common width so they line up under each
		// other.
		alignWidth(new HTMLPair[] { styleClass, fWidthText, fHeightText  });
	}
	
	protected void createCenterColumn(Composite parent) {
		// horizontal indents to make it look nice
		createIndentedLabel(parent, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_0, 0);  
		createTabLengthCheckBox(parent);
		createNotebookCheckBox(parent);
        createButtonPanelCheckBox(parent);
		createSlantNumber(parent);
	}
	
	protected void createRightColumn(Composite parent) {
		createIndentedLabel(parent, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_1, 0);  
		createHideTabsCheckbox(parent);
		createNextBackCheckbox(parent);
		createNumOfTabs(parent);
	}
	
	private void createID(Composite comp) {
		WidgetUtil.createLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_0);
		// The pair's label is empty, so the listener below supplies the name that assistive
		// technology reports for the id text control.
		fIdText = new StringPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "id", comp, ""); //$NON-NLS-1$
		
		((AVStringPart)fIdText.getPart()).getTextControl().getAccessible().addAccessibleListener(new AccessibleAdapter()
	        {
	    		public void getName(AccessibleEvent e)
	    		{
	    			e.result = Messages._UI_ODC_TOOLS_ATTRVIEW_Id__0;
	    		} 
	    	});
		addPairComponent(fIdText);
	}
	
	private void createStyle(Composite comp) {
		WidgetUtil.createCLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_2);
		styleClass = new ClassPair(this, new String[] {ODC_PREFIX + "tabbedPanel"}, comp);
		addPairComponent(styleClass);
	}
	
	private void createSize(Composite comp) {
		// The width row carries the size label, and the height row starts with an empty label so
		// both fields fall in the second grid column.
		WidgetUtil.createCLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_4);
		fWidthText = new PixelPercentPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "width", comp, Messages._UI_ODC_TOOLS_ATTRVIEW_5);
		
		WidgetUtil.createLabel(getWidgetFactory(), comp, null);		
		fHeightText = new PixelPercentPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "height", comp, Messages._UI_ODC_TOOLS_ATTRVIEW_6);
		addPairComponent(fWidthText);
		addPairComponent(fHeightText);
	}
	
	private void createTabLengthCheckBox(Composite comp) {
		fVarTabLengthCheckbox = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "variableTabLength", comp, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_4, true);
		// Spans one column and indents the checkbox by three pixels. The other checkboxes in the
		// centre and right columns use the same values.
		layoutField(((AVCheckButtonPart)(fVarTabLengthCheckbox.getPart())).getButtonControl(), one, three);
		addPairComponent(fVarTabLengthCheckbox);
	}
	
	private void createNotebookCheckBox(Composite comp) {
		// This pair targets the layout attribute and is given the values "notebook" and null in
		// addition to the label.
		fLayoutNotebookCheckbox = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "layout", 
                  comp, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_19, new String[]{"notebook", null}, true, false);
		layoutField(((AVCheckButtonPart)(fLayoutNotebookCheckbox.getPart())).getButtonControl(), one, three);
		addPairComponent(fLayoutNotebookCheckbox);
	}
	
    private void createButtonPanelCheckBox(Composite comp) {
        // The attribute name is null, so this checkbox's state is handled by fireValueChange and
        // updateData, not by an attribute.
        fButtonPanelCheckbox = new CheckButtonPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, 
        		null, 
                comp, Messages.ODCTabbedPanelBasicsPage_ButtonPanel);
        layoutField(((AVCheckButtonPart)(fButtonPanelCheckbox.getPart())).getButtonControl(), one, three);
        addPairComponent(fButtonPanelCheckbox);
    }
     
	private void createSlantNumber(Composite comp) { //label for top, then two labels on top of two fields
		// A four-column grid. The title label spans two columns and the two header labels follow
		// it. Each later row starts with an empty label and a label indented 30 pixels, then the
		// left and right number fields.
		Composite fourCols = createComposite(comp, four, 0, 7);
		
		Label l = WidgetUtil.createLabel(getWidgetFactory(), fourCols, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_5);
		layoutField(l, two, 0);
		WidgetUtil.createCLabel(getWidgetFactory(), fourCols, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_6);
		WidgetUtil.createCLabel(getWidgetFactory(), fourCols, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_7);
		
		WidgetUtil.createLabel(getWidgetFactory(), fourCols, null);
		createIndentedLabel(fourCols, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_8, 30);
		// The number pairs have empty labels, so each gets an accessible name through its own
		// listener.
		fActiveLeft = new NumberPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "slantActiveLeft", fourCols, ""); //$NON-NLS-1$
		
		((AVNumberPart)fActiveLeft.getPart()).getTextControl().getAccessible().addAccessibleListener(new AccessibleAdapter()
        {
    		public void getName(AccessibleEvent e)
    		{
    			e.result = Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_15;
    		} 
    	});
		addPairComponent(fActiveLeft);
		fActiveRight = new NumberPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "slantActiveRight", fourCols, ""); //$NON-NLS-1$
	
		((AVNumberPart)fActiveRight.getPart()).getTextControl().getAccessible().addAccessibleListener(new AccessibleAdapter()
        {
    		public void getName(AccessibleEvent e)
    		{
    			e.result = Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_16;
    		} 
    	});
		addPairComponent(fActiveRight);
		
		WidgetUtil.createLabel(getWidgetFactory(), fourCols, null);
		createIndentedLabel(fourCols, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_9, 30);
		fInactiveLeft = new NumberPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "slantInactiveLeft", fourCols, ""); //$NON-NLS-1$
		
		((AVNumberPart)fInactiveLeft.getPart()).getTextControl().getAccessible().addAccessibleListener(new AccessibleAdapter()
        {
    		public void getName(AccessibleEvent e)
    		{
    			e.result = Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_17;
    		} 
    	});
		addPairComponent(fInactiveLeft);
		fInactiveRight = new NumberPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "slantInactiveRight", fourCols, ""); //$NON-NLS-1$
		
		((AVNumberPart)fInactiveRight.getPart()).getTextControl().getAccessible().addAccessibleListener(new AccessibleAdapter()
        {
    		public void getName(AccessibleEvent e)
    		{
    			e.result = Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_18;
    		} 
    	});
		addPairComponent(fInactiveRight);
	}
	private void createHideTabsCheckbox(Composite comp) {
		// Bound to the showTabs attribute with the extra true argument, as is the variable tab
		// length checkbox.
		fHideTabsCheckbox = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "showTabs", comp, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_10, true);
		layoutField(((AVCheckButtonPart)(fHideTabsCheckbox.getPart())).getButtonControl(), one, three);
		addPairComponent(fHideTabsCheckbox);
	}
	
	private void createNextBackCheckbox(Composite comp) {
		fShowNextBackCheckbox = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "showBackNextButton", comp, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_11);
		layoutField(((AVCheckButtonPart)(fShowNextBackCheckbox.getPart())).getButtonControl(), one, three);
		addPairComponent(fShowNextBackCheckbox);
	}
	
	private void createNumOfTabs(Composite comp) {
		fNumOfTabsText = new NumberSuffixPair(this, new String[] { ODC_PREFIX + "tabbedPanel" }, "numOfTabs", comp, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_13, Messages._UI_ODC_TOOLS_ODCTabbedPanelBasicsPage_14);
		// Attaches JsfNumberValidator to the pair's data, so entered tab counts go through that
		// validator.
		fNumOfTabsText.getData().setValidator(new JsfNumberValidator());
		// Lays out the part's accessible label control, not a button as for the checkboxes.
		layoutField(((fNumOfTabsText.getPart()).getAccLabel()), one, three);
		addPairComponent(fNumOfTabsText);
	}
	
	
	private void createSeparator(Composite comp) {
		Label sep = WidgetUtil.createSeparator(getWidgetFactory(), comp);
		layoutField(sep, two, 0);
	}
	
	private void createIndentedLabel(Composite comp, String title, int indent) {
		Label l = WidgetUtil.createLabel(getWidgetFactory(), comp, title);
		layoutField(l, one, indent);
	}
	
	/**
	 * Reuses any GridData the control already has and creates one only when it is null. Only the
	 * span and the indent are overwritten, so other layout settings are kept.
	 */
	private void layoutField(Control con, int horizontalSpan, int horizontalIndent) {
		GridData gd = (GridData)con.getLayoutData();
		 
		if (gd == null)
			 gd = new GridData();
		
		gd.horizontalSpan = horizontalSpan;
		gd.horizontalIndent = horizontalIndent;
		con.setLayoutData(gd);
	}
	
	/**
	 * Picks ancestor nodes that match the given tag names, using AncestorNodeListPicker.
	 */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		return new AncestorNodeListPicker(tagNames);
	}
	
	public String getHelpId(){
		return "tabbedPanel";
	}
    
    /**
     * Handles only the button-panel checkbox here and passes every other change to the superclass.
     */
    public void fireValueChange(AVData data) {
        if (data == fButtonPanelCheckbox.getData()) {
            Node target = getButtonTarget(fButtonPanelCheckbox.getData());
            // A non-null value means the box was checked, so a buttonPanel child is inserted with
            // a unique id built from "bp" in the target's document and alignContent set to "left".
            if (data.getValue() != null) {
                HashMap attrs = new HashMap();
                attrs.put("id", JsfComponentUtil.generateUniqueId(target.getOwnerDocument(),"bp")); //$NON-NLS-1$ //$NON-NLS-2$
                attrs.put("alignContent",
                         "left");
                JsfCompoundCommand command = new JsfCompoundCommand(Messages.ODCTabbedPanelBasicsPage_InsertChildTag);
                // Turns off refresh for the compound command, and marks the target as the selected
                // node before the insert command is appended and run.
                command.setRefreshNeeded(false);
			    CustomTagFactory factory = createCustomTagFactory(
							ODC_PREFIX + "buttonPanel", attrs);
                JsfCommandUtil.setSelectedNode(target);
                command.append(new InsertAsChildCommand(factory, target));
                command.execute();
            }
            else {
                // Unchecking removes the existing buttonPanel child when one is found, then
                // refreshes the target's visual display whether or not anything was removed.
                Node buttonPanelTag = FindNodeUtil.findValidatorNode(target, "buttonPanel");
                if (buttonPanelTag != null)
            	    removeSubTag(buttonPanelTag);
                refreshVisualizer(target);
            }
        } else {
            super.fireValueChange(data);
        }
    }
    
    public void updateData(AVEditorContextProvider editorContext) {
        // Runs after the superclass update, then derives the checkbox from the document: "true" if
        // a buttonPanel child exists under the target, otherwise null.
        super.updateData(editorContext);
        Node buttonPanelTag = FindNodeUtil.findValidatorNode(getButtonTarget(fButtonPanelCheckbox.getData()),
                                                             "buttonPanel"); //$NON-NLS-1$
		fButtonPanelCheckbox.getData().setValue(buttonPanelTag != null ? Boolean.toString(true) : null); 
		// Marks the value as specified even when it is null, so an absent child reads as a
		// definite unchecked state.
		fButtonPanelCheckbox.getData().setValueSpecified(true);
    }

    protected Node getButtonTarget(AVData data) {
        // Applies the picker for the pair's data to the current selection and returns the first
        // node it picks, or null when it picks nothing.
        NodeListPicker picker = getNodeListPicker(data);
        NodeList nodes = picker.pickup((NodeSelection)getSelection());
        if (nodes != null && nodes.getLength() > 0) {
            return nodes.item(0);
        }
        return null;
    }
    public void dispose(){
    	// Disposes the button-panel pair and clears the field.
    	dispose(fButtonPanelCheckbox);
    	fButtonPanelCheckbox = null;    	    	
    }
}
