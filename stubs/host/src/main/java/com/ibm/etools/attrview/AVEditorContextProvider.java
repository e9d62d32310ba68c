/* Stand-in for RAD's Attributes view interface com.ibm.etools.attrview.AVEditorContextProvider: gives the view the editor's selection. */
package com.ibm.etools.attrview;

public interface AVEditorContextProvider {
	AVSelection getSelection();
}
