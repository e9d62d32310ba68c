/*
 * Moves the tag's attributes, which the JSP container sets through the setters, into the component
 * once it exists. setProperties turns each non-null attribute into a value binding when it is a
 * value reference, and otherwise into a plain value. Literal readOnly texts become Boolean, while
 * the other attributes stay strings. release clears every field, so a reused tag instance starts
 * empty.
 */
package com.ibm.odc.jsf.components.taglib.rte;

import com.ibm.odc.jsf.components.components.rte.UIRichTextEditor;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.jsp.JspException;

/**
 * JSP tag r:inputRichText: creates the Rich Text Editor component and hands
 * the JSP's page context to its renderer (request attribute rte_pageContext),
 * which includes the editor's starter JSP through it.
 */
public class InputRichTextTag extends UIComponentTag {

	/** Request attribute that the renderer reads the page context from. */
	public static final String PAGE_CONTEXT_ATTR = "rte_pageContext";

	/**
	 * These hold the attribute texts as written in the JSP; null means the attribute was absent
	 * and leaves the component's property untouched.
	 */
	private String value = null;
	private String width = null;
	private String height = null;
	private String readOnly = null;
	private String tabindex = null;
	private String toolbars = null;
	private String starterJsp = null;

	public String getComponentType() {
		return UIRichTextEditor.COMPONENT_TYPE;
	}

	public String getRendererType() {
		return UIRichTextEditor.DEFAULT_RENDERER_TYPE;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	public void setToolbars(String toolbars) {
		this.toolbars = toolbars;
	}

	public void setStarterJsp(String starterJsp) {
		this.starterJsp = starterJsp;
	}

	public int doStartTag() throws JspException {
		// the renderer's encodeEnd includes the starter JSP through this page context
		pageContext.getRequest().setAttribute(PAGE_CONTEXT_ATTR, pageContext);
		// The page context is stored before super.doStartTag runs, so it is already in the request
		// when the component is processed.
		return super.doStartTag();
	}

	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		FacesContext context = getFacesContext();

		if (value != null) {
			// A literal value goes through UIInput.setValue, and a value reference becomes the
			// component's "value" binding.
			if (isValueReference(value)) {
				component.setValueBinding("value", context.getApplication().createValueBinding(value));
			} else {
				((UIInput) component).setValue(value);
			}
		}
		setStringProperty(context, component, "width", width);
		setStringProperty(context, component, "height", height);
		setStringProperty(context, component, "tabindex", tabindex);
		setStringProperty(context, component, "toolbars", toolbars);
		setStringProperty(context, component, "starterJsp", starterJsp);
		// A literal readOnly is converted with Boolean.valueOf, so "true" gives TRUE and "yes"
		// gives FALSE; putting it into the attributes map calls the component's setReadOnly, which
		// also marks it as set.
		if (readOnly != null) {
			if (isValueReference(readOnly)) {
				component.setValueBinding("readOnly", context.getApplication().createValueBinding(readOnly));
			} else {
				component.getAttributes().put("readOnly", Boolean.valueOf(readOnly));
			}
		}
	}

	/**
	 * Shared by the string attributes: null is skipped, a value reference such as #{bean.width}
	 * becomes a binding that the getter evaluates on each call, and any other text is stored once
	 * through the attributes map.
	 */
	private void setStringProperty(FacesContext context, UIComponent component, String name, String val) {
		if (val == null) {
			return;
		}
		if (isValueReference(val)) {
			component.setValueBinding(name, context.getApplication().createValueBinding(val));
		} else {
			component.getAttributes().put(name, val);
		}
	}

	/**
	 * super.release runs first, and then each field is reset; a new attribute field must also be
	 * reset here, or a reused tag would carry it into its next use.
	 */
	public void release() {
		super.release();
		value = null;
		width = null;
		height = null;
		readOnly = null;
		tabindex = null;
		toolbars = null;
		starterJsp = null;
	}
}
