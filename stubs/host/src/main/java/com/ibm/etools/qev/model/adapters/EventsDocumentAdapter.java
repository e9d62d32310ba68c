/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.adapters.EventsDocumentAdapter: the adapter on a
 * page's document that knows the page's <script> tags and the top-level JavaScript functions and global variables in
 * them. Offsets (FunctionBounds, Region) are relative to the text of the script tag's text node. The scripts are read
 * again on each call, so the answers follow the page's edits.
 */
package com.ibm.etools.qev.model.adapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.Region;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.ibm.etools.qev.model.impl.FunctionBounds;
import com.ibm.etools.qev.util.TextNodeUtil;

public class EventsDocumentAdapter implements INodeAdapter {
	private Document document;

	public EventsDocumentAdapter(Document document) {
		this.document = document;
	}

	/** The page's script elements, in document order. */
	public List getScriptNodes() {
		List list = new ArrayList();
		collectScripts(document, list);
		return list;
	}

	private static void collectScripts(Node node, List list) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String name = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
				if (name.equalsIgnoreCase("script"))
					list.add(child);
			}
			collectScripts(child, list);
		}
	}

	public Iterator getFunctionNames() {
		return scan(true).keySet().iterator();
	}

	public boolean isInScriptTag(String functionName) {
		return functionName != null && scan(true).containsKey(functionName);
	}

	public Node getNodeForScript(String functionName) {
		return (Node) found(true, functionName, 0);
	}

	public FunctionBounds getBoundsForScript(String functionName) {
		return (FunctionBounds) found(true, functionName, 1);
	}

	public Iterator getGlobalVarNames() {
		return scan(false).keySet().iterator();
	}

	public Node getNodeForScriptVar(String name) {
		return (Node) found(false, name, 0);
	}

	public boolean isInScriptTagVar(String name) {
		return found(false, name, 0) != null;
	}

	public Region getBoundsForScriptVar(String name) {
		return (Region) found(false, name, 1);
	}

	/** The names in the order their declarations have in the page (unknown names last). */
	public List orderGlobalVarNames(List names) {
		final Map vars = scan(false);
		final List order = new ArrayList(vars.keySet());
		List sorted = new ArrayList(names);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return rank(a) - rank(b);
			}

			private int rank(Object name) {
				int i = order.indexOf(name);
				return i >= 0 ? i : Integer.MAX_VALUE / 2;
			}
		});
		return sorted;
	}

	public boolean isAdapterForType(Object type) {
		return type == EventsDocumentAdapter.class;
	}

	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
	}

	/** Part (0: the script node, 1: the FunctionBounds or Region) of the function's or global variable's entry, or null. */
	private Object found(boolean functions, String name, int part) {
		Object[] entry = (Object[]) scan(functions).get(name);
		return entry != null ? entry[part] : null;
	}

	/** name -> {script node, FunctionBounds or Region} of the top-level functions or global variables. */
	private Map scan(boolean functions) {
		Map found = new LinkedHashMap();
		List scripts = getScriptNodes();
		for (int i = 0; i < scripts.size(); i++) {
			Node script = (Node) scripts.get(i);
			Node text = TextNodeUtil.findChildTextNode(script);
			if (text != null && text.getNodeValue() != null)
				scanText(script, text.getNodeValue(), functions, found);
		}
		return found;
	}

	private static void scanText(Node script, String s, boolean functions, Map found) {
		int depth = 0;
		int i = 0;
		int n = s.length();
		while (i < n) {
			int skip = skipLiteral(s, i);
			if (skip > i) {
				i = skip;
				continue;
			}
			char c = s.charAt(i);
			if (c == '{' || c == '(' || c == '[') {
				depth++;
				i++;
			} else if (c == '}' || c == ')' || c == ']') {
				depth--;
				i++;
			} else if (depth == 0 && Character.isJavaIdentifierStart(c) && (i == 0 || !Character.isJavaIdentifierPart(s.charAt(i - 1)))) {
				int end = identifierEnd(s, i);
				String word = s.substring(i, end);
				int nameStart = skipSpace(s, end);
				int nameEnd = identifierEnd(s, nameStart);
				String name = s.substring(nameStart, nameEnd);
				if (word.equals("function") && name.length() > 0) {
					int open = s.indexOf('{', nameEnd);
					int close = open >= 0 ? matchingBrace(s, open) : -1;
					if (close < 0)
						return;
					if (functions && !found.containsKey(name))
						found.put(name, new Object[] { script, new FunctionBounds(i, close + 1, open + 1, close) });
					i = close + 1;
				} else if (word.equals("var") && name.length() > 0) {
					int stop = statementEnd(s, nameEnd);
					if (!functions && !found.containsKey(name))
						found.put(name, new Object[] { script, new Region(i, stop - i) });
					i = stop;
				} else {
					i = end;
				}
			} else {
				i++;
			}
		}
	}

	/** The index after the string or comment starting at i, or i if none starts there. */
	private static int skipLiteral(String s, int i) {
		char c = s.charAt(i);
		if (c == '/' && s.startsWith("//", i)) {
			int e = s.indexOf('\n', i);
			return e < 0 ? s.length() : e;
		}
		if (c == '/' && s.startsWith("/*", i)) {
			int e = s.indexOf("*/", i + 2);
			return e < 0 ? s.length() : e + 2;
		}
		if (c == '"' || c == '\'' || c == '`') {
			int j = i + 1;
			while (j < s.length() && s.charAt(j) != c) {
				if (s.charAt(j) == '\\')
					j++;
				j++;
			}
			return Math.min(j + 1, s.length());
		}
		return i;
	}

	private static int identifierEnd(String s, int i) {
		while (i < s.length() && Character.isJavaIdentifierPart(s.charAt(i)))
			i++;
		return i;
	}

	private static int skipSpace(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return i;
	}

	/** The index of the '}' closing the '{' at open, or -1. */
	private static int matchingBrace(String s, int open) {
		int depth = 0;
		int i = open;
		while (i < s.length()) {
			int skip = skipLiteral(s, i);
			if (skip > i) {
				i = skip;
				continue;
			}
			char c = s.charAt(i);
			if (c == '{')
				depth++;
			else if (c == '}' && --depth == 0)
				return i;
			i++;
		}
		return -1;
	}

	/** The index after the ';' (or before the line end) ending the statement started before i. */
	private static int statementEnd(String s, int i) {
		int depth = 0;
		while (i < s.length()) {
			int skip = skipLiteral(s, i);
			if (skip > i) {
				i = skip;
				continue;
			}
			char c = s.charAt(i);
			if (c == '{' || c == '(' || c == '[')
				depth++;
			else if (c == '}' || c == ')' || c == ']')
				depth--;
			else if (depth <= 0 && c == ';')
				return i + 1;
			else if (depth <= 0 && (c == '\n' || c == '\r'))
				return i;
			i++;
		}
		return i;
	}
}
