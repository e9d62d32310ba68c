/*
 * Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.common.commands.factories.NodeFactory: creates the
 * node an insert command puts into the page.
 */
package com.ibm.etools.webedit.common.commands.factories;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

public interface NodeFactory {

	Node createNode(Document document, Range range);

	boolean canCreateNode(Document document);
}
