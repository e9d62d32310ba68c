/*
 * Stores the rich text editor's size, tab order, toolbars, starter page and read-only flag on the
 * JSF component. Each string property is either set locally or, while unset, read from a value
 * binding of the same name through getStringProperty. readOnly keeps a second flag, so a locally
 * set false still overrides a binding. saveState and restoreState pass the local fields in an
 * eight-slot array whose slot order must match between the two methods.
 */
package com.ibm.odc.jsf.components.components.rte;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Rich Text Editor component: an input whose value is the HTML text the
 * editor shows and edits. Rendered by RichTextRenderer.
 */
public class UIRichTextEditor extends UIInput {

	public static final String COMPONENT_TYPE = "com.ibm.odc.jsf.RichTextEditor";
	public static final String COMPONENT_FAMILY = UIInput.COMPONENT_FAMILY;
	public static final String DEFAULT_RENDERER_TYPE = "RichTextEditor";

	private String width = null;
	private String height = null;
	private String tabindex = null;
	private String toolbars = null;
	private String starterJsp = null;
	/**
	 * readOnlySet tells an explicit false apart from a value that was never set; only setReadOnly
	 * and restoreState turn it on.
	 */
	private boolean readOnly = false;
	private boolean readOnlySet = false;

	public UIRichTextEditor() {
		super();
		setRendererType(DEFAULT_RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/** Width of the editor (pixels or percentage). */
	public String getWidth() {
		return getStringProperty(width, "width");
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/** Height of the editor (pixels or percentage). */
	public String getHeight() {
		return getStringProperty(height, "height");
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getTabindex() {
		return getStringProperty(tabindex, "tabindex");
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	/** Comma separated toolbar keys, or "none". */
	public String getToolbars() {
		return getStringProperty(toolbars, "toolbars");
	}

	public void setToolbars(String toolbars) {
		this.toolbars = toolbars;
	}

	/** The JSP that draws the editor, instead of the one of the settings. */
	public String getStarterJsp() {
		return getStringProperty(starterJsp, "starterJsp");
	}

	public void setStarterJsp(String starterJsp) {
		this.starterJsp = starterJsp;
	}

	/**
	 * The local value is used first, then the binding, else false. A Boolean from the binding is
	 * used as it is; any other value goes through Boolean.valueOf on its text, so "TRUE" gives
	 * true and "yes" gives false.
	 */
	public boolean isReadOnly() {
		if (readOnlySet) {
			return readOnly;
		}
		ValueBinding vb = getValueBinding("readOnly");
		if (vb != null) {
			Object value = vb.getValue(getFacesContext());
			if (value instanceof Boolean) {
				return ((Boolean) value).booleanValue();
			}
			if (value != null) {
				return Boolean.valueOf(value.toString()).booleanValue();
			}
		}
		return false;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		this.readOnlySet = true;
	}

	/**
	 * Any non-null local value, even an empty one, wins over the binding. The binding is evaluated
	 * only when the local value is null, and a null result stays null rather than becoming "null".
	 */
	private String getStringProperty(String local, String name) {
		if (local != null) {
			return local;
		}
		ValueBinding vb = getValueBinding(name);
		if (vb != null) {
			Object value = vb.getValue(getFacesContext());
			return value == null ? null : value.toString();
		}
		return null;
	}

	/**
	 * Slot 0 holds UIInput's own state and slots 1 to 7 hold the local fields; a new property
	 * needs a new slot here and in restoreState.
	 */
	public Object saveState(FacesContext context) {
		Object values[] = new Object[8];
		values[0] = super.saveState(context);
		values[1] = width;
		values[2] = height;
		values[3] = tabindex;
		values[4] = toolbars;
		values[5] = starterJsp;
		values[6] = readOnly ? Boolean.TRUE : Boolean.FALSE;
		values[7] = readOnlySet ? Boolean.TRUE : Boolean.FALSE;
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		width = (String) values[1];
		height = (String) values[2];
		tabindex = (String) values[3];
		toolbars = (String) values[4];
		starterJsp = (String) values[5];
		// These casts expect the array that saveState built; a state of any other shape fails
		// here.
		readOnly = ((Boolean) values[6]).booleanValue();
		readOnlySet = ((Boolean) values[7]).booleanValue();
	}
}
