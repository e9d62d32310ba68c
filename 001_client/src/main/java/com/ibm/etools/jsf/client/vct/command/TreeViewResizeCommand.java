/*
 * Resizes a tree element by rewriting its width and height attributes from a ResizeRequest's
 * original and current bounds. Percentages are rescaled by the size ratio and kept as percentages.
 * Other values are replaced by the new size as a plain number, and only when that size changed.
 * Each dimension is read once into a local and handled on its own.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.extension.ResizeRequest;

import org.w3c.dom.Element;

public class TreeViewResizeCommand extends RangeCommand {

    /**
     * Element to rewrite, set once by the constructor.
     */
    private Element element;

    private ResizeRequest request;

    public TreeViewResizeCommand(Element element, ResizeRequest request) {
        // Localized label for this resize, passed to RangeCommand.
        super(Messages._UI_ODC_TOOLS_TreeViewResizeCommand_Resize_Tree_1);
        this.element = element;
        this.request = request;

    }

    /**
     * Parses everything before the last character as a double and rounds it: "33.4%" gives 33.
     * Returns -1 when parsing fails, which doExecute treats the same as a negative percentage.
     */
    private int getPercentage(String percentageString) {
        int length = percentageString.length();
        int percentage = -1;
        try {
            percentage = (int) Math.round(Double.parseDouble(percentageString.substring(0, length - 1)));
        } catch (NumberFormatException e) {
            //do nothing;
        }
        return percentage;
    }

    /**
     * Formats a whole percentage, e.g. 120 gives "120%"; values above 100 are kept as they are.
     */
    private String getPercentString(int percentage) {
        return new StringBuffer(String.valueOf(percentage)).append("%").toString(); //$NON-NLS-1$
    }

    /**
     * Does nothing if the element or request is null.
     */
    protected void doExecute() {
        if (element == null)
            return;
        if (request == null)
            return;

        String elementWidth = element.getAttribute("width"); //$NON-NLS-1$

        if (elementWidth != null) {
            // A value such as "40%" takes the percent path; "wide%" parses to -1 and is handled as
            // a plain value.
            if (elementWidth.endsWith("%") && getPercentage(elementWidth) >= 0) { //$NON-NLS-1$
                int originalWidthPercent = getPercentage(element.getAttribute("width")); //$NON-NLS-1$
                int originalWidth = request.getOriginalBounds().width;
                int currentWidth = request.getBounds().width;
                // Multiplies before dividing with int math: 40% from a width of 300 dragged to 450
                // gives 40*450/300 = 60, so "60%". Fractions are truncated, not rounded.
                int currentWidthPercent = (originalWidthPercent * currentWidth) / originalWidth;
                element.setAttribute("width", getPercentString(currentWidthPercent)); //$NON-NLS-1$
            } else {
                // Plain widths change only when the width really changed; otherwise the attribute
                // stays as written.
                if (request.getBounds().width != request.getOriginalBounds().width)
                    element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
            }
        } else {
            if (request.getBounds().width != request.getOriginalBounds().width)
                element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
        }

        String elementHeight = element.getAttribute("height"); //$NON-NLS-1$
        if (elementHeight != null) {
            if (elementHeight.endsWith("%") && getPercentage(elementHeight) >= 0) { //$NON-NLS-1$
                int originalHeightPercent = getPercentage(element.getAttribute("height")); //$NON-NLS-1$
                int originalHeight = request.getOriginalBounds().height;
                int currentHeight = request.getBounds().height;
                // Height follows the same rule: 100% from a height of 200 shrunk to 150 gives
                // 100*150/200 = 75, so "75%".
                int currentHeightPercent = (originalHeightPercent * currentHeight) / originalHeight;
                element.setAttribute("height", getPercentString(currentHeightPercent)); //$NON-NLS-1$
            } else {
                if (request.getBounds().height != request.getOriginalBounds().height)
                    element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
            }
        } else {
            // With no height attribute, a new plain height is written only if the drag changed the
            // height.
            if (request.getBounds().height != request.getOriginalBounds().height)
                element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
        }

    }

}
