/*
 * Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenModelFactory:
 * makes the code generation model of the data nodes dropped on a target, their selection normalized (each node with
 * its distance from its component node, nearest first) by the factory of the first node.
 */
package com.ibm.etools.webtools.pagedatamodel.databinding;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntry;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntryList;
import com.ibm.etools.webtools.pagedatamodel.databinding.exceptions.UserCancelledException;
import com.ibm.etools.webtools.pagedatamodel.impl.PageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;

public class CodeGenModelFactory implements ICodeGenModelFactory {

	/**
	 * The model of the nodes for the target. context: what the caller knows more (unused here); notify: whether
	 * the user may be asked (this stand-in never asks, so never throws UserCancelledException).
	 */
	public static ICodeGenModel createCodeGenModel(IPageDataNode[] nodes, Object context, Object target, String pageType, boolean notify)
			throws CoreException, UserCancelledException {
		if (nodes == null || nodes.length == 0)
			return new CodeGenModel(new IPageDataNode[0], target, pageType);
		ICodeGenModelFactory factory = nodes[0] instanceof PageDataNode ? ((PageDataNode) nodes[0]).getCodeGenModelFactory() : null;
		if (factory == null)
			factory = new CodeGenModelFactory();
		SelectionEntryList entries = factory.normalizeSelection(nodes);
		List ordered = entries != null ? entries.getNodes() : java.util.Arrays.asList(nodes);
		return new CodeGenModel((IPageDataNode[]) ordered.toArray(new IPageDataNode[ordered.size()]), target, pageType);
	}

	/** Each node with its distance from its component node, nearest first. */
	public SelectionEntryList normalizeSelection(IPageDataNode[] nodes) {
		if (nodes == null)
			return null;
		SelectionEntryList list = new SelectionEntryList(nodes.length);
		for (int i = 0; i < nodes.length; i++) {
			int distance = 0;
			for (IPageDataNode n = nodes[i]; !PageDataModelUtil.isComponentNode(n); n = n.getParent())
				distance++;
			list.add(new SelectionEntry(nodes[i], distance));
		}
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((SelectionEntry) o1).distance - ((SelectionEntry) o2).distance;
			}
		});
		return list;
	}
}
