/* Stand-in for RAD's Attributes view class com.ibm.etools.attrview.AbstractAttributesViewContributor: base of the contributors that give the view its contents. */
package com.ibm.etools.attrview;

public abstract class AbstractAttributesViewContributor {
	public AbstractAttributesViewContributor() {
	}

	public abstract AVContents getContentsFor(AttributesView view, AVEditorContextProvider contextProvider);

	public void viewDestroyed(AttributesView view) {
	}

	public void aboutToBeShown(AttributesView view) {
	}

	public void aboutToBeHidden(AttributesView view) {
	}
}
