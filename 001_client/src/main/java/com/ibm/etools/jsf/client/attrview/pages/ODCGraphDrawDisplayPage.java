/*
 * Builds a two-column attribute page for the graphDraw tag, with vertical-axis settings on the
 * left and the horizontal-axis title on the right. Each setting is a pair bound to one attribute
 * of the tag names set in create(), which must run before either column builder because every pair
 * constructor reads fTagNames. Each column then indents its controls by 10, resets the pair grids
 * and registers the pairs with the page.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.sdk.AVStringPart;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.CheckButtonPair;
import com.ibm.etools.jsf.attrview.pairs.DropDownPair;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class ODCGraphDrawDisplayPage extends ODCPage {
	private String[] fTagNames;

	private Composite fContainer;

	private StringPair fYTitlePair;

	private DropDownPair fNumOfTickMarksPair;

	private CheckButtonPair fDisplayYValuesPair;

	private CheckButtonPair fDisplaySecondYPair;

	private StringPair fXTitlePair;

	/**
	 * Parallel to TICK_MARKS_VALUES by index: entry 0 shows a localized label while the rest show
	 * the number itself.
	 */
	private static final String[] TICK_MARKS_DISPLAY =
		{ Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_0, "10", "15", "20", "25", "30" };

	/**
	 * Value stored in yaxisDivisions for the chosen index, so picking display entry 0 writes
	 * "auto" and picking "15" writes "15".
	 */
	private static final String[] TICK_MARKS_VALUES = { "auto", "10", "15", "20", "25", "30" };

	protected void create() {
		// Assigned first because every pair created in the column builders is bound to these tag
		// names.
		fTagNames = new String[] { ODC_PREFIX + "graphDraw" };

		fContainer = createPageContainer(2);

		Composite leftColumn = createAreaComposite(fContainer, 7);
		Composite rightColumn = createAreaComposite(fContainer, 7);
		createLeftColumn(leftColumn);
		createRightColumn(rightColumn);
	}

	protected void createLeftColumn(Composite parent) {
		WidgetUtil.createLabel(getWidgetFactory(), parent, Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_1); //"Vertical (Y) Axis:"
		fYTitlePair = new StringPair(this, fTagNames, "yaxisTitle", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_2); //"Axis title:"
		Text text = ((AVStringPart)fYTitlePair.getPart()).getTextControl();
		// Both title fields have the visible label "Axis title:", so this accessible name tells
		// screen readers that this one is the Y axis title.
		text.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				e.result = Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_8; //"Y axis title";
			}
		});		
		fNumOfTickMarksPair =
			new DropDownPair(
				this,
				fTagNames,
				"yaxisDivisions",
				parent,
				Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_3,
				TICK_MARKS_VALUES,
				TICK_MARKS_DISPLAY,
				false); //"Number of tick marks:"
		fDisplayYValuesPair =
			new CheckButtonPair(
				this,
				fTagNames,
				"showLabel",
				parent,
				Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_4); //"Display Y axis values"
		// Left column ends with four pairs: Y title, tick-mark count, and the two check buttons.
		fDisplaySecondYPair = new CheckButtonPair(this, fTagNames, "splitYAxis", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_5);
		//"Display 2nd Y axis"

		setHorizontalIndent(
			new Control[] {
				fYTitlePair.getPart().getContainer(),
				fNumOfTickMarksPair.getPart().getContainer(),
				((AVCheckButtonPart)fDisplayYValuesPair.getPart()).getButtonControl(),
				((AVCheckButtonPart)fDisplaySecondYPair.getPart()).getButtonControl()},
			10);

		//Set grid
		resetPairContainer(fYTitlePair, 1, 3);
		resetPairContainer(fNumOfTickMarksPair, 1, 3);
		// The check-button pairs are reset with 0, 0, unlike the 1, 3 used for the title and
		// drop-down pairs above.
		resetPairContainer(fDisplayYValuesPair, 0, 0);
		resetPairContainer(fDisplaySecondYPair, 0, 0);

		addPairComponent(fYTitlePair);
		addPairComponent(fNumOfTickMarksPair);
		addPairComponent(fDisplayYValuesPair);
		addPairComponent(fDisplaySecondYPair);
	}

	protected void createRightColumn(Composite parent) {
		WidgetUtil.createLabel(getWidgetFactory(), parent, Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_6); //"Horizontal (X) Axis:" 
		fXTitlePair = new StringPair(this, fTagNames, "xaxisTitle", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_7); //"Axis title:"
		Text text = ((AVStringPart)fXTitlePair.getPart()).getTextControl();
		text.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				e.result = Messages._UI_ODC_TOOLS_ODCGraphDrawDisplayPage_9; //"X axis title";
			}
		});
		// Same indent of 10 as the left column's controls, so the two columns line up under their
		// headings.
		setHorizontalIndent(new Control[] { fXTitlePair.getPart().getContainer()}, 10);

		//Set grid
		resetPairContainer(fXTitlePair, 1, 3);

		addPairComponent(fXTitlePair);
	}

	/**
	 * Same name as the tag suffix used in fTagNames.
	 */
	public String getHelpId() {
		return "graphDraw";
	}
}
