/*
 * Builds the attribute page for a dataGrid tag. create() stacks three area composites, and each
 * one is filled with label/control pairs that are bound to the tag's attributes and registered
 * through addPairComponent. The two navigation-bar checkboxes share one attribute, navBarPosition,
 * and one listener that sends reads to handleBoolean and writes to handleValue, so what one box
 * stores depends on the other box's current state. After each refresh, updateControl calls
 * checkControls, which enables the selection-column settings only while the show-selection-column
 * checkbox is on.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.sdk.AVBooleanComponent;
import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.ClassPair;
import com.ibm.etools.jsf.attrview.pairs.PixelPercentPair;
import com.ibm.etools.jsf.attrview.validator.JsfNumberValidator;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.CheckButtonPairNS;
import com.ibm.etools.jsf.client.attrview.pairs.ComboPair;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.NumberSuffixPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ODCDataGridBasicsPage extends ODCPage {

	Composite fBackground;
	StringPair fIdText;
	HTMLPair fValueRefText;
	StringPair fRowFilterText;
	ClassPair fClassesText;
	PixelPercentPair fWidthNumber;
	NumberSuffixPair fPageSizeNumber;
	/**
	 * Bit masks over the decoded navBarPosition number, which is the stored integer plus one: 0x02
	 * marks the header bar as shown and 0x01 the footer bar.
	 */
	private static final int HEADER_FLAG = 0x02;
	private static final int FOOTER_FLAG = 0x01;
	/**
	 * Footer only is the default. It is assumed when the attribute is absent or not a number, and
	 * for this combination handleValue returns null instead of a number.
	 */
	private static final int DEFAULT_FLAG = FOOTER_FLAG;
	CheckButtonPairNS fShowHeaderBarButton;
	CheckButtonPairNS fShowFooterBarButton;
	CheckButtonPairNS fAllowRowAddAndDeleteCheckbox;
	CheckButtonPairNS fShowRowIndex;
	CheckButtonPairNS fShowSelectionColumnCheckButton;
	Composite fShowSelectionColumnComposite;
	StringPair fSelectionColumnNameText;
	ComboPair fSelectionColumnAlignmentCombo;
	/**
	 * Parallel by index to ALIGNMENT_VALUES; the leading empty title pairs with an empty value so
	 * the combo can show no alignment.
	 */
	static final String[] ALIGNMENT_TITLES = {
		"", Messages._UI_ODC_TOOLS_ATTRVIEW_left_0, Messages._UI_ODC_TOOLS_ATTRVIEW_center_0, Messages._UI_ODC_TOOLS_ATTRVIEW_right_0,
	};
	static final String[] ALIGNMENT_VALUES = {
		"", "left", "center", "right"
	};
	NumberSuffixPair fSelectionColumnWidthNumber;
	CheckButtonPairNS fMultiSelectionButton;

	protected void create() {
		fBackground = createAreaComposite(getPageContainer(), 3, 7, 0, false);
		Composite firstArea = createAreaComposite(fBackground, 7);
		createFirstArea(firstArea);
		Composite secondArea = createAreaComposite(fBackground, 7);
		createSecondArea(secondArea);
		Composite thirdArea = createAreaComposite(fBackground, 7);
		createThirdArea(thirdArea);
	}
	private void createFirstArea(Composite parent) {
		fIdText = new StringPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "id", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_0); //$NON-NLS-1$
		addPairComponent(fIdText);
		fValueRefText = createBindToPair(new String[] { ODC_PREFIX + "dataGrid" }, null, parent, Messages._UI_ODC_TOOLS_ATTRVIEW_1); //$NON-NLS-1$
		addPairComponent(fValueRefText);
		// Gives the id and bind-to fields the same width so they line up.
		alignWidth(new HTMLPair[] { fIdText, fValueRefText });
		fRowFilterText = new StringPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "rowFilter", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Row_filter__6);
		addPairComponent(fRowFilterText);

		WidgetUtil.createSeparator(getWidgetFactory(), parent);

		Composite subParent = createComposite(parent, 2, 0, 7);
		WidgetUtil.createLabel(getWidgetFactory(), subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_2);
		fClassesText = new ClassPair(this, new String[] { ODC_PREFIX + "dataGrid" }, subParent);
		addPairComponent(fClassesText);

	}
	private void createSecondArea(Composite parent) {
		createSecondSizeArea(parent);
		WidgetUtil.createSeparator(getWidgetFactory(), parent);
		createSecondShowArea(parent);
	}
	private void createSecondSizeArea(Composite parent) {
		Composite subParent = createAreaComposite(parent, 2, 7, false);
		JsfWidgetUtil.createBufferedLabel(getWidgetFactory(), subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_4);
		fWidthNumber = new PixelPercentPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "width", subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_5);
		addPairComponent(fWidthNumber);
		new Label(subParent, SWT.NONE);
		fPageSizeNumber = new NumberSuffixPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "pageSize", subParent, Messages._UI_ODC_TOOLS_ATTRVIEW_6, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_1);
		fPageSizeNumber.getData().setValidator(new JsfNumberValidator());
		addPairComponent(fPageSizeNumber);
		alignWidth(new HTMLPair[] { fWidthNumber, fPageSizeNumber });
	}
	private void createSecondShowArea(Composite parent) {
		Composite subParent = createAreaComposite(parent, 2, 7, 0, false);
		// One listener serves both navigation-bar buttons. handleBoolean and handleValue tell them
		// apart by comparing the pair with fShowHeaderBarButton, so any other pair is treated as
		// the footer button.
		CheckButtonPairNS.PairListener listener = new CheckButtonPairNS.PairListener() {
			public boolean getBoolean(HTMLPair pair, String value) {
				return ODCDataGridBasicsPage.this.handleBoolean(pair, value);
			}
			public String getValue(HTMLPair pair, boolean value) {
				return ODCDataGridBasicsPage.this.handleValue(pair, value);
			}
		};
		// Both buttons bind the same navBarPosition attribute and neither stores a plain boolean;
		// the listener converts between the attribute's integer and the two checkbox states.
		fShowHeaderBarButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "navBarPosition", subParent, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_2, listener);
		addPairComponent(fShowHeaderBarButton);
		fShowFooterBarButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "navBarPosition", subParent, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_3, listener);
		addPairComponent(fShowFooterBarButton);
		fAllowRowAddAndDeleteCheckbox = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "allowRowAddAndDelete", parent,
				Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_4, 2);
		addPairComponent(fAllowRowAddAndDeleteCheckbox);
		fShowRowIndex = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "showRowIndex", parent, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_5, 2);
		addPairComponent(fShowRowIndex);
	}
	private void createThirdArea(Composite parent) {
		fShowSelectionColumnCheckButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "showSelectionColumn", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Show_selection_column_1, 2);
		addPairComponent(fShowSelectionColumnCheckButton);
		// Holds every selection-column setting in one composite, so checkControls can enable or
		// disable them as a group.
		fShowSelectionColumnComposite = createAreaComposite(parent, 1, 7, false);
		createThirdSelectionColumnArea(fShowSelectionColumnComposite);
	}
	private void createThirdSelectionColumnArea(Composite parent) {
		fSelectionColumnNameText = new StringPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "selectionColName", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_8);
		resetPairContainer(fSelectionColumnNameText, 2, 2);
		addPairComponent(fSelectionColumnNameText);
		fSelectionColumnAlignmentCombo = new ComboPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "selectionColAlignment", parent, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_8, ALIGNMENT_TITLES, ALIGNMENT_VALUES);
		addPairComponent(fSelectionColumnAlignmentCombo);
		fSelectionColumnWidthNumber = new NumberSuffixPair(this, new String[] { ODC_PREFIX + "dataGrid" }, "selectionColWidth", parent, Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_7,
				Messages._UI_ODC_TOOLS_ODCDataGridBasicsPage_0);
		fSelectionColumnWidthNumber.getData().setValidator(new JsfNumberValidator());
		resetPairContainer(fSelectionColumnWidthNumber, 2, 2);
		addPairComponent(fSelectionColumnWidthNumber);
		fMultiSelectionButton = new CheckButtonPairNS(this, new String[] { ODC_PREFIX + "dataGrid" }, "multiSelection", parent, Messages._UI_ODC_TOOLS_ATTRVIEW_Allow_multiple_choices_9, 2);
		addPairComponent(fMultiSelectionButton);
		alignLabelWidth(new HTMLPair[] { fSelectionColumnNameText, fSelectionColumnAlignmentCombo, fSelectionColumnWidthNumber, fMultiSelectionButton });
		// Indents the four dependent pairs by 17 so they appear nested under the
		// show-selection-column checkbox.
		setHorizontalIndent(new HTMLPair[] {
			fSelectionColumnNameText, fSelectionColumnAlignmentCombo, fSelectionColumnWidthNumber, fMultiSelectionButton
		}, 17);
	}
	public void updateControl() {
		super.updateControl();
		// Runs after super.updateControl() so the enablement follows the checkbox data as it
		// stands after the base refresh.
		checkControls();
	}
	void checkControls() {
		// The checkbox data is an AVBooleanComponent; its boolean, not the SWT button state,
		// decides whether the selection-column controls are enabled.
		AVBooleanComponent booleanComponent = (AVBooleanComponent) fShowSelectionColumnCheckButton.getData();
		boolean showSelectionColumn = booleanComponent.getBoolean();
		setRecursiveEnableChildren(fShowSelectionColumnComposite, showSelectionColumn);
	}
	/**
	 * Decodes navBarPosition for one button: the stored integer plus one gives a bit mask, and the
	 * button's own bit is tested. "0" gives 1, footer only; "1" gives 2, header only; "2" gives 3,
	 * both; "-1" gives 0, neither. Null, empty or non-numeric text keeps DEFAULT_FLAG, so only the
	 * footer box shows as checked.
	 */
	boolean handleBoolean(HTMLPair pair, String value) {
		boolean res = false;
		int number = DEFAULT_FLAG;
		if (value != null && value.length() > 0) {
			try {
				// Adding one maps the stored values -1..2 onto the bit patterns 0..3; a parse
				// failure leaves number at DEFAULT_FLAG.
				number = Integer.parseInt(value) + 1;
			} catch (NumberFormatException exception) {
				// ignore.
			}
		}
		if (pair == fShowHeaderBarButton)
			res = (number & HEADER_FLAG) != 0;
		else
			res = (number & FOOTER_FLAG) != 0;
		return res;
	}
	/**
	 * Encodes both checkbox states into one navBarPosition value. The changed button contributes
	 * the new value, and the other button contributes the selection read directly from its SWT
	 * button control. Header alone gives 2, stored as "1"; both give 3, stored as "2"; neither
	 * gives 0, stored as "-1".
	 */
	String handleValue(HTMLPair pair, boolean value) {
		boolean header = false;
		boolean footer = false;
		if (pair == fShowHeaderBarButton) {
			header = value;
			AVCheckButtonPart part = (AVCheckButtonPart) fShowFooterBarButton.getPart();
			Button button = part.getButtonControl();
			footer = button.getSelection();
		} else {
			footer = value;
			AVCheckButtonPart part = (AVCheckButtonPart) fShowHeaderBarButton.getPart();
			Button button = part.getButtonControl();
			header = button.getSelection();
		}
		int number = 0;
		if (header)
			number |= HEADER_FLAG;
		if (footer)
			number |= FOOTER_FLAG;
		// Footer alone (1) is the default, so null is returned instead of "0".
		if (number == DEFAULT_FLAG)
			return null;
		return Integer.toString(number - 1);
	}

	public String getHelpId() {
		return "datagrid";
	}
}
