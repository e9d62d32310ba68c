/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.extension.NodeHint: whether a visual node's children and data may be edited. */
package com.ibm.etools.webedit.extension;

public interface NodeHint extends EditHint {

	boolean isChildEditable();

	boolean isDataEditable();
}
