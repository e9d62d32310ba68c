/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.attrview.HTMLNodeList: a NodeList one can add to. */
package com.ibm.etools.webedit.common.attrview;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HTMLNodeList implements NodeList {
	private List nodes = new ArrayList();

	public HTMLNodeList() {
	}

	public HTMLNodeList(Node node) {
		add(node);
	}

	public void add(Node node) {
		if (node != null)
			nodes.add(node);
	}

	public void add(NodeList list) {
		if (list == null)
			return;
		for (int i = 0; i < list.getLength(); i++)
			add(list.item(i));
	}

	public Node item(int index) {
		return index >= 0 && index < nodes.size() ? (Node) nodes.get(index) : null;
	}

	public int getLength() {
		return nodes.size();
	}
}
