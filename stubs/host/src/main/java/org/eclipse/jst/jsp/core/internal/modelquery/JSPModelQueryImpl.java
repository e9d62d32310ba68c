/*
 * Stand-in for the Eclipse WTP class org.eclipse.jst.jsp.core.internal.modelquery.JSPModelQueryImpl (plug-in
 * org.eclipse.jst.jsp.core, served by no registry): the ModelQuery of a JSP page's DOM, for its custom tags only: an
 * element whose prefix the page declares for a tag library (<%@ taglib uri=... prefix=... %>,
 * <jsp:directive.taglib .../>) corresponds to that library's TLDDocument, and its element declaration is the
 * library's tag of the element's local name. Other nodes (HTML) have no content model here.
 */
package org.eclipse.jst.jsp.core.internal.modelquery;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.TLDCMDocumentManager;
import org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.contentmodel.CMAttributeDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMDataType;
import org.eclipse.wst.xml.core.internal.contentmodel.CMDocument;
import org.eclipse.wst.xml.core.internal.contentmodel.CMElementDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMNode;
import org.eclipse.wst.xml.core.internal.contentmodel.modelquery.ModelQueryAssociationProvider;
import org.eclipse.wst.xml.core.internal.contentmodel.modelqueryimpl.ModelQueryImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class JSPModelQueryImpl extends ModelQueryImpl {
	private static final Pattern DIRECTIVE = Pattern.compile("<%@\\s*taglib\\b(.*?)%>|<jsp:directive\\.taglib\\b(.*?)/?>", Pattern.DOTALL);
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	public JSPModelQueryImpl(IStructuredModel model) {
		super(new TaglibAssociations(model));
	}

	/** Associates the page's custom tags with their tag libraries' content models. */
	static class TaglibAssociations implements ModelQueryAssociationProvider {
		private final IStructuredModel model;
		private TLDCMDocumentManager tlds;

		TaglibAssociations(IStructuredModel model) {
			this.model = model;
		}

		public CMDocument getCorrespondingCMDocument(Node node) {
			Node element = node.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) node).getOwnerElement() : node;
			if (element == null || element.getNodeType() != Node.ELEMENT_NODE)
				return null;
			String name = element.getNodeName();
			int colon = name.indexOf(':');
			if (colon <= 0)
				return null;
			return manager().getCMDocument(uriForPrefix(name.substring(0, colon)));
		}

		public CMElementDeclaration getCMElementDeclaration(Element element) {
			CMDocument document = getCorrespondingCMDocument(element);
			if (!(document instanceof TLDDocument))
				return null;
			String name = element.getNodeName();
			return (CMElementDeclaration) document.getElements().getNamedItem(name.substring(name.indexOf(':') + 1));
		}

		public CMAttributeDeclaration getCMAttributeDeclaration(Attr attr) {
			CMElementDeclaration element = attr.getOwnerElement() != null ? getCMElementDeclaration(attr.getOwnerElement()) : null;
			return element != null ? (CMAttributeDeclaration) element.getAttributes().getNamedItem(attr.getName()) : null;
		}

		public CMNode getCMNode(Node node) {
			if (node.getNodeType() == Node.ELEMENT_NODE)
				return getCMElementDeclaration((Element) node);
			if (node.getNodeType() == Node.ATTRIBUTE_NODE)
				return getCMAttributeDeclaration((Attr) node);
			return null;
		}

		public CMDataType getCMDataType(Text text) {
			return null;
		}

		/** The taglib URI the page's directives declare for the prefix, read from the page source, or null. */
		private String uriForPrefix(String prefix) {
			if (model.getStructuredDocument() == null)
				return null;
			Matcher directive = DIRECTIVE.matcher(model.getStructuredDocument().get());
			while (directive.find()) {
				String uri = null, declared = null;
				Matcher attribute = ATTRIBUTE.matcher(directive.group(1) != null ? directive.group(1) : directive.group(2));
				while (attribute.find()) {
					String value = attribute.group(2) != null ? attribute.group(2) : attribute.group(3);
					if ("uri".equals(attribute.group(1)))
						uri = value;
					else if ("prefix".equals(attribute.group(1)))
						declared = value;
				}
				if (prefix.equals(declared))
					return uri;
			}
			return null;
		}

		private synchronized TLDCMDocumentManager manager() {
			if (tlds == null)
				tlds = new TLDCMDocumentManager(project());
			return tlds;
		}

		/** The workspace project of the page (its base location: a workspace path or a file system location), or null. */
		private IProject project() {
			String base = model.getBaseLocation();
			if (base == null)
				return null;
			try {
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				Path path = new Path(base);
				if (path.segmentCount() >= 2 && root.getFile(path).exists())
					return root.getFile(path).getProject();
				IFile file = root.getFileForLocation(path);
				return file != null ? file.getProject() : null;
			} catch (IllegalStateException e) {
				return null; // no workspace running
			}
		}
	}
}
