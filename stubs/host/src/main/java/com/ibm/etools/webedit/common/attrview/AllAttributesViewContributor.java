/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.common.attrview.AllAttributesViewContributor: a contributor that also gives the "All" contents. */
package com.ibm.etools.webedit.common.attrview;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AttributesView;

public interface AllAttributesViewContributor {
	AVContents getAllContentsFor(AttributesView view, AVEditorContextProvider contextProvider);
}
