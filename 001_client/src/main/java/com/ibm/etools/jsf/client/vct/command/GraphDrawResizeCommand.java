/*
 * Applies a resize request to a DOM element by writing its new width and height attributes; each
 * dimension is written only when it differs from the original bounds.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.extension.ResizeRequest;

import org.w3c.dom.Element;

public class GraphDrawResizeCommand extends RangeCommand {
	private Element element;
	private ResizeRequest request;

	public GraphDrawResizeCommand(Element element, ResizeRequest request ){
		super(Messages._UI_ODC_TOOLS_GraphDrawResizeCommand_Resize_Graph_1);
		this.element = element;
		this.request = request;
	}

	protected void doExecute() {
		// A missing element or request makes the command do nothing.
		if (element == null || request == null)
			return;

		// For example, resizing from 200x100 to 300x100 writes only width="300" and leaves height
		// untouched.
		if (request.getBounds().width != request.getOriginalBounds().width) {
			element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
		}

		if (request.getBounds().height != request.getOriginalBounds().height) {
			element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
		}
	}
}
