/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.actions.SimpleAction: an action for an event's script:
 * a text template whose ${variable} parts are filled from the action's variables.
 */
package com.ibm.etools.qev.actions;

import java.util.ArrayList;
import java.util.List;

import com.ibm.etools.qev.model.IEvent;

public class SimpleAction {
	private String id;
	private IEvent event;
	private List variables = new ArrayList();
	private String contentString = "";

	public SimpleAction(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public IEvent getEvent() {
		return event;
	}

	public void setEvent(IEvent event) {
		this.event = event;
	}

	public void addVariable(ActionVariable variable) {
		variables.add(variable);
	}

	public void setContentString(String template) {
		contentString = template;
	}

	/** The template with each ${id} replaced by the value of the variable with that id (its default while unset). */
	public String getContent() {
		String content = contentString;
		for (int i = 0; i < variables.size(); i++) {
			ActionVariable variable = (ActionVariable) variables.get(i);
			String value = variable.getValue() != null ? variable.getValue() : variable.defaultValue;
			content = content.replace("${" + variable.getId() + "}", value);
		}
		return content;
	}
}
