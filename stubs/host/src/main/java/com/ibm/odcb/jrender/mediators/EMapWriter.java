/*
 * Stand-in for the ODC runtime class com.ibm.odcb.jrender.mediators.EMapWriter: edits the mapping file (.emap) of a
 * client data model: <EMap><EPackageMap epackage_name><EClassMap eclass_name app_class export diff_on_refresh>
 * <EFeatureMap efeature_name get set iD/> (or expression, type for a client side feature). Each edit answers null, or
 * an error message. write() saves the file beside the model and into the build folder.
 */
package com.ibm.odcb.jrender.mediators;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EMapWriter {
	private File file;
	private File buildFile;
	private Document document;

	/** The writer of the mapping file (read when it exists, else started empty for the package). */
	public EMapWriter(File file, File buildFile, String epkgName) throws Exception {
		this.file = file;
		this.buildFile = buildFile;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		if (file.isFile()) {
			document = factory.newDocumentBuilder().parse(file);
		} else {
			document = factory.newDocumentBuilder().newDocument();
			Element root = document.createElement("EMap");
			document.appendChild(root);
			Element pkg = document.createElement("EPackageMap");
			pkg.setAttribute("epackage_name", epkgName);
			root.appendChild(pkg);
		}
	}

	public Document getDocument() {
		return document;
	}

	public String addFeatureMap(String cl, String ef, String getter, String setter, boolean id) {
		Element feature = featureMap(cl, ef, true);
		if (feature == null)
			return "No class map for " + cl;
		feature.setAttribute("get", getter != null ? getter : "");
		feature.setAttribute("set", setter != null ? setter : "");
		feature.setAttribute("iD", String.valueOf(id));
		return null;
	}

	public String addClientFeatureMap(String cl, String ef, String jsExpr, String type, boolean id) {
		Element feature = featureMap(cl, ef, true);
		if (feature == null)
			return "No class map for " + cl;
		feature.setAttribute("expression", jsExpr != null ? jsExpr : "");
		feature.setAttribute("type", type != null ? type : "");
		feature.setAttribute("iD", String.valueOf(id));
		return null;
	}

	public String removeFeatureMap(String cl, String ef) {
		Element feature = featureMap(cl, ef, false);
		if (feature == null)
			return "No feature map for " + cl + "." + ef;
		feature.getParentNode().removeChild(feature);
		return null;
	}

	/** Adds (or updates) the map of the class (clPath: its application class) to the EClass, exported under the name. */
	public String addClassMap(String clPath, String ecName, String exportName) {
		Element map = classMap(ecName);
		if (map == null) {
			map = document.createElement("EClassMap");
			map.setAttribute("eclass_name", ecName);
			packageMap().appendChild(map);
		}
		map.setAttribute("app_class", clPath);
		if (exportName != null)
			map.setAttribute("export", exportName);
		return null;
	}

	public String removeClassMap(String exportName) {
		Element map = exportedMap(exportName);
		if (map == null)
			return "No class exported as " + exportName;
		map.getParentNode().removeChild(map);
		return null;
	}

	public String setDiffOnRefresh(String exportName, boolean diff) {
		Element map = exportedMap(exportName);
		if (map == null)
			return "No class exported as " + exportName;
		map.setAttribute("diff_on_refresh", String.valueOf(diff));
		return null;
	}

	/** Saves the mapping (and, with toBuild, its copy in the build folder). */
	public String write(boolean toBuild) {
		try {
			save(file);
			if (toBuild && buildFile != null)
				save(buildFile);
			return null;
		} catch (Exception e) {
			return "Cannot write " + file + ": " + e;
		}
	}

	private void save(File target) throws Exception {
		target.getParentFile().mkdirs();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(target));
	}

	private Element packageMap() {
		for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				return (Element) n;
		}
		Element pkg = document.createElement("EPackageMap");
		document.getDocumentElement().appendChild(pkg);
		return pkg;
	}

	/** The class map of the EClass name (or application class). */
	private Element classMap(String cl) {
		for (Node n = packageMap().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (cl.equals(((Element) n).getAttribute("eclass_name")) || cl.equals(((Element) n).getAttribute("app_class"))))
				return (Element) n;
		}
		return null;
	}

	private Element exportedMap(String exportName) {
		for (Node n = packageMap().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && exportName != null && exportName.equals(((Element) n).getAttribute("export")))
				return (Element) n;
		}
		return null;
	}

	private Element featureMap(String cl, String ef, boolean create) {
		Element map = cl != null ? classMap(cl) : null;
		if (map == null || ef == null)
			return null;
		for (Node n = map.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ef.equals(((Element) n).getAttribute("efeature_name")))
				return (Element) n;
		}
		if (!create)
			return null;
		Element feature = document.createElement("EFeatureMap");
		feature.setAttribute("efeature_name", ef);
		map.appendChild(feature);
		return feature;
	}
}
