/*
 * Stand-in for WTP's/RAD's class com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation: a workspace
 * operation run with a progress monitor; subclasses do their work in execute.
 */
package com.ibm.etools.common.frameworks.internal.datamodel;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class WTPOperation implements IRunnableWithProgress {

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		try {
			execute(monitor);
		} catch (CoreException e) {
			throw new InvocationTargetException(e);
		}
		if (monitor.isCanceled())
			throw new InterruptedException();
	}

	protected abstract void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException;
}
