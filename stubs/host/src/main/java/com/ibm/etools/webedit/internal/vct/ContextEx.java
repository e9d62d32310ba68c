/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.internal.vct.ContextEx: a visualizer context that also knows the tag in the page source. */
package com.ibm.etools.webedit.internal.vct;

import com.ibm.etools.webedit.vct.Context;

import org.w3c.dom.Node;

public interface ContextEx extends Context {

	/** The tag in the page (getSelf() is the copy being visualised). */
	Node getRealNode();
}
