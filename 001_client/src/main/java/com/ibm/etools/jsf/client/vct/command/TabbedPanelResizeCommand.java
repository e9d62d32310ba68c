/*
 * Resizes a tabbedPanel element by rewriting its width and height attributes from a
 * ResizeRequest's original and current bounds. A percentage value is scaled by the ratio of new to
 * old size and written back as a percentage. Any other value is replaced by the new size as a
 * plain number, and only if that size changed. Width and height are handled independently in the
 * same way.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.extension.ResizeRequest;

import org.w3c.dom.Element;

public class TabbedPanelResizeCommand extends RangeCommand {

    /**
     * Element whose attributes are rewritten; it is held with the request until doExecute runs.
     */
    private Element element;

    private ResizeRequest request;

    public TabbedPanelResizeCommand(Element element, ResizeRequest request) {
        // Passes the localized label for this resize to RangeCommand.
        super(Messages._UI_ODC_TOOLS_TabbedPanelResizeCommand_resize_odc_tabbedpanel_1);
        this.element = element;
        this.request = request;

    }

    /**
     * Returns without change if either field is null.
     */
    protected void doExecute() {
        if (element == null)
            return;
        if (request == null)
            return;
        if (element.getAttribute("width") != null) { //$NON-NLS-1$
            // Takes the percent path only for values ending in "%" whose number parses to zero or
            // more; "abc%" gives -1 and falls to the plain path.
            if (element.getAttribute("width").endsWith("%") && getPercentage(element.getAttribute("width")) >= 0) { //$NON-NLS-1$
                int originalWidthPercent = getPercentage(element.getAttribute("width")); //$NON-NLS-1$
                int originalWidth = request.getOriginalBounds().width;
                int currentWidth = request.getBounds().width;
                // Scales with integer math, multiplying before dividing: 50% at an original width
                // of 400 resized to 600 gives 50*600/400 = 75, written as "75%". A new width of
                // 333 gives 16650/400, truncated to 41.
                int currentWidthPercent = (originalWidthPercent * currentWidth) / originalWidth;
                element.setAttribute("width", getPercentString(currentWidthPercent)); //$NON-NLS-1$
            } else {
                // Non-percent widths are overwritten only when the width really changed, so a
                // height-only drag leaves them as written.
                if (request.getBounds().width != request.getOriginalBounds().width)
                    element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
            }
        } else {
            if (request.getBounds().width != request.getOriginalBounds().width)
                element.setAttribute("width", String.valueOf(request.getBounds().width)); //$NON-NLS-1$
        }

        if (element.getAttribute("height") != null) { //$NON-NLS-1$
            if (element.getAttribute("height").endsWith("%") && getPercentage(element.getAttribute("height")) >= 0) { //$NON-NLS-1$
                int originalHeightPercent = getPercentage(element.getAttribute("height")); //$NON-NLS-1$
                int originalHeight = request.getOriginalBounds().height;
                int currentHeight = request.getBounds().height;
                int currentHeightPercent = (originalHeightPercent * currentHeight) / originalHeight;
                element.setAttribute("height", getPercentString(currentHeightPercent)); //$NON-NLS-1$
            } else {
                if (request.getBounds().height != request.getOriginalBounds().height)
                    element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
            }
        } else {
            if (request.getBounds().height != request.getOriginalBounds().height)
                element.setAttribute("height", String.valueOf(request.getBounds().height)); //$NON-NLS-1$
        }

    }

    /**
     * Drops the final character, parses the rest as a double and rounds to the nearest int:
     * "45.6%" gives 46. A value that does not parse gives -1.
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
     * Appends "%" to the number: 75 becomes "75%".
     */
    private String getPercentString(int percentage) {
        return new StringBuffer(String.valueOf(percentage)).append("%").toString(); //$NON-NLS-1$
    }

}
