/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.registry.EventDefinition: a registered event: its id,
 * its name (the tag attribute that holds it) and its icons.
 */
package com.ibm.etools.qev.registry;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class EventDefinition {
	private String eventID;
	private String eventName;
	private ImageDescriptor unsetDescriptor;
	private ImageDescriptor setDescriptor;
	private Image unsetIcon;
	private Image setIcon;

	/** unsetIcon, setIcon: the icons without and with a script, or null. */
	public EventDefinition(String eventID, String eventName, ImageDescriptor unsetIcon, ImageDescriptor setIcon) {
		this.eventID = eventID;
		this.eventName = eventName;
		this.unsetDescriptor = unsetIcon;
		this.setDescriptor = setIcon;
	}

	public String getEventID() {
		return eventID;
	}

	public String getEventName() {
		return eventName;
	}

	public Image getUnsetIcon() {
		if (unsetIcon == null && unsetDescriptor != null)
			unsetIcon = unsetDescriptor.createImage();
		return unsetIcon;
	}

	public Image getSetIcon() {
		if (setIcon == null && setDescriptor != null)
			setIcon = setDescriptor.createImage();
		return setIcon;
	}
}
