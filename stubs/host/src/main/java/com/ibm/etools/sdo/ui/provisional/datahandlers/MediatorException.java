/* Stand-in for RAD's SDO tooling class com.ibm.etools.sdo.ui.provisional.datahandlers.MediatorException: the SDO model of a data node could not be had. */
package com.ibm.etools.sdo.ui.provisional.datahandlers;

public class MediatorException extends Exception {
	public MediatorException(String message) {
		super(message);
	}
}
