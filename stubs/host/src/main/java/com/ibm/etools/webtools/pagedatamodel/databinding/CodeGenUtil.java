/* Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenUtil: helpers on data node trees. */
package com.ibm.etools.webtools.pagedatamodel.databinding;

import java.util.List;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public class CodeGenUtil {

	/** The nearest node that is an ancestor of every node of the list (IPageDataNode), or null. */
	public static IPageDataNode findCommonParent(List nodes) {
		if (nodes == null || nodes.isEmpty())
			return null;
		IPageDataNode candidate = ((IPageDataNode) nodes.get(0)).getParent();
		for (; candidate != null; candidate = candidate.getParent()) {
			boolean common = true;
			for (int i = 1; i < nodes.size() && common; i++)
				common = isAncestor(candidate, (IPageDataNode) nodes.get(i));
			if (common)
				return candidate;
		}
		return null;
	}

	private static boolean isAncestor(IPageDataNode ancestor, IPageDataNode node) {
		for (IPageDataNode p = node.getParent(); p != null; p = p.getParent()) {
			if (p == ancestor)
				return true;
		}
		return false;
	}
}
