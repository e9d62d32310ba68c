/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.databind.commands.builder.BindingUtil: helpers for JSF
 * value binding expressions ("#{...}") and page data nodes.
 */
package com.ibm.etools.jsf.databind.commands.builder;

import org.w3c.dom.Node;

import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

public class BindingUtil {

	/** Whether the page data node holds a list (its binding attribute says it is of an array or collection type). */
	public static boolean isListNode(IPageDataNode node) {
		if (node == null)
			return false;
		IBindingAttribute attr = (IBindingAttribute) node.getAdapter(IBindingAttribute.ADAPTER_KEY);
		return attr != null && attr.isArrayType(node);
	}

	/** Whether the string is a value binding expression: #{...}. */
	public static boolean isVblExpression(String s) {
		if (s == null)
			return false;
		s = s.trim();
		return s.startsWith("#{") && s.endsWith("}");
	}

	/** The reference as a value binding expression (a string that is one already is returned as is). */
	public static String makeVbl(String ref) {
		if (ref == null || isVblExpression(ref))
			return ref;
		return "#{" + ref + "}";
	}

	/** The reference without its last index: "a.b[0]" gives "a.b". */
	public static String removeLastIndexReference(String ref) {
		if (ref == null || !ref.endsWith("]"))
			return ref;
		int open = ref.lastIndexOf('[');
		return open >= 0 ? ref.substring(0, open) : ref;
	}

	/**
	 * The command that binds the attribute of the node to the data node: it sets the attribute to the reference
	 * string of the node's binding attribute, as a value binding expression when vbl is set. Null when the data node
	 * has no reference.
	 */
	public static HTMLCommand generateBindingCommand(Node node, String attribute, IPageDataNode dataNode, boolean vbl) {
		IBindingAttribute attr = dataNode != null ? (IBindingAttribute) dataNode.getAdapter(IBindingAttribute.ADAPTER_KEY) : null;
		String ref = attr != null ? attr.getReferenceString(dataNode) : null;
		if (node == null || attribute == null || ref == null)
			return null;
		return new EditNodeAttributesCommand(node, attribute, vbl ? makeVbl(ref) : ref);
	}
}
