/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.JsfTableEditorPair: the pair of a JsfTableData and a JsfTableEditorPart. */
package com.ibm.etools.jsf.attrview.pairs;

public class JsfTableEditorPair extends JsfPair {
	private String name;

	public JsfTableEditorPair() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
