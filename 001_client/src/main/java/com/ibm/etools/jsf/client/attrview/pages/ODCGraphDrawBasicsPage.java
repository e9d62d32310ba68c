/*
 * Builds a three-column attribute page for the graphDraw tag and writes edits back to the tag as
 * attributes. The left column holds id, data binding, CSS class and size; the middle holds the
 * chart-type check boxes and the initially shown chart; the right holds the title, legend and grid
 * line options. The page methods first call create() to build every pair. Edits then flow through
 * fireValueChange, which sends chart-type and horizontal-grid changes as multi-attribute commands
 * and passes all other changes to the base page. After each data load and each chart-type toggle,
 * the "Initially display" list is rebuilt so it offers only the chart types that are checked.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVDropdownListPart;
import com.ibm.etools.attrview.sdk.ValueItem;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.BindToPair;
import com.ibm.etools.jsf.attrview.pairs.CheckButtonPair;
import com.ibm.etools.jsf.attrview.pairs.ClassPair;
import com.ibm.etools.jsf.attrview.pairs.DropDownPair;
import com.ibm.etools.jsf.attrview.pairs.IdPair;
import com.ibm.etools.jsf.attrview.pairs.PixelPercentPair;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.data.OnOffData;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.internal.attrview.NamedValue;
import com.ibm.etools.webedit.editor.internal.attrview.commands.ChangeMultiAttributesCommand;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ODCGraphDrawBasicsPage extends ODCPage {
	/**
	 * Holds a single tag name that is shared by every pair on the page, so each pair edits the
	 * same element.
	 */
	private String[] fTagNames;

	private Composite fContainer;

	private IdPair fIdPair;

	private BindToPair fBindToPair;

	private ClassPair fClassPair;

	private PixelPercentPair fWidthPair;

	private PixelPercentPair fHeightPair;

	private CheckButtonPair fBarPair;

	private CheckButtonPair fPiePair;

	private CheckButtonPair fLinePair;

	private DropDownPair fInitialChartPair;

	private StringPair fChartTitle;

	private CheckButtonPair fShowLegendPair;

	private CheckButtonPair fShowHGridPair;

	private CheckButtonPair fShowVGridPair;

	/**
	 * Display labels for the chart types, indexed by the CHART_TYPE_* constants and kept in
	 * parallel with CHART_TYPE_VALUES.
	 */
	private static final String[] CHART_TYPE_DISPLAY =
		{
			Messages._UI_ODC_TOOLS_ATTRVIEW_Bar_0,
			Messages._UI_ODC_TOOLS_ATTRVIEW_Pie_0,
			Messages._UI_ODC_TOOLS_ATTRVIEW_Line_0 };

	/**
	 * Attribute values written to "firstChart", in the same index order as CHART_TYPE_DISPLAY.
	 */
	private static final String[] CHART_TYPE_VALUES = { "Bar", "Pie", "Line" };

	/**
	 * Array indexes into the two chart-type arrays, and the only values that isShowChart is called
	 * with.
	 */
	private static final short CHART_TYPE_BAR = 0;
	private static final short CHART_TYPE_PIE = 1;
	private static final short CHART_TYPE_LINE = 2;

	protected void create() {
		// fTagNames must be set before the column builders run, because every pair constructor
		// takes it.
		fTagNames = new String[] { ODC_PREFIX + "graphDraw" };

		fContainer = createPageContainer(3);

		Composite leftColumn = createAreaComposite(fContainer, 7);
		Composite midColumn = createAreaComposite(fContainer, 7);
		Composite rightColumn = createAreaComposite(fContainer, 7);
		createLeftColumn(leftColumn);
		createMidColumn(midColumn);
		createRightColumn(rightColumn);
	}

	private void createLeftColumn(Composite parent) {
		// ID
		fIdPair = new IdPair(this, fTagNames, parent);

		// Data
		fBindToPair = createBindToPair(fTagNames, "value", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_1, // "Data:",
			new String[] { "Client Side", "Server Side", "Scripting" });
		// Drops the validators that the bind-to pair would otherwise apply to the "value"
		// attribute.
		fBindToPair.removeValidators();

		// class
		WidgetUtil.createSeparator(getWidgetFactory(), parent);
		Composite twoCols = createAreaComposite(parent, 2, 7, false);
		JsfWidgetUtil.createBufferedLabel(getWidgetFactory(), twoCols, Messages._UI_ODC_TOOLS_ATTRVIEW_2); //"CSS Class:"
		fClassPair = new ClassPair(this, fTagNames, twoCols);

		// Width/Height
		WidgetUtil.createSeparator(getWidgetFactory(), parent);
		Composite sizeCols = createAreaComposite(parent, 2, 7, false);
		Label size =
			WidgetUtil.createLabel(
				getWidgetFactory(),
				sizeCols,
				Messages._UI_ODC_TOOLS_ATTRVIEW_4); // Size: 
		// The cast below needs GridData, so a beginning-aligned GridData is attached when the
		// label has no layout data yet.
		if (size.getLayoutData() == null)
			size.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		// Width hint is the pixel width of the "Size:" text plus 2, so a label text 40 pixels wide
		// gets a hint of 42.
		int labelLen = stringLengthInPixels(parent, size.getText()) + 2;
		((GridData) size.getLayoutData()).widthHint = labelLen;
		fWidthPair = new PixelPercentPair(this, fTagNames, "width", sizeCols, Messages._UI_ODC_TOOLS_ATTRVIEW_5); // "W:"
		// Empty label fills a grid cell so the height pair starts on the next row of the
		// two-column composite.
		new Label(sizeCols, SWT.NONE); // spacer

		fHeightPair = new PixelPercentPair(this, fTagNames, "height", sizeCols, Messages._UI_ODC_TOOLS_ATTRVIEW_6); // "H:"

		//Set grid
		resetPairContainer(fIdPair, 1, 3);
		resetPairContainer(fBindToPair, 0, 1);
		resetPairContainer(fClassPair, 0, 1);
		resetPairContainer(fHeightPair, 0, 3);
		resetPairContainer(fWidthPair, 0, 3);

		// Add to the rawPairList
		addPairComponent(fIdPair);
		addPairComponent(fBindToPair);
		addPairComponent(fClassPair);
		addPairComponent(fHeightPair);
		addPairComponent(fWidthPair);

		// Gives the five left-column pairs a common width so their controls line up.
		alignWidth(
			new HTMLPair[] {
				fIdPair,
				fBindToPair,
				fClassPair,
				fWidthPair,
				fHeightPair });
	}

	private void createMidColumn(Composite parent) {
		// Selection for charts to display.
		Composite typeCols = createAreaComposite(parent, 4, 7, false);
		WidgetUtil.createLabel(
			getWidgetFactory(),
			typeCols,
			Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_0); //"Chart Types:"
		fBarPair = new CheckButtonPair(this, fTagNames, "bar", typeCols, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_2); //Bar charts
		fPiePair = new CheckButtonPair(this, fTagNames, "pie", typeCols, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_1); //Pie charts
		fLinePair = new CheckButtonPair(this, fTagNames, "line", typeCols, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_3); //Line charts

		// Selection for chart to be initially displayed.
		Composite twoCols = createAreaComposite(parent, 2, 7, false);
		fInitialChartPair =
			new DropDownPair(
				this,
				fTagNames,
				"firstChart",
				twoCols,
				Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_4,
				null,
				null,
				false);
		// Makes sure the combo has GridData before its widthHint is set below.
		if (((AVDropdownListPart) fInitialChartPair.getPart()).getComboControl().getLayoutData() == null)
			((AVDropdownListPart) fInitialChartPair.getPart()).getComboControl().setLayoutData(new GridData());
		// Size the combo to fit the longest chart type label
		int maxWidth =
			JsfWidgetUtil
				.getTextExtentMax(
					twoCols,
					new String[] {
						Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_2,
						Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_1,
						Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_3 })
				.x
				+ 25;
		((GridData) ((AVDropdownListPart) fInitialChartPair.getPart()).getComboControl().getLayoutData()).widthHint =
			maxWidth;

		//Set grid
		resetPairContainer(fBarPair, 0, 0);
		resetPairContainer(fPiePair, 0, 0);
		resetPairContainer(fLinePair, 0, 0);
		resetPairContainer(fInitialChartPair, 0, 3);

		addPairComponent(fBarPair);
		addPairComponent(fPiePair);
		addPairComponent(fLinePair);
		addPairComponent(fInitialChartPair);

	}

	private void createRightColumn(Composite parent) {
		WidgetUtil.createLabel(getWidgetFactory(), parent, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_5); // "Options:"

		fChartTitle = new StringPair(this, fTagNames, "title", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_6); // "Chart title:"
		fShowLegendPair =
			new CheckButtonPair(
				this,
				fTagNames,
				"showLegend",
				parent,
				Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_7); //"Show Legend"
		fShowHGridPair = new CheckButtonPair(this, fTagNames, "showHGridlinesLine", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_8); // Show horizontal grid lines
		fShowVGridPair = new CheckButtonPair(this, fTagNames, "showVGridlinesLine", parent, Messages._UI_ODC_TOOLS_ODCGraphDrawBasicsPage_9); // Show vertical grid lines

		// Indents the option controls by 10 pixels under the "Options:" label.
		setHorizontalIndent(
			new Control[] {
				fChartTitle.getPart().getContainer(),
				fShowLegendPair.getPart().getContainer(),
				fShowHGridPair.getPart().getContainer(),
				fShowVGridPair.getPart().getContainer()},
			10);

		//Set grid
		resetPairContainer(fChartTitle, 1, 3);
		resetPairContainer(fShowLegendPair, 0, 0);
		resetPairContainer(fShowHGridPair, 0, 0);
		resetPairContainer(fShowVGridPair, 0, 0);

		addPairComponent(fChartTitle);
		addPairComponent(fShowLegendPair);
		addPairComponent(fShowHGridPair);
		addPairComponent(fShowVGridPair);
	}

	// Override
	public void updateControl() {
		super.updateControl();
		// Enables the "Initially display" drop-down only when its data holds a value, which
		// updateInitialChartPair decides from the checked chart types.
		fInitialChartPair.setEnabled(fInitialChartPair.getData().getValue() != null);
	}

	// Override
	public void updateData(AVEditorContextProvider editorContext) {
		super.updateData(editorContext);
		// Rebuilds the initial-chart items after the base class has loaded the check box states,
		// because isShowChart reads those states.
		updateInitialChartPair();

	}

	// Override
	public void fireValueChange(AVData adata) {
		// Only on/off data can come from the chart-type or grid check boxes; anything else takes
		// the default path.
		if ((adata instanceof OnOffData)) {
			if (adata == fBarPair.getData()) {
				handleDisplayChartsChange(adata, "bar");
			} else if (adata == fPiePair.getData()) {
				handleDisplayChartsChange(adata, "pie");
			} else if (adata == fLinePair.getData()) {
				handleDisplayChartsChange(adata, "line");
			} else if (adata == fShowHGridPair.getData()) { // Special changes for fShowHGridPair
				String attrValue = adata.getValue();
				NamedValue namedValue;
				List attributes = new ArrayList();
				// The third argument is true only when the check box gives a non-null value.
				namedValue = new NamedValue("showHGridlinesLine", attrValue, attrValue != null);
				attributes.add(namedValue);
				namedValue = new NamedValue("showHGridlinesBar", attrValue, attrValue != null);
				attributes.add(namedValue);
				NodeListPicker picker = getNodeListPicker(adata);
				RangeCommand command = new ChangeMultiAttributesCommand(adata, picker, attributes);
				launchCommand(command);
			} else {
				super.fireValueChange(adata);
			}
		} else {
			super.fireValueChange(adata);
		}
	}

	/**
	 * Applies a change to one of the chart type check boxes, updating
	 * "firstChart" as well when the initially displayed chart changes.
	 */
	private void handleDisplayChartsChange(AVData adata, String attrName) {
		// Adjust The "firstChart" attribute
		String currentInitial = fInitialChartPair.getData().getValue();
		String newInitial = updateInitialChartPair();
		String attrValue = adata.getValue();
		NamedValue namedValue;
		List attributes = new ArrayList();
		namedValue = new NamedValue(attrName, attrValue, attrValue != null);
		attributes.add(namedValue);
		// "firstChart" joins the same command only when the chosen initial chart differs from the
		// one before, including a change to or from null. Both updates are then applied by one
		// command.
		if ((newInitial == null && currentInitial != null)
			|| (newInitial != null && !newInitial.equals(currentInitial))) {
			namedValue = new NamedValue("firstChart", newInitial, newInitial != null);
			attributes.add(namedValue);
		}
		NodeListPicker picker = getNodeListPicker(adata);
		RangeCommand command = new ChangeMultiAttributesCommand(adata, picker, attributes);
		launchCommand(command);

	}

	/**
	 * Maps a chart-type index to its check box and reports whether that box is checked. An unknown
	 * index falls back to the bar box.
	 */
	private boolean isShowChart(short type) {
		CheckButtonPair cbPair;
		switch (type) {
			case CHART_TYPE_BAR :
				cbPair = fBarPair;
				break;
			case CHART_TYPE_PIE :
				cbPair = fPiePair;
				break;
			case CHART_TYPE_LINE :
				cbPair = fLinePair;
				break;
			default :
				cbPair = fBarPair;
				break;
		}
		return ((OnOffData) cbPair.getData()).getBoolean();
	}

	/**
	 * Fills the "Initially display" list with the chart types currently shown.
	 * @return the chart type to be initially displayed, or null if none is shown
	 */
	private String updateInitialChartPair() {
		// currentInitial is kept because a checked type that is already selected stays selected.
		SelectData selData = (SelectData) fInitialChartPair.getData();
		String currentInitial = selData.getValue();
		String newInitial = null;
		ArrayList showList = new ArrayList();
		if (isShowChart(CHART_TYPE_BAR)) {
			showList.add(new ValueItem(CHART_TYPE_DISPLAY[CHART_TYPE_BAR], CHART_TYPE_VALUES[CHART_TYPE_BAR], false));
			// Bar is chosen first whenever it is checked. Pie and line replace it only if nothing
			// was chosen yet or they are the current selection.
			newInitial = CHART_TYPE_VALUES[CHART_TYPE_BAR];
		}
		if (isShowChart(CHART_TYPE_PIE)) {
			showList.add(new ValueItem(CHART_TYPE_DISPLAY[CHART_TYPE_PIE], CHART_TYPE_VALUES[CHART_TYPE_PIE], false));
			// Example with bar and line checked and "Pie" current, after pie is unchecked:
			// newInitial becomes "Bar", pie is skipped, and line keeps "Bar" because the current
			// value is not "Line".
			if (newInitial == null || CHART_TYPE_VALUES[CHART_TYPE_PIE].equals(currentInitial))
				newInitial = CHART_TYPE_VALUES[CHART_TYPE_PIE];
		}
		if (isShowChart(CHART_TYPE_LINE)) {
			showList.add(new ValueItem(CHART_TYPE_DISPLAY[CHART_TYPE_LINE], CHART_TYPE_VALUES[CHART_TYPE_LINE], false));
			if (newInitial == null || CHART_TYPE_VALUES[CHART_TYPE_LINE].equals(currentInitial))
				newInitial = CHART_TYPE_VALUES[CHART_TYPE_LINE];
		}
		int itemCount = showList.size();
		ValueItem[] showCharts;
		// With no chart type checked the list gets one blank item rather than none, and the method
		// returns null.
		if (itemCount == 0) {
			showCharts = new ValueItem[] { new ValueItem("", "", false)};
		} else {
			showCharts = (ValueItem[]) showList.toArray(new ValueItem[itemCount]);
		}
		// Items are replaced first and the combo contents are refreshed afterwards.
		selData.setItems(showCharts);
		selData.updateContents();
		return newInitial;
	}

	public String getHelpId() {
		// Returns "graphDraw", the help id for this page, which matches the tag name it edits.
		return "graphDraw";
	}
}
