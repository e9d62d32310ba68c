/*
 * Builds the attribute-view page that edits the id, value binding, width and height of the
 * inputRichText tag. The constructor runs first and settles RTE_PREFIX, which create() then puts
 * in front of the tag name that every pair targets. create() makes a three-column background and
 * fills only its first column. That column holds a two-column grid: labels on the left and
 * StringPair, BindToPair or PixelPercentPair fields on the right, with a separator between the
 * value row and the size rows. Each pair is bound to one attribute, named in its constructor, of
 * tags named RTE_PREFIX + "inputRichText".
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.pairs.BindToPair;
import com.ibm.etools.jsf.attrview.pairs.PixelPercentPair;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Document;

public class ODCRichTextAreaBasicsPage extends ODCPage {
	
	private static final int defaultNumCol = 1;
	private static final int numCols = 2;
	/**
	 * With 1 + 2 the background gets 3 equal columns, although this page builds only the leftmost
	 * one.
	 */
	private static final int numBaseCols = defaultNumCol + numCols;
	
	// prefix of the Rich Text jsf namespace
	String RTE_PREFIX;

	/**
	 * Looks up the prefix that the active document maps to the rich text taglib URI. When there is
	 * no active edit domain, or the lookup returns null, it falls back to "r".
	 */
	public ODCRichTextAreaBasicsPage() {
        HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
        if (actionTarget != null) {           
           Document doc = actionTarget.getActiveModel().getDocument();
           TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
           RTE_PREFIX = util.getPrefixForUri("http://www.ibm.com/jsf/rte");            
        }
		if (RTE_PREFIX == null)
			RTE_PREFIX = "r";
		// Makes sure the prefix ends in a colon: "r" becomes "r:", so tag names read
		// "r:inputRichText". A prefix that already holds a colon is left as it is.
		if (RTE_PREFIX.indexOf(":") == -1)
			RTE_PREFIX = RTE_PREFIX + ":";
	}
	
	StringPair fIdText;
	BindToPair fValueRefText;
	PixelPercentPair fWidthText;
	PixelPercentPair fHeightText;
	
	protected void create() {
		
		Composite fBackground = createCompositeEqualCols(getPageContainer(), numBaseCols, 0, 0);
		Composite fLeft = createCompositeEqualCols(fBackground, defaultNumCol, 0, 0);
		
		/* Build left hand column */
		createLeftColumn(fLeft);
	}
	
	
	private void createLeftColumn(Composite parent) {
		// Each row has two cells, a label followed by its field, so every create step below must
		// add controls in label-then-field order.
		Composite twoCols = createComposite(parent, numCols, 0, 0);
		createIDText(twoCols);
		createValueText(twoCols);
		createSeparator(twoCols);
		createSizeText(twoCols);
	}
	
	private void createIDText(Composite comp) {
		WidgetUtil.createLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_0); 
		fIdText = new StringPair(this, new String[] { RTE_PREFIX + "inputRichText" }, "id", comp, ""); 
		addPairComponent(fIdText);
	}
	
	private void createValueText(Composite comp) {
		WidgetUtil.createLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_1); 
		fValueRefText = new BindToPair(this, new String[] { RTE_PREFIX + "inputRichText" }, "value", comp, ""); 
		addPairComponent(fValueRefText);
	}
	
	private void createSeparator(Composite comp) {
		Label sep = WidgetUtil.createSeparator(getWidgetFactory(), comp);
		GridData gd = (GridData)sep.getLayoutData();
		// The separator spans both grid columns so that the row after it starts again in the label
		// column.
		gd.horizontalSpan = numCols;
		sep.setLayoutData(gd);
	}
	
	private void createSizeText(Composite comp) {
		// The width row carries the size label, and the height row uses an empty label so its
		// field still lands in the second column. Both pairs go to alignWidth together.
		WidgetUtil.createCLabel(getWidgetFactory(), comp, Messages._UI_ODC_TOOLS_ATTRVIEW_4);
		fWidthText = new PixelPercentPair(this, new String[] { RTE_PREFIX + "inputRichText" }, "width", comp, Messages._UI_ODC_TOOLS_ATTRVIEW_5);
		WidgetUtil.createLabel(getWidgetFactory(), comp, null);
		fHeightText = new PixelPercentPair(this, new String[] { RTE_PREFIX + "inputRichText" }, "height", comp, Messages._UI_ODC_TOOLS_ATTRVIEW_6);
		addPairComponent(fWidthText);
		addPairComponent(fHeightText);
		alignWidth(new HTMLPair[] { fWidthText, fHeightText } );
	}
	
	public String getHelpId() {
		return "richTextArea";
	}

}
