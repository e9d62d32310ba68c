/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.builder.DropRulesCustomizerBase: the base
 * of a taglib's drop rules, which the palette asks when a tag of the taglib is dropped on a page. Every hook answers
 * "no special rule" (null / false / true for allowed children); subclasses override what their tags need. The helpers
 * work on the page of the active editor.
 */
package com.ibm.etools.jsf.palette.commands.builder;

import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.util.JsfComponentUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DropRulesCustomizerBase {

	public DropRulesCustomizerBase() {
	}

	/** Whether the dropped tag must be inside a form. */
	public boolean requiresForm(String tagName) {
		return false;
	}

	/** A command of its own for inserting the dropped tag, or null for the usual insertion. */
	public HTMLCommand getCommandForDroppedNode(CustomTagFactory factory, String tagName, Node target) {
		return null;
	}

	/** A command of its own for inserting a tag dropped on a target node of this taglib, or null. */
	public HTMLCommand getCommandForTargetNode(CustomTagFactory factory, Node target, String droppedUri, String droppedTag) {
		return null;
	}

	/** Whether a tag of that URI and name may be dropped into a target tag of this taglib. */
	public boolean isAllowedAsChild(String targetTag, String droppedUri, String droppedTag) {
		return true;
	}

	/** Appends to the command what the dropped tag needs beside itself (child tags, stylesheets). */
	public void addDependentTags(Document document, JsfCompoundCommand command, String tagName) {
	}

	/** The command inserting the tag when no other rule applies, or null for the palette's own. */
	public HTMLCommand getDefaultInsertCommand(CustomTagFactory factory, String tagName, Node target) {
		return null;
	}

	/** Why the tag may not be dropped on the target, or null when it may. */
	public String getValidationMessage(String droppedTag, Node target) {
		return null;
	}

	public String getUriForPrefix(Document document, String prefix) {
		return TaglibPrefixUtil.getMapperUtil(document).getUriForPrefix(prefix);
	}

	/** count ids "prefix1", "prefix2", ... not used yet in the active page. */
	public String[] getUniqueIds(String prefix, int count) {
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		Document document = domain != null && domain.getActiveModel() != null ? domain.getActiveModel().getDocument() : null;
		return JsfComponentUtil.generateUniqueIds(document, prefix, count);
	}

	/** Appends to the command the adding of a stylesheet link to the page's head, unless the page links it already. */
	public void checkAndAddStylesheet(Document document, JsfCompoundCommand command, String url) {
		if (document == null || url == null || hasStylesheet(document, url))
			return;
		command.append(new AddStylesheetCommand(document, url));
	}

	/** Whether a LINK element under the node has that href. */
	private static boolean hasStylesheet(Node node, String url) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if ("link".equalsIgnoreCase(child.getNodeName()) && url.equals(((Element) child).getAttribute("href")))
				return true;
			if (hasStylesheet(child, url))
				return true;
		}
		return false;
	}

	/** Adds <LINK rel="stylesheet" href=url type="text/css"> at the end of the head (none for a fragment page). */
	private static class AddStylesheetCommand extends RangeCommand {
		private Document document;
		private String url;

		AddStylesheetCommand(Document document, String url) {
			super(null);
			this.document = document;
			this.url = url;
		}

		protected void doExecute() {
			if (hasStylesheet(document, url))
				return;
			Node head = EditQueryUtil.getEditQuery(document).getHeadCorrespondentNode(document, true);
			if (head == null)
				return;
			Element link = document.createElement("LINK");
			link.setAttribute("rel", "stylesheet");
			link.setAttribute("href", url);
			link.setAttribute("type", "text/css");
			head.appendChild(link);
		}
	}
}
