/* Stand-in for RAD's JSF tooling interface com.ibm.etools.jsf.databind.commands.builder.IBindingCommandProvider: makes the command that binds dropped page data to a tag. */
package com.ibm.etools.jsf.databind.commands.builder;

import org.w3c.dom.Node;

import com.ibm.etools.webedit.common.commands.HTMLCommand;

public interface IBindingCommandProvider {
	/** 0: the provider does not bind this, 1: it does. */
	int getBindingIntent(Node node, BindingContext context);

	HTMLCommand determineBindingCommand(Node targetNode, BindingContext context);
}
