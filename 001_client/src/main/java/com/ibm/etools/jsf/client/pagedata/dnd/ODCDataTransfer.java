/*
 * Supplies one shared drag-and-drop transfer for page data nodes, advertising a single type name
 * and the id registered for it.
 */
package com.ibm.etools.jsf.client.pagedata.dnd;

import com.ibm.etools.webedit.transfers.LocalTransfer;

public class ODCDataTransfer extends LocalTransfer {

	private static ODCDataTransfer instance = null;

	private final static String LOCAL_NAME = "ODC Page Data Node"; //$NON-NLS-1$
	private final static int LOCAL_TYPE = registerType(LOCAL_NAME);
	private static String[] names = null;
	private static int[] types = null;


	private ODCDataTransfer() {
		super();
	}

	/**
	 * The constructor is private, so every instance comes through here and init has run before
	 * getTypeIds or getTypeNames can be called.
	 */
	public static ODCDataTransfer getTransferInstance() {
		if (null == instance) {
			instance = new ODCDataTransfer();
			init();
		}
		return instance;
	}
	private static void init() {
		types = new int[] { LOCAL_TYPE };
		names = new String[] { LOCAL_NAME };
	}

	/**
	 * Holds one entry, matching getTypeNames by index.
	 */
	protected int[] getTypeIds() {
		return types;
	}

	public String[] getTypeNames() {
		return names;
	}
}
