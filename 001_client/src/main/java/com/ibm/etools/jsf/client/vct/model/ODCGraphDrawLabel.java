/*
 * Models a graph-labels tag. It holds the tag's attributeName value and, once bound to a DOM node,
 * builds child converter controls for the date-time, number and mask converter tags nested under
 * it. The base class supplies attribute access and the child list, and asks this class for its
 * insert command, display name, tag name and id prefix.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCGraphDrawLabel extends AbstractODCControl
implements ODCControl, ODCNames {

	private final static String CONTROL_NAME =
		Messages._UI_ODC_TOOLS_ODCGraphDrawLabel_Graph_Labels_1;
	public final static String TAG_NAME = "graphDrawLabels";
	public final static String ID_PREFIX = "graphDrawLabels"; 
	
	public ODCGraphDrawLabel() {
		super();
	}

	private String fLabelAttributeName;
	public String	getLabelAttributeName	()						{return fLabelAttributeName;}
/**
 * 
 * @param attributeName java.lang.String
 */
	public void	setLabelAttributeName	(
		String attributeName) {
		fLabelAttributeName = attributeName;
	}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCSolidCommand(nodeFactory);
	}
	
	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return TAG_NAME;
	}

	protected String getIdPrefix() {
		return ID_PREFIX;
	}

	/**
	 * Sets the node to the control, and construct & sets the child controls.
	 */
	public void setNode(Node node) {
		super.setNode(node);

		// Replaces any value set earlier through setLabelAttributeName, so each setNode call
		// resets the field to what the node holds.
		fLabelAttributeName = getAttribute("attributeName");

		Node child = node.getFirstChild();
		Node nextChild;
		while (child != null) {
			// The sibling is read before the child is handed to a converter control, so the walk
			// continues from the node that followed it at that point.
			nextChild = child.getNextSibling();
			// Prefixes are compared literally ("f" and "hx"), so converter tags written with any
			// other prefix are not modelled, and neither are text nodes, whose prefix is null.
			if ("f".equals(child.getPrefix()) &&
				"convertDateTime".equals(child.getLocalName())) {
				ODCDateTimeConverter control = new ODCDateTimeConverter();
				control.setNode(child);
				addChild(control);
			}
			if ("f".equals(child.getPrefix()) &&
				"convertNumber".equals(child.getLocalName())) {
				ODCNumberConverter control = new ODCNumberConverter();
				control.setNode(child);
				addChild(control);
			}
			if ("hx".equals(child.getPrefix()) &&
				ODCMaskConverter.TAG_NAME.equals(child.getLocalName())) {
				ODCMaskConverter control = new ODCMaskConverter();
				control.setNode(child);
				addChild(control);
			}
			child = nextChild;
		}
	}
}
