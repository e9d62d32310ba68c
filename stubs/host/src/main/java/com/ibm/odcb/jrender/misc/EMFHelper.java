/* Stand-in for the ODC runtime class com.ibm.odcb.jrender.misc.EMFHelper: saves, loads and compares the EMF models (.ecore files) of client data. */
package com.ibm.odcb.jrender.misc;

import java.io.File;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class EMFHelper {

	/** Writes a copy of the package to dir/fileName (useWDO: the WDO and the SDO runtime read the same file here). */
	public static boolean saveEPackageToECore(EPackage ePackage, String dir, String fileName, boolean useWDO) {
		try {
			Resource resource = new XMIResourceImpl(URI.createFileURI(new File(dir, fileName).getAbsolutePath()));
			resource.getContents().add(EcoreUtil.copy(ePackage));
			resource.save(Collections.EMPTY_MAP);
			return true;
		} catch (Exception e) {
			System.err.println("EMFHelper.saveEPackageToECore: " + e);
			return false;
		}
	}

	/** The package of dir/fileName, or null when it cannot be read. */
	public static EPackage LoadEPackageFromECore(String dir, String fileName) {
		File file = new File(dir, fileName);
		if (!file.isFile())
			return null;
		try {
			Resource resource = new XMIResourceImpl(URI.createFileURI(file.getAbsolutePath()));
			resource.load(Collections.EMPTY_MAP);
			Object root = resource.getContents().isEmpty() ? null : resource.getContents().get(0);
			return root instanceof EPackage ? (EPackage) root : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether both packages define the same model. */
	public static boolean CompareECores(EPackage a, EPackage b) {
		return EcoreUtil.equals(a, b);
	}
}
