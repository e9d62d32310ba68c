/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.dnd.DropHint: what the view shows while data is dragged over a tag: one of its drop images and a message. */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

public class DropHint {
	public static final int DEFAULT_BIND_IMAGE = 1;
	public static final int DEFAULT_NOOP_IMAGE = 2;
	private int image;
	private String message;

	public DropHint(int image, String message) {
		this.image = image;
		this.message = message;
	}

	public int getImage() {
		return image;
	}

	public String getMessage() {
		return message;
	}
}
