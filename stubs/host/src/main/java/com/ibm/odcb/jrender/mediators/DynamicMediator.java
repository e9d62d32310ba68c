/*
 * Stand-in for the ODC runtime class com.ibm.odcb.jrender.mediators.DynamicMediator: makes the client data mediator of
 * a server data model: the EMF model <name>.ecore and its mapping <name>.emap (see EMapWriter) in the source folder
 * under pkgPath (copies in the build folder), listed in the ODC properties file (key ECORE_FILES, space separated
 * "pkgPath/<name>.ecore"). A Java bean gets an EClass per bean class (simple class name), an EAttribute per simple
 * property and an EReference per bean or list property (list element types from the class map "Class.prop" -> type).
 * Each class is exported: the root class under the bean's (or root's) name, the others as "<package>_<EClass>".
 * With regen the mapping is written anew; else the existing mapping is updated: the maps of the model's classes and
 * features are added or updated, those of features gone from the model dropped, what else was set in it (client
 * attributes, diff on refresh) kept.
 */
package com.ibm.odcb.jrender.mediators;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

import com.ibm.odcb.jrender.misc.EMFHelper;
import com.ibm.odcb.jrender.misc.ODCClassLoader;

public class DynamicMediator {
	public static final String ECORE_FILES = "ECORE_FILES";

	/** The application type name of an EClass of an SDO model: "package#//EClass". */
	public static String MakeComplexName(String epkgName, String eclassName) {
		return epkgName + "#//" + eclassName;
	}

	/** The mediator of a Java bean. inc and ieMap (incremental update, interface to implementation classes) are not used: the whole model is made again. */
	public static boolean HandleDynamicBeanMapping(Class beanClass, String beanName, Map classMap, boolean inc, Map ieMap,
			String pkgPath, String propPath, String srcPath, String bldPath, boolean regen) {
		try {
			File dir = new File(srcPath, pkgPath);
			if (regen)
				new File(dir, beanName + ".emap").delete();
			EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
			pkg.setName(beanName);
			pkg.setNsPrefix(beanName);
			pkg.setNsURI("http:///" + beanName + ".ecore");
			Map classes = new LinkedHashMap();
			addBeanClass(pkg, beanClass, classMap, classes);
			dir.mkdirs();
			EMFHelper.saveEPackageToECore(pkg, dir.getPath(), beanName + ".ecore", false);
			EMapWriter writer = new EMapWriter(new File(dir, beanName + ".emap"), new File(new File(bldPath, pkgPath), beanName + ".emap"), beanName);
			for (Iterator it = classes.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				EClass eclass = (EClass) entry.getValue();
				String clName = ((Class) entry.getKey()).getName();
				String export = exportName(beanName, eclass, eclass == classes.get(beanClass) ? beanName : null);
				writer.addClassMap(clName, eclass.getName(), export);
				PropertyDescriptor[] props = Introspector.getBeanInfo((Class) entry.getKey(), Object.class).getPropertyDescriptors();
				for (int i = 0; i < props.length; i++) {
					if (eclass.getEStructuralFeature(props[i].getName()) != null)
						writer.addFeatureMap(export, props[i].getName(), methodName(props[i].getReadMethod()),
								methodName(props[i].getWriteMethod()), false);
				}
			}
			prune(writer, pkg);
			return finish(writer, dir, beanName, pkgPath, propPath, bldPath);
		} catch (Exception e) {
			System.err.println("DynamicMediator.HandleDynamicBeanMapping: " + e);
			return false;
		}
	}

	/** The mediator of an SDO model whose package was saved as pkgPath/<epkgName>.ecore in the source folder. */
	public static boolean handleDynamicSDOMapping(String epkgName, String rootName, String pkgPath, String propPath,
			String srcPath, String bldPath, boolean regen) {
		try {
			File dir = new File(srcPath, pkgPath);
			if (regen)
				new File(dir, epkgName + ".emap").delete();
			EPackage pkg = EMFHelper.LoadEPackageFromECore(dir.getPath(), epkgName + ".ecore");
			if (pkg == null)
				return false;
			EMapWriter writer = new EMapWriter(new File(dir, epkgName + ".emap"), new File(new File(bldPath, pkgPath), epkgName + ".emap"), epkgName);
			for (Iterator it = pkg.getEClassifiers().iterator(); it.hasNext();) {
				Object classifier = it.next();
				if (!(classifier instanceof EClass))
					continue;
				EClass eclass = (EClass) classifier;
				String export = exportName(epkgName, eclass, eclass.getName().equals(rootName) ? rootName : null);
				writer.addClassMap(MakeComplexName(epkgName, eclass.getName()), eclass.getName(), export);
				for (Iterator f = eclass.getEAllStructuralFeatures().iterator(); f.hasNext();) {
					EStructuralFeature feature = (EStructuralFeature) f.next();
					String suffix = Character.toUpperCase(feature.getName().charAt(0)) + feature.getName().substring(1);
					writer.addFeatureMap(export, feature.getName(), "get" + suffix, "set" + suffix, feature instanceof EAttribute && ((EAttribute) feature).isID());
				}
			}
			prune(writer, pkg);
			return finish(writer, dir, epkgName, pkgPath, propPath, bldPath);
		} catch (Exception e) {
			System.err.println("DynamicMediator.handleDynamicSDOMapping: " + e);
			return false;
		}
	}

	/** Deletes the mediator's files (source and build folder) and its entry in the properties file. */
	public static boolean RemoveDynamicMapping(String name, String pkgPath, String propPath, String srcPath, String bldPath) {
		String[] exts = { ".ecore", ".emap" };
		for (int i = 0; i < exts.length; i++) {
			new File(new File(srcPath, pkgPath), name + exts[i]).delete();
			new File(new File(bldPath, pkgPath), name + exts[i]).delete();
		}
		try {
			Properties props = load(propPath);
			String entry = entry(pkgPath, name);
			StringBuffer left = new StringBuffer();
			String[] files = props.getProperty(ECORE_FILES, "").trim().split("\\s+");
			for (int i = 0; i < files.length; i++) {
				if (files[i].length() > 0 && !files[i].equals(entry))
					left.append(left.length() > 0 ? " " : "").append(files[i]);
			}
			props.setProperty(ECORE_FILES, left.toString());
			store(props, propPath);
			copy(new File(propPath), new File(bldPath, new File(propPath).getName()));
			return true;
		} catch (Exception e) {
			System.err.println("DynamicMediator.RemoveDynamicMapping: " + e);
			return false;
		}
	}

	/** The writer of the mapping of the package, found through the properties file of the source folder; null when none. */
	public static EMapWriter getEMapWriter(String epkgName, String srcPath, String bldPath) {
		try {
			Properties props = load(new File(srcPath, "OdysseyBrowserFramework.properties").getPath());
			String[] files = props.getProperty(ECORE_FILES, "").trim().split("\\s+");
			for (int i = 0; i < files.length; i++) {
				if (files[i].endsWith("/" + epkgName + ".ecore") || files[i].equals(epkgName + ".ecore")) {
					String emap = files[i].substring(0, files[i].length() - ".ecore".length()) + ".emap";
					return new EMapWriter(new File(srcPath, emap), new File(bldPath, emap), epkgName);
				}
			}
		} catch (Exception e) {
			System.err.println("DynamicMediator.getEMapWriter: " + e);
		}
		return null;
	}

	private static EClass addBeanClass(EPackage pkg, Class cls, Map classMap, Map classes) throws Exception {
		EClass eclass = (EClass) classes.get(cls);
		if (eclass != null)
			return eclass;
		eclass = EcoreFactory.eINSTANCE.createEClass();
		eclass.setName(cls.getSimpleName());
		pkg.getEClassifiers().add(eclass);
		classes.put(cls, eclass);
		PropertyDescriptor[] props = Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors();
		for (int i = 0; i < props.length; i++) {
			Class type = props[i].getPropertyType();
			if (type == null)
				continue;
			boolean many = type.isArray() || java.util.Collection.class.isAssignableFrom(type);
			if (type.isArray())
				type = type.getComponentType();
			String mapped = classMap != null ? (String) classMap.get(cls.getName() + "." + props[i].getName()) : null;
			if (mapped != null)
				type = Class.forName(mapped, true, ODCClassLoader.getClassLoader());
			EDataType dataType = dataType(type);
			EStructuralFeature feature;
			if (dataType != null) {
				feature = EcoreFactory.eINSTANCE.createEAttribute();
				feature.setEType(dataType);
			} else if (many && mapped == null && !type.isArray() && java.util.Collection.class.isAssignableFrom(type)) {
				continue; // a list whose element type is not known
			} else {
				EReference ref = EcoreFactory.eINSTANCE.createEReference();
				ref.setContainment(true);
				ref.setEType(addBeanClass(pkg, type, classMap, classes));
				feature = ref;
			}
			feature.setName(props[i].getName());
			feature.setUpperBound(many ? -1 : 1);
			eclass.getEStructuralFeatures().add(feature);
		}
		return eclass;
	}

	/** The Ecore data type of a simple Java type, null for a bean type. */
	private static EDataType dataType(Class type) {
		if (type == null)
			return null;
		for (Iterator it = EcorePackage.eINSTANCE.getEClassifiers().iterator(); it.hasNext();) {
			EClassifier c = (EClassifier) it.next();
			if (c instanceof EDataType && c.getInstanceClass() == type && type != Object.class)
				return (EDataType) c;
		}
		return null;
	}

	/** The export name of the class: the root's name, else "<package>_<EClass>". */
	private static String exportName(String epkgName, EClass eclass, String rootName) {
		return rootName != null ? rootName : epkgName + "_" + eclass.getName();
	}

	private static String methodName(java.lang.reflect.Method method) {
		return method != null ? method.getName() : null;
	}

	private static boolean finish(EMapWriter writer, File dir, String name, String pkgPath, String propPath, String bldPath) throws Exception {
		if (writer.write(true) != null)
			return false;
		copy(new File(dir, name + ".ecore"), new File(new File(bldPath, pkgPath), name + ".ecore"));
		Properties props = load(propPath);
		String entry = entry(pkgPath, name);
		String files = props.getProperty(ECORE_FILES, "").trim();
		if ((" " + files + " ").indexOf(" " + entry + " ") < 0)
			props.setProperty(ECORE_FILES, files.length() > 0 ? files + " " + entry : entry);
		store(props, propPath);
		copy(new File(propPath), new File(bldPath, new File(propPath).getName()));
		return true;
	}

	/** Drops the maps of server features that the package's classes no longer have (client attributes stay). */
	private static void prune(EMapWriter writer, EPackage pkg) {
		org.w3c.dom.NodeList maps = writer.getDocument().getElementsByTagName("EClassMap");
		for (int i = 0; i < maps.getLength(); i++) {
			org.w3c.dom.Element map = (org.w3c.dom.Element) maps.item(i);
			EClassifier eclass = pkg.getEClassifier(map.getAttribute("eclass_name"));
			org.w3c.dom.NodeList features = map.getElementsByTagName("EFeatureMap");
			for (int j = features.getLength() - 1; j >= 0; j--) {
				org.w3c.dom.Element feature = (org.w3c.dom.Element) features.item(j);
				if (!(eclass instanceof EClass) || ((EClass) eclass).getEStructuralFeature(feature.getAttribute("efeature_name")) == null)
					writer.removeFeatureMap(map.getAttribute("export"), feature.getAttribute("efeature_name"));
			}
		}
	}

	private static String entry(String pkgPath, String name) {
		return pkgPath.replace(File.separatorChar, '/') + "/" + name + ".ecore";
	}

	private static Properties load(String path) throws Exception {
		Properties props = new Properties();
		File file = new File(path);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			}
		}
		return props;
	}

	private static void store(Properties props, String path) throws Exception {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(path)) {
			props.store(out, null);
		}
	}

	private static void copy(File from, File to) throws Exception {
		if (!from.isFile())
			return;
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
