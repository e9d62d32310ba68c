/*
 * Basics page for the buttonPanel tag. create builds a three-column equal-width container and
 * fills its first column with an id text field, a separator and an alignment combo, in that order.
 * Both pairs bind to the ODC_PREFIX-qualified buttonPanel element and are registered with
 * addPairComponent.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.client.attrview.pairs.ComboPair;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ODCButtonPanelBasicsPage extends ODCPage {
	StringPair fIdText;
	ComboPair fAlignCombo;
	/**
	 * ALIGN_TITLES and ALIGN_VALUES are matched by index, so the Right label stores "right". Both
	 * arrays must keep the same order and length.
	 */
	static final String[] ALIGN_TITLES = { 
			Messages.ODCButtonPanelBasicsPage_Top,
			Messages.ODCButtonPanelBasicsPage_Right,
			Messages.ODCButtonPanelBasicsPage_Bottom,
			Messages.ODCButtonPanelBasicsPage_Left
	};
	static final String[] ALIGN_VALUES = { "top", "right", "bottom", "left" }; //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

	protected void create() { 
		// Only the first of the three columns gets any content.
		Composite fLeft = createCompositeEqualCols(getPageContainer(), 3, 0, 0); 
		createLeftColumn(fLeft); 
	} 

	private void createLeftColumn(Composite parent) { 
		Composite column = createComposite(parent, 1, 0, 0); 
		createID(column); 
		createSeparator(column); 
		createAlign(column); 
	} 

	private void createID(Composite comp) { 
		Composite twoCols = createComposite(comp, 2, 0, 0); 
		WidgetUtil.createLabel(
				getWidgetFactory(),
				twoCols,
				Messages._UI_ODC_TOOLS_ATTRVIEW_0);
		// The pair gets an empty label because the label is created separately just before it. The
		// accessible listener below gives the text control a name for assistive technology
		// instead.
		fIdText = new StringPair(this, 
			new String[]{ ODC_PREFIX + "buttonPanel" }, "id", twoCols, ""); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
		((AVStringPart)fIdText.getPart()).getTextControl().
			getAccessible().addAccessibleListener( 
			new AccessibleAdapter() { 
				public void getName(AccessibleEvent e) { 
					e.result = Messages._UI_ODC_TOOLS_ATTRVIEW_Id__0; 
				} 
			}); 
		addPairComponent(fIdText); 
	} 

	private void createSeparator(Composite comp) { 
		Label sep = WidgetUtil.createSeparator(getWidgetFactory(), comp);
		// The separator spans two cells with no indent.
		layoutField(sep, 2, 0); 
	} 

	private void layoutField(Control con, int horizontalSpan, 
		int horizontalIndent) { 
		// Reuses any existing layout data so that its other settings stay, and overwrites only
		// span and indent. Existing layout data that is not a GridData makes this cast fail.
		GridData gd = (GridData)con.getLayoutData(); 
		if (gd == null) { 
			gd = new GridData(); 
		} 
		gd.horizontalSpan = horizontalSpan; 
		gd.horizontalIndent = horizontalIndent; 
		con.setLayoutData(gd); 
	} 

	private void createAlign(Composite comp) { 
		// The combo writes the chosen ALIGN_VALUES entry into the alignContent attribute.
		fAlignCombo = new ComboPair(this, 
			new String[]{ ODC_PREFIX + "buttonPanel" }, "alignContent", //$NON-NLS-1$  //$NON-NLS-2$
				comp, Messages.ODCButtonPanelBasicsPage_AlignLabel, ALIGN_TITLES, ALIGN_VALUES); 
		addPairComponent(fAlignCombo); 
	} 

}
