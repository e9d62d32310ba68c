/*
 * Builds the attribute-view page for the behaviour settings of the inputRichText tag, which here
 * is a single read-only checkbox. The constructor resolves RTE_PREFIX in the same way as the
 * basics page: it looks up the active document's prefix for the rich text taglib, uses "r" when
 * none is found, and adds a trailing colon when missing. create() then lays out a heading label
 * and the checkbox in the first of three equal background columns.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.client.attrview.namespace.pairs.CheckButtonPairNS;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public class ODCRichTextAreaBehaviorPage extends ODCPage {

	private static final int defaultNumCol = 1;
	private static final int numBaseCols = 3;

	// prefix of the Rich Text jsf namespace
	String RTE_PREFIX;
	
	CheckButtonPairNS fCheckReadOnly;
	
	/**
	 * The prefix must be set here, before create(), because the checkbox pair reads it to build
	 * its tag name, for example "r:inputRichText".
	 */
	public ODCRichTextAreaBehaviorPage() {
        HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
        if (actionTarget != null) {           
           Document doc = actionTarget.getActiveModel().getDocument();
           TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(doc);
           RTE_PREFIX = util.getPrefixForUri("http://www.ibm.com/jsf/rte");            
        }
		if (RTE_PREFIX == null)
			RTE_PREFIX = "r";
		if (RTE_PREFIX.indexOf(":") == -1)
			RTE_PREFIX = RTE_PREFIX + ":";
	}
	
	protected void create() {
		Composite fBackground = createCompositeEqualCols(getPageContainer(), numBaseCols, 0, 0);
		Composite fLeft = createCompositeEqualCols(fBackground, defaultNumCol, 0, 0);
		WidgetUtil.createCLabel(getWidgetFactory(), fLeft, Messages._UI_ODC_TOOLS_ODCRichTextAreaBehaviorPage_0);
		// The checkbox is bound to the readOnly attribute of the prefixed inputRichText tag and
		// sits under the heading label in the same single column.
		fCheckReadOnly = new CheckButtonPairNS(this, new String[] { RTE_PREFIX + "inputRichText" }, "readOnly", fLeft, Messages._UI_ODC_TOOLS_ODCRichTextAreaBehaviorPage_1);
		addPairComponent(fCheckReadOnly);
	}
	
	public String getHelpId() {
		return "richTextArea";
	}
}
