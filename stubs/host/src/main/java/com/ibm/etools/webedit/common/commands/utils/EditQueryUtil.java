/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.utils.EditQueryUtil: gives the EditModelQuery of a node's page. */
package com.ibm.etools.webedit.common.commands.utils;

import org.w3c.dom.Node;

public class EditQueryUtil {
	private static final EditModelQuery QUERY = new EditModelQuery();

	/** The query for the page of the node (a document or any node in it); the query keeps no state. */
	public static EditModelQuery getEditQuery(Node node) {
		return node != null ? QUERY : null;
	}
}
