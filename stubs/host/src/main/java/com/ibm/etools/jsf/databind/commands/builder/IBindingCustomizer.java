/* Stand-in for RAD's JSF tooling interface com.ibm.etools.jsf.databind.commands.builder.IBindingCustomizer: a taglib's own binding commands for its tags. */
package com.ibm.etools.jsf.databind.commands.builder;

import org.w3c.dom.Node;

import com.ibm.etools.webedit.common.commands.HTMLCommand;

public interface IBindingCustomizer {
	/** The command for the tag that contains the target (null: none). */
	HTMLCommand getCommandForContainingNode(Node containingNode, Node targetNode, BindingContext context);

	/** The command that binds the target tag (null: the usual binding). */
	HTMLCommand getCommandForTargetNode(Node targetNode, BindingContext context);
}
