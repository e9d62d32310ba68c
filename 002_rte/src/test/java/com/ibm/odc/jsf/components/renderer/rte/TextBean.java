package com.ibm.odc.jsf.components.renderer.rte;

/** Request bean holding the editor's text in the test page. */
public class TextBean {

	/**
	 * RichTextRendererTest asserts this exact value in the rendered page, escaped.
	 */
	private String text = "&#39;Hi&#39; <i>'world'</i>";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
