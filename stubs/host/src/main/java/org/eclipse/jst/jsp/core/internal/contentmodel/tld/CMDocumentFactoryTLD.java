/*
 * Stand-in for the Eclipse WTP class org.eclipse.jst.jsp.core.internal.contentmodel.tld.CMDocumentFactoryTLD (plug-in
 * org.eclipse.jst.jsp.core, served by no registry): reads a tag library descriptor (.tld) into its content model, a
 * TLDDocument: the library's URI and short name, one element declaration per <tag> (by its <name>) with one attribute declaration per
 * <attribute> (required ones REQUIRED, others OPTIONAL). Nothing else of the TLD is kept.
 */
package org.eclipse.jst.jsp.core.internal.contentmodel.tld;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument;
import org.eclipse.wst.xml.core.internal.contentmodel.CMAttributeDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMAttributeDeclarationImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMDocumentImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMElementDeclarationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CMDocumentFactoryTLD {

	/** A tag library's content model: its elements are its tags. */
	public static class TLDDocumentImpl extends CMDocumentImpl implements TLDDocument {
		private String uri;
		private String shortname;

		public TLDDocumentImpl(String uri, String shortname) {
			super(uri);
			this.uri = uri;
			this.shortname = shortname;
		}

		public String getUri() {
			return uri;
		}

		public String getShortname() {
			return shortname;
		}
	}

	/** The content model of the TLD read from the stream (closed by the caller). */
	public TLDDocument createCMDocument(InputStream tld) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document source = builder.parse(tld);
		Element root = source.getDocumentElement();
		// Only the JSP 1.2 element short-name is read, so a JSP 1.1 descriptor that uses shortname
		// gets a null short name here. The WTP class reads both spellings.
		TLDDocumentImpl document = new TLDDocumentImpl(text(child(root, "uri")), text(child(root, "short-name")));
		for (Node tag = root.getFirstChild(); tag != null; tag = tag.getNextSibling()) {
			if (!"tag".equals(name(tag)))
				continue;
			CMElementDeclarationImpl element = new CMElementDeclarationImpl(document, text(child(tag, "name")));
			for (Node attribute = tag.getFirstChild(); attribute != null; attribute = attribute.getNextSibling()) {
				if (!"attribute".equals(name(attribute)))
					continue;
				boolean required = "true".equalsIgnoreCase(text(child(attribute, "required")));
				CMAttributeDeclarationImpl declaration = new CMAttributeDeclarationImpl(text(child(attribute, "name")),
						required ? CMAttributeDeclaration.REQUIRED : CMAttributeDeclaration.OPTIONAL);
				declaration.setCMDocument(document);
				element.getAttributeMap().put(declaration);
			}
			((org.eclipse.wst.xml.core.internal.contentmodel.basic.CMNamedNodeMapImpl) document.getElements()).put(element);
		}
		return document;
	}

	private static String name(Node node) {
		return node.getNodeType() == Node.ELEMENT_NODE ? (node.getLocalName() != null ? node.getLocalName() : node.getNodeName()) : null;
	}

	private static Node child(Node parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (name.equals(name(child)))
				return child;
		return null;
	}

	private static String text(Node node) {
		return node != null ? node.getTextContent().trim() : null;
	}
}
