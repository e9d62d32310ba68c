/*
 * Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.vct.Context: what the design view gives a custom
 * tag visualizer. getSelf() is the (copied) tag being visualised, getDocument() the document to create the visual nodes
 * in; putVisual hands back the nodes the design view shows in place of the tag.
 */
package com.ibm.etools.webedit.vct;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public interface Context {

	Document getDocument();

	Node getSelf();

	/** The nodes (in order) shown for the tag. */
	void putVisual(List nodes);

	void putVisual(Node node);

	/** Asks the design view to visualize the tag again. */
	void refresh();

	/** The selection range (e.g. where the user clicked, for handleEvent). */
	Range getRange();

	/** A property of the host, e.g. "ClientName" ("PageDesigner"). */
	String getAttribute(String name);
}
