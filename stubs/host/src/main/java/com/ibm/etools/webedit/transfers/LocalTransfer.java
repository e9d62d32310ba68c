/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.transfers.LocalTransfer: a drag and drop transfer
 * inside the workbench: the dragged object stays in memory (javaToNative keeps it, nativeToJava gives it back). The
 * workbench has one drag at a time: the object is kept for all local transfers.
 */
package com.ibm.etools.webedit.transfers;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public abstract class LocalTransfer extends ByteArrayTransfer {
	private static Object object;

	protected LocalTransfer() {
	}

	public void javaToNative(Object object, TransferData transferData) {
		setObject(object);
		super.javaToNative(new byte[] { 1 }, transferData);
	}

	/** The object being dragged. */
	public Object nativeToJava(TransferData transferData) {
		return object;
	}

	/** Keeps the dragged object (the host's drag source calls it when the drag starts). */
	public static void setObject(Object dragged) {
		object = dragged;
	}
}
