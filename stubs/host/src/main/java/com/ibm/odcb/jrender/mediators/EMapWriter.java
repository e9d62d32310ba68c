/*
 * Stand-in for the ODC runtime class com.ibm.odcb.jrender.mediators.EMapWriter: edits the mapping file (.emap) of a
 * client data model: <EMap><EPackageMap epackage_name><EClassMap eclass_name app_class export diff_on_refresh>
 * <EFeatureMap efeature_name get set iD/> and, for a client side attribute, <CalculateAttribute attribute_name
 * expression type iD/>. A class map is named by its export name. Each edit answers null, or an error message.
 * write() saves the file beside the model and into the build folder.
 */
package com.ibm.odcb.jrender.mediators;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EMapWriter {
	private static final String FEATURE = "EFeatureMap";
	private static final String CLIENT_FEATURE = "CalculateAttribute";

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
			// the indentation is written anew on save
			NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//text()[normalize-space()='']", document, XPathConstants.NODESET);
			for (int i = 0; i < blanks.getLength(); i++)
				blanks.item(i).getParentNode().removeChild(blanks.item(i));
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

	/** Adds (or updates) the map of the feature to the class exported as cl; a null getter or setter keeps the map's. */
	public String addFeatureMap(String cl, String ef, String getter, String setter, boolean id) {
		Element feature = featureMap(cl, FEATURE, "efeature_name", ef);
		if (feature == null)
			return "No class exported as " + cl;
		if (getter != null)
			feature.setAttribute("get", getter);
		if (setter != null)
			feature.setAttribute("set", setter);
		feature.setAttribute("iD", String.valueOf(id));
		return null;
	}

	/** Adds (or updates) the client side attribute ef, computed by the JavaScript expression, of the class exported as cl. */
	public String addClientFeatureMap(String cl, String ef, String jsExpr, String type, boolean id) {
		Element feature = featureMap(cl, CLIENT_FEATURE, "attribute_name", ef);
		if (feature == null)
			return "No class exported as " + cl;
		feature.setAttribute("expression", jsExpr != null ? jsExpr : "");
		feature.setAttribute("type", type != null ? type : "");
		feature.setAttribute("iD", String.valueOf(id));
		return null;
	}

	/** Removes the map of the feature (or client side attribute) ef of the class exported as cl. */
	public String removeFeatureMap(String cl, String ef) {
		Element map = exportedMap(cl);
		if (map == null)
			return "No class exported as " + cl;
		for (Node n = map.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ef != null && (ef.equals(((Element) n).getAttribute("attribute_name"))
					|| ef.equals(((Element) n).getAttribute("efeature_name")) || ((Element) n).getAttribute("efeature_name").startsWith(ef + "("))) {
				map.removeChild(n);
				return null;
			}
		}
		return "No feature map for " + cl + "." + ef;
	}

	/** Adds (or updates) the map of the class (clPath: its application class) to the EClass, exported under the name. */
	public String addClassMap(String clPath, String ecName, String exportName) {
		Element map = exportedMap(exportName);
		if (map == null) {
			if (exportName == null || exportName.length() == 0)
				return "No export name for " + ecName;
			map = document.createElement("EClassMap");
			map.setAttribute("export", exportName);
			packageMap().appendChild(map);
		}
		map.setAttribute("eclass_name", ecName);
		map.setAttribute("app_class", clPath);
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

	/** The class map exported under the name; null for none or an empty name. */
	private Element exportedMap(String exportName) {
		if (exportName == null || exportName.length() == 0)
			return null;
		for (Node n = packageMap().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && exportName.equals(((Element) n).getAttribute("export")))
				return (Element) n;
		}
		return null;
	}

	/** The element tag (named by its attribute nameAttr) in the class map exported as cl, made when missing. */
	private Element featureMap(String cl, String tag, String nameAttr, String name) {
		Element map = exportedMap(cl);
		if (map == null || name == null)
			return null;
		for (Node n = map.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(n.getNodeName()) && name.equals(((Element) n).getAttribute(nameAttr)))
				return (Element) n;
		}
		Element feature = document.createElement(tag);
		feature.setAttribute(nameAttr, name);
		map.appendChild(feature);
		return feature;
	}
}
