/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute: the node adapter that tells how a data node binds. */
package com.ibm.etools.webtools.pagedatamodel.databinding.api;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;

public interface IBindingAttribute {
	Class ADAPTER_KEY = IBindingAttribute.class;

	/** The Java type of the node's value at run time. */
	String getRuntimeType(IPageDataNode node);

	boolean isArrayType(IPageDataNode node);

	/** The reference of the node's value, e.g. "bean.prop" (no "#{}"). */
	String getReferenceString(IPageDataNode node);

	/** The reference of the target relative to the base node's value. */
	String getRelativeReferenceString(IPageDataNode base, IPageDataNode target);

	String getName(IPageDataNode node);

	/** 0: a single value, 1: an array or collection. */
	int getCollectionType(IPageDataNode node);

	/** The type as shown to the user. */
	String getTypeAsString(IPageDataNode node);
}
