package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.extension.ResizeRequest;

import org.w3c.dom.Element;

public class TreeViewResizeCommand extends RangeCommand {

    private Element element;

    private ResizeRequest request;

    public TreeViewResizeCommand(Element element, ResizeRequest request) {
        super(Messages._UI_ODC_TOOLS_TreeViewResizeCommand_Resize_Tree_1);
        this.element = element;
        this.request = request;

    }

    private int getParcentage(String parcentageString) {
        int length = parcentageString.length();
        int parcentage = -1;
        try {
            parcentage = (int) Math.round(Double.parseDouble(parcentageString.substring(0, length - 1)));
        } catch (NumberFormatException e) {
            //do nothing;
        }
        return parcentage;
    }

    private String getParcentString(int parcentage) {
        String temp = String.valueOf(parcentage);
        return new StringBuffer(String.valueOf(temp)).append("%").toString(); //$NON-NLS-1$
    }

    protected void doExecute() {
        if (element == null)
            return;
        if (request == null)
            return;

        String elementWidth = element.getAttribute("width"); //$NON-NLS-1$

        if (elementWidth != null) {
            if (elementWidth.endsWith("%") && getParcentage(elementWidth) >= 0) { //$NON-NLS-1$
                int originalWidthParcent = getParcentage(element.getAttribute("width")); //$NON-NLS-1$
                int originalWidth = request.getOriginalBounds().width;
                int currentWidth = request.getBounds().width;
                int currentWidthParcent = (originalWidthParcent * currentWidth) / originalWidth;
                element.setAttribute("width", getParcentString(currentWidthParcent)); //$NON-NLS-1$
            } else {
                if (request.getBounds().width != request.getOriginalBounds().width)
                    element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
            }
        } else {
            if (request.getBounds().width != request.getOriginalBounds().width)
                element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
        }

        String elementHeight = element.getAttribute("height"); //$NON-NLS-1$
        if (elementHeight != null) {
            if (elementHeight.endsWith("%") && getParcentage(elementHeight) >= 0) { //$NON-NLS-1$
                int originalHeightParcent = getParcentage(element.getAttribute("height")); //$NON-NLS-1$
                int originalHeight = request.getOriginalBounds().height;
                int currentHeight = request.getBounds().height;
                int currentHeightParcent = (originalHeightParcent * currentHeight) / originalHeight;
                element.setAttribute("height", getParcentString(currentHeightParcent)); //$NON-NLS-1$
            } else {
                if (request.getBounds().height != request.getOriginalBounds().height)
                    element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
            }
        } else {
            if (request.getBounds().height != request.getOriginalBounds().height)
                element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
        }

    }

}
