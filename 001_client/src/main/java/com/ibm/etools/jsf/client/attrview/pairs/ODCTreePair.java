/*
 * Builds an attribute-view pair for the given tag names by joining an ODCTreeData model to an
 * ODCTreePart widget under the parent composite.
 */
package com.ibm.etools.jsf.client.attrview.pairs;

import com.ibm.etools.jsf.client.attrview.datas.ODCTreeData;
import com.ibm.etools.jsf.client.attrview.parts.IODCTreePartListener;
import com.ibm.etools.jsf.client.attrview.parts.ODCTreePart;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;

import org.eclipse.swt.widgets.Composite;

public class ODCTreePair extends HTMLPair {
	public ODCTreePair(HTMLPage p, String[] tagname, Composite parent, String label, IODCTreePartListener listener) {
		// The inherited data field is set first because the part's constructor takes it, so
		// swapping these lines would hand the part a null or stale model.
		data = new ODCTreeData(p, tagname);
		part = new ODCTreePart(data, parent, label, listener);
	}
}
