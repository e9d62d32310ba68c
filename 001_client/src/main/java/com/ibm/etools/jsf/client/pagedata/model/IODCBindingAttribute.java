package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

public interface IODCBindingAttribute extends IBindingAttribute {
	/**
	 * get a string representing a relative reference to a node in a given tree
	 * @param baseNode reference will be a relative reference relative to this node, specify null for absolute reference
	 * @param targetNode attribute will include a reference to this node (or to a prent of this node that is
	 * still a child of baseNode).
	 * @param jsExpr Flag indicating whether the attribute advise to return EL or JS expression.<br>
	 * <hr> 
	 * For most case it schould return EL expression (var.a.b). <br>
	 * But for certain data types which extends the current data schema, the JS
	 * expression like: var.a.b.myType.name will be used. )
	 * Add the type name be surrounded in parenthese ( ) <br>
	 * @return the EL or JS expression of the relative reference.
	 * 
	 * 
	 */
	public String getRelativeReferenceString(IPageDataNode baseNode,
			IPageDataNode targetNode, boolean jsExpr);
}
