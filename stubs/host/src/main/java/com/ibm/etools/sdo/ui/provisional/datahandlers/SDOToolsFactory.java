/*
 * Stand-in for RAD's SDO tooling class com.ibm.etools.sdo.ui.provisional.datahandlers.SDOToolsFactory: gives the
 * EMF model (the root EClass) of an SDO data node. clearModel() drops the model it holds; getModel() takes it again
 * from its source.
 */
package com.ibm.etools.sdo.ui.provisional.datahandlers;

import org.eclipse.emf.ecore.EClass;

public class SDOToolsFactory {
	private EClass source;
	private EClass model;

	public SDOToolsFactory(EClass source) {
		this.source = source;
	}

	public void clearModel() throws MediatorException {
		model = null;
	}

	public EClass getModel() throws MediatorException {
		if (model == null) {
			if (source == null)
				throw new MediatorException("no SDO model");
			model = source;
		}
		return model;
	}
}
