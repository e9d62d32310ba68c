/*
 * Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.extension.CommandProvider: contributed per tag, it
 * gives the design view the command for an action on the tag's visual (e.g. "resize") and hints on how the visual may
 * be edited ("node", "tracker").
 */
package com.ibm.etools.webedit.extension;

import org.eclipse.gef.commands.Command;
import org.w3c.dom.Node;

public interface CommandProvider {

	/** The command for the action, or null when the provider has none. */
	Command getCommand(String action, Request request);

	/** The hint of the type for a node of the visual of realNode's tag, or null for the default. */
	EditHint getEditHint(String type, Node realNode, Node visualNode);
}
