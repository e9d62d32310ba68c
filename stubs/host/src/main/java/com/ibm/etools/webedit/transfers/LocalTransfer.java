/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.transfers.LocalTransfer: a drag and drop transfer
 * inside the workbench: the dragged object stays in memory (javaToNative keeps it, nativeToJava gives it back).
 */
package com.ibm.etools.webedit.transfers;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public abstract class LocalTransfer extends ByteArrayTransfer {
	private Object object;

	protected LocalTransfer() {
	}

	public void javaToNative(Object object, TransferData transferData) {
		this.object = object;
		super.javaToNative(new byte[] { 1 }, transferData);
	}

	/** The object being dragged. */
	public Object nativeToJava(TransferData transferData) {
		return object;
	}

	/** Keeps the dragged object (the host's drag source calls it when the drag starts). */
	public void setObject(Object object) {
		this.object = object;
	}
}
