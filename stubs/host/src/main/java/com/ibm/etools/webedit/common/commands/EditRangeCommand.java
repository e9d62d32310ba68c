/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.commands.EditRangeCommand: a range command that
 * edits the page. When bufferModelEvent() says so, the model's change events are held until doExecute is done.
 */
package com.ibm.etools.webedit.common.commands;

import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.commands.utils.EditQueryUtil;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class EditRangeCommand extends RangeCommand {

	public EditRangeCommand(String label) {
		super(label);
	}

	public void execute() {
		if (!canDoExecute())
			return;
		IDOMModel model = bufferModelEvent() ? getModel() : null;
		if (model != null)
			model.aboutToChangeModel();
		try {
			doExecute();
		} finally {
			if (model != null)
				model.changedModel();
		}
	}

	/** Whether the model's change events are held while the command runs. */
	protected boolean bufferModelEvent() {
		return false;
	}

	/** The query on the page of the command. */
	public EditModelQuery getEditQuery() {
		return EditQueryUtil.getEditQuery(getDocument());
	}

	/** Makes the selection select the node (in the given range, or in a new one when it is null). */
	public void setRange(Range range, Node node) {
		if (node == null || node.getParentNode() == null) {
			setRange(range);
			return;
		}
		if (range == null) {
			Document doc = node.getOwnerDocument();
			if (!(doc instanceof DocumentRange))
				return;
			range = ((DocumentRange) doc).createRange();
		}
		range.selectNode(node);
		setRange(range);
	}
}
