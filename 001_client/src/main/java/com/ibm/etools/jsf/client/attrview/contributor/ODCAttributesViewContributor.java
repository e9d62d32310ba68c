/*
 * Supplies attributes view contents by delegating to one ODCAttributesViewManager per view. That
 * manager is stored in the view's own data under MANAGER_KEY. Both contents requests create the
 * manager on first use. Destroying the view looks the manager up without creating one and disposes
 * it.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AbstractAttributesViewContributor;
import com.ibm.etools.attrview.AttributesView;
import com.ibm.etools.webedit.common.attrview.AllAttributesViewContributor;

public class ODCAttributesViewContributor extends AbstractAttributesViewContributor implements AllAttributesViewContributor {

    private static String MANAGER_KEY = "com.ibm.etools.jsf.client.attrview.contributor.ODCAttributesViewManager"; //$NON-NLS-1$

    /**
	 * Gets the contents for this page.
	 * 
	 * @return The <code>AVContents</code>, return null for the attributes
	 *               view not to create any pages.
	 */
	public AVContents getContentsFor(AttributesView view, AVEditorContextProvider contextProvider) {
		// Passing true creates and stores a manager if the view has none yet.
		ODCAttributesViewManager manager = getManager(view, true);
		if (manager == null)
			return null;
		
		return manager.getContentsFor(contextProvider);
	}

	public AVContents getAllContentsFor(AttributesView view, AVEditorContextProvider contextProvider) {
		ODCAttributesViewManager manager = getManager(view, true);
		if (manager == null)
			return null;
		
		return manager.getAllContentsFor(contextProvider);
	}

    public void viewDestroyed(AttributesView view) {
		 // Passing false avoids building a manager only to dispose it.
		 ODCAttributesViewManager manager = getManager(view, false);
		 if (manager != null) {
		 	manager.dispose();
		 }
	}

    public void aboutToBeShown(AttributesView view) {
	}
	
	public void aboutToBeHidden(AttributesView view) {
	}

    /**
     * Returns the stored manager if present; otherwise returns null when create is false, or
     * builds one with fresh factory and specification objects and stores it on the view.
     */
    protected ODCAttributesViewManager getManager(AttributesView view, boolean create) {
	  Object obj = view.getData(MANAGER_KEY);
	  if(obj instanceof ODCAttributesViewManager) return (ODCAttributesViewManager)obj;
	  
	  if(create == false) return null;
	  
	  ODCAttributesViewManager manager = new ODCAttributesViewManager(view, new ODCAttributesViewFactory(), new ODCAttributesViewSpecification());
	  setManager(view, manager);
	  return manager;	
	}
	
	protected void setManager(AttributesView view, ODCAttributesViewManager manager) {
	  view.setData(MANAGER_KEY, manager);	
	}
	
}
