/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.TagEventImpl: an event of a tag. The script,
 * function name, position and inline flag are read from the page by refreshEventScript() when the event is dirty
 * (at first use); the updater writes changes into the page.
 */
package com.ibm.etools.qev.model.impl;

import org.eclipse.jface.text.Position;
import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

import com.ibm.etools.qev.model.IEventEditorInfo;

public abstract class TagEventImpl implements ITagEvent, Comparable {
	private IDOMNode node;
	private String id;
	private String displayName;
	private Image unsetIcon;
	private Image setIcon;
	private IEventEditorInfo editorInfo;
	private String script;
	private String functionName;
	private Position scriptPosition;
	private boolean inDOMAttribute;
	private String language;
	private CompositeEventUpdater updater;
	protected boolean isDirty = true;

	protected TagEventImpl(IDOMNode node, String id, String displayName, Image unsetIcon, Image setIcon, IEventEditorInfo editorInfo) {
		this.node = node;
		this.id = id;
		this.displayName = displayName;
		this.unsetIcon = unsetIcon;
		this.setIcon = setIcon;
		this.editorInfo = editorInfo;
	}

	/** Reads the script, function name, position and inline flag from the page. */
	protected abstract void refreshEventScript();

	public abstract boolean isScripted();

	private void refreshIfDirty() {
		if (isDirty) {
			inDOMAttribute = false;
			refreshEventScript();
			isDirty = false;
		}
	}

	/** Makes the next read of the script go back to the page. */
	public void setDirty() {
		isDirty = true;
	}

	public IDOMNode getNode() {
		return node;
	}

	/** Moves the event to another node (the tag that holds its script, e.g. a behavior tag). */
	public void setNode(IDOMNode node) {
		this.node = node;
		isDirty = true;
	}

	public String getID() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The icon for the event's state (with or without a script). */
	public Image getIcon() {
		return isScripted() ? setIcon : unsetIcon;
	}

	public IEventEditorInfo getEditorInfo() {
		return editorInfo;
	}

	public String getScript() {
		refreshIfDirty();
		return script != null ? script : "";
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getFunctionName() {
		refreshIfDirty();
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public Position getScriptPosition() {
		refreshIfDirty();
		return scriptPosition;
	}

	public void setScriptPosition(Position scriptPosition) {
		this.scriptPosition = scriptPosition;
	}

	public boolean isInDOMAttribute() {
		refreshIfDirty();
		return inDOMAttribute;
	}

	public void setInDOMAttribute(boolean inDOMAttribute) {
		this.inDOMAttribute = inDOMAttribute;
	}

	/** Nothing in the stand-in host reads whether the event is read-only. */
	public void setReadOnly(boolean readOnly) {
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/** Nothing in the stand-in host reads the event's other languages or its description. */
	public void addAllowedLanguage(String language) {
	}

	public void setDescription(String description) {
	}

	public CompositeEventUpdater getUpdater() {
		return updater;
	}

	public void setUpdater(CompositeEventUpdater updater) {
		this.updater = updater;
	}

	public int compareTo(Object other) {
		return other instanceof TagEventImpl ? id.compareTo(((TagEventImpl) other).id) : 0;
	}
}
