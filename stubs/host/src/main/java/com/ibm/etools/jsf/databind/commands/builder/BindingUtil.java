/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.databind.commands.builder.BindingUtil: helpers for JSF
 * value binding expressions ("#{...}") and page data nodes, and the binding commands of page data dropped on a tag.
 */
package com.ibm.etools.jsf.databind.commands.builder;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.w3c.dom.Node;

import com.ibm.etools.jsf.databind.commands.SetValueCommand;
import com.ibm.etools.jsf.registry.ExtensionRegistry;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenModelFactory;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenUtil;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel;
import com.ibm.etools.webtools.pagedatamodel.databinding.exceptions.UserCancelledException;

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
	 * The command that binds the attribute of the node to the data node, as a drop of the data node on the node binds
	 * it (the value binding expression is the binding's own). Null when it cannot be made.
	 */
	public static HTMLCommand generateBindingCommand(Node node, String attribute, IPageDataNode dataNode, boolean vbl) {
		try {
			return generateBindingCommand(node, attribute, new IPageDataNode[] { dataNode });
		} catch (CoreException | UserCancelledException e) {
			Debug.log(2, "BindingUtil: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The command that binds the attribute (null: "value") of the tag to the dropped data nodes: the command of the
	 * first binding command provider registered at host.pageData that means to bind them, else the binding customizer's
	 * of the tag's taglib, else a plain value binding.
	 */
	public static HTMLCommand generateBindingCommand(Node target, String attribute, IPageDataNode[] nodes) throws CoreException, UserCancelledException {
		IPageDataNode bean = nodes.length == 1 ? nodes[0] : CodeGenUtil.findCommonParent(Arrays.asList(nodes));
		IPageDataNode[] properties = nodes.length == 1 ? new IPageDataNode[0] : nodes;
		ICodeGenModel codeGen = CodeGenModelFactory.createCodeGenModel(nodes, null, target, "JSF", true);
		BindingContext context = new BindingContext(bean, properties, attribute, codeGen);
		IConfigurationElement[] entries = ExtensionRegistry.getConfigurationElements("host.pageData");
		for (int i = 0; i < entries.length; i++) {
			if (!"bindingCommandProvider".equals(entries[i].getName()))
				continue;
			IBindingCommandProvider provider = (IBindingCommandProvider) entries[i].createExecutableExtension("class");
			if (provider.getBindingIntent(target, context) == 1)
				return provider.determineBindingCommand(target, context);
		}
		String uri = TaglibPrefixUtil.getMapperUtil(target.getOwnerDocument()).getUriForPrefix(target.getPrefix());
		IBindingCustomizer customizer = ExtensionRegistry.getRegistry().getBindingCustomizer(uri);
		HTMLCommand command = customizer != null ? customizer.getCommandForTargetNode(target, context) : null;
		if (command != null)
			return command;
		SetValueCommand setValue = new SetValueCommand();
		setValue.setTargetNode(target);
		setValue.setBindingContext(context);
		return setValue;
	}
}
