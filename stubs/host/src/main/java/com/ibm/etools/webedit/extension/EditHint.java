/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.extension.EditHint: a hint on how the design view edits a node. */
package com.ibm.etools.webedit.extension;

public interface EditHint {

	int getType();
}
