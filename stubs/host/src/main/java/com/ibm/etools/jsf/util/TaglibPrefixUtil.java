/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.util.TaglibPrefixUtil: maps taglib URIs to the prefixes a
 * page declares for them, read from the page source: <%@ taglib uri=... prefix=... %> directives,
 * <jsp:directive.taglib uri=... prefix=.../> and xmlns:prefix="uri" (jsp:root, "urn:jsptld:" URIs included).
 */
package com.ibm.etools.jsf.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TaglibPrefixUtil {
	private static final Pattern DIRECTIVE = Pattern.compile("<%@\\s*taglib\\b(.*?)%>|<jsp:directive\\.taglib\\b(.*?)/?>", Pattern.DOTALL);
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
	private static final String JSPTLD = "urn:jsptld:";

	/** prefix -> uri, in declaration order */
	private Map prefixes = new LinkedHashMap();

	public static TaglibPrefixUtil getMapperUtil(Document document) {
		return new TaglibPrefixUtil(document);
	}

	private TaglibPrefixUtil(Document document) {
		if (document instanceof IDOMDocument && ((IDOMDocument) document).getModel() != null
				&& ((IDOMDocument) document).getModel().getStructuredDocument() != null) {
			readSource(((IDOMDocument) document).getModel().getStructuredDocument().get());
		} else if (document != null) {
			readNode(document);
		}
	}

	/** The prefix the page declares for the taglib URI, or null. */
	public String getPrefixForUri(String uri) {
		if (uri == null)
			return null;
		for (Object o : prefixes.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (uri.equals(entry.getValue()))
				return (String) entry.getKey();
		}
		return null;
	}

	/** The taglib URI the page declares for the prefix, or null. */
	public String getUriForPrefix(String prefix) {
		return prefix != null ? (String) prefixes.get(prefix) : null;
	}

	private void readSource(String source) {
		Matcher m = DIRECTIVE.matcher(source);
		while (m.find()) {
			String attrs = m.group(1) != null ? m.group(1) : m.group(2);
			String uri = null, prefix = null;
			Matcher a = ATTRIBUTE.matcher(attrs);
			while (a.find()) {
				String value = a.group(2) != null ? a.group(2) : a.group(3);
				if ("uri".equals(a.group(1)))
					uri = value;
				else if ("prefix".equals(a.group(1)))
					prefix = value;
			}
			add(prefix, uri);
		}
		Matcher a = ATTRIBUTE.matcher(source);
		while (a.find()) {
			if (a.group(1).startsWith("xmlns:"))
				add(a.group(1).substring(6), a.group(2) != null ? a.group(2) : a.group(3));
		}
	}

	private void readNode(Node node) {
		if (node instanceof Element) {
			Element element = (Element) node;
			if ("jsp:directive.taglib".equals(element.getNodeName()))
				add(element.getAttribute("prefix"), element.getAttribute("uri"));
			NamedNodeMap attrs = element.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr attr = (Attr) attrs.item(i);
				if (attr.getName().startsWith("xmlns:"))
					add(attr.getName().substring(6), attr.getValue());
			}
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			readNode(child);
	}

	private void add(String prefix, String uri) {
		if (prefix == null || prefix.length() == 0 || uri == null || uri.length() == 0 || prefixes.containsKey(prefix))
			return;
		if (uri.startsWith(JSPTLD))
			uri = uri.substring(JSPTLD.length());
		prefixes.put(prefix, uri);
	}
}
