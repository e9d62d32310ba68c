/*
 * Stand-in for the Eclipse WTP interface org.eclipse.wst.html.core.internal.modelquery.DocumentQuery (plug-in
 * org.eclipse.wst.html.core, served by no registry): only its InsertionTarget, a place to insert a node (insert before
 * ref in parent; a null ref appends).
 */
package org.eclipse.wst.html.core.internal.modelquery;

import org.w3c.dom.Node;

public interface DocumentQuery {

	class InsertionTarget {
		private Node parent;
		private Node ref;

		public InsertionTarget(Node parent, Node ref) {
			this.parent = parent;
			this.ref = ref;
		}

		public Node getParent() {
			return parent;
		}

		public Node getRef() {
			return ref;
		}
	}
}
