/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.util.JsfComponentUtil: JSF component helpers (unique ids,
 * JSF tags and pages, calling a class of the web project).
 */
package com.ibm.etools.jsf.util;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JsfComponentUtil {
	private static final String JSF_CORE = "http://java.sun.com/jsf/core";
	private static final String JSF_HTML = "http://java.sun.com/jsf/html";

	/** prefix + the smallest number (from 1) that no id of the document uses yet. */
	public static String generateUniqueId(Document document, String prefix) {
		return generateUniqueIds(document, prefix, 1)[0];
	}

	public static String[] generateUniqueIds(Document document, String prefix, int count) {
		Set used = new HashSet();
		collectIds(document, used);
		String[] ids = new String[count];
		int n = 1;
		for (int i = 0; i < count; i++) {
			while (used.contains(prefix + n))
				n++;
			ids[i] = prefix + n;
			used.add(ids[i]);
		}
		return ids;
	}

	private static void collectIds(Node node, Set used) {
		if (node == null)
			return;
		if (node instanceof Element && ((Element) node).hasAttribute("id"))
			used.add(((Element) node).getAttribute("id"));
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			collectIds(child, used);
	}

	/** Whether the node is a tag of a JSF taglib (JSF core/html or an IBM JSF taglib) declared by the page. */
	public static boolean isJsfTag(Node node) {
		if (!(node instanceof Element) || node.getPrefix() == null)
			return false;
		String uri = TaglibPrefixUtil.getMapperUtil(node.getOwnerDocument()).getUriForPrefix(node.getPrefix());
		return uri != null && (uri.startsWith("http://java.sun.com/jsf/") || uri.startsWith("http://www.ibm.com/jsf/"));
	}

	/** Whether the page declares the JSF core or html taglib. */
	public static boolean isJsfPage(Document document) {
		if (document == null)
			return false;
		TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(document);
		return util.getPrefixForUri(JSF_CORE) != null || util.getPrefixForUri(JSF_HTML) != null;
	}

	/** Whether the page file's source declares the JSF core or html taglib. */
	public static boolean isJsfPage(IFile file) {
		if (file == null || !file.exists())
			return false;
		try (InputStream in = file.getContents()) {
			String source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return source.contains(JSF_CORE) || source.contains(JSF_HTML);
		} catch (Exception e) {
			return false;
		}
	}

	/** Calls a static method of a class loaded from the project's Java class path. */
	public static Object callStaticMethod(String className, String methodName, Class[] types, Object[] args, IProject project) {
		try {
			String[] entries = JavaRuntime.computeDefaultRuntimeClassPath(JavaCore.create(project));
			URL[] urls = new URL[entries.length];
			for (int i = 0; i < entries.length; i++)
				urls[i] = new java.io.File(entries[i]).toURI().toURL();
			try (URLClassLoader loader = new URLClassLoader(urls, JsfComponentUtil.class.getClassLoader())) {
				Method method = Class.forName(className, true, loader).getMethod(methodName, types);
				return method.invoke(null, args);
			}
		} catch (Exception e) {
			com.ibm.etools.jsf.support.Debug.log(2, "callStaticMethod " + className + "." + methodName, e);
			return null;
		}
	}
}
