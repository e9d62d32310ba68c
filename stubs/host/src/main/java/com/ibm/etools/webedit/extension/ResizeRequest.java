/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.extension.ResizeRequest: the user resized the visual of a tag from its original bounds to new bounds. */
package com.ibm.etools.webedit.extension;

import org.eclipse.swt.graphics.Rectangle;
import org.w3c.dom.Element;

public class ResizeRequest extends Request {
	private Element realElement;
	private Rectangle originalBounds;
	private Rectangle bounds;

	public ResizeRequest(Element realElement, Rectangle originalBounds, Rectangle bounds) {
		this.realElement = realElement;
		this.originalBounds = originalBounds;
		this.bounds = bounds;
	}

	/** The tag in the page. */
	public Element getRealElement() {
		return realElement;
	}

	public Rectangle getOriginalBounds() {
		return originalBounds;
	}

	public Rectangle getBounds() {
		return bounds;
	}
}
