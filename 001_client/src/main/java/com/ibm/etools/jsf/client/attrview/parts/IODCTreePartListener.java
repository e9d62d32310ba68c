/*
 * Callback receiving a tree item's selection change, its detail code and checked state.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.jsf.client.vct.model.ODCTreeItem;

public interface IODCTreePartListener {

	public void selectionChanged(int detail,boolean checked,ODCTreeItem item);	
}
