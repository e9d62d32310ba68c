/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pages.JsfPage: base of the JSF attributes pages; layout helpers and the tag edits its pages make. */
package com.ibm.etools.jsf.attrview.pages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.jsf.attrview.pairs.JsfPair;
import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;

public abstract class JsfPage extends HTMLPage {
	/** The prefix of the ODC tags ("odc:"). */
	protected String ODC_PREFIX = "odc:";
	protected String tagName;
	private List pairs = new ArrayList();

	public JsfPage(String title) {
		super(title);
	}

	public String getODC_PREFIX() {
		return ODC_PREFIX;
	}

	protected void addPairComponent(HTMLPair pair) {
		if (pair != null && !pairs.contains(pair))
			pairs.add(pair);
	}

	protected void addPairComponent(JsfPair pair) {
		addPairComponent((HTMLPair) pair);
	}

	protected void removeDataValidators(HTMLPair pair) {
		if (pair != null && pair.getData() != null)
			pair.getData().setValidator(null);
	}

	public void dispose() {
		for (Iterator it = pairs.iterator(); it.hasNext();)
			((HTMLPair) it.next()).dispose();
		pairs.clear();
		super.dispose();
	}

	/** Writes the attribute of the data on its target elements (removes it when the data has no value). */
	public void fireValueChange(AVData data) {
		if (!(data instanceof AttributeData))
			return;
		AttributeData attrData = (AttributeData) data;
		String name = attrData.getAttributeName();
		AVSelection selection = getSelection();
		if (name == null || !(selection instanceof NodeSelection))
			return;
		NodeList nodes = getNodeListPicker(attrData).pickup((NodeSelection) selection);
		if (nodes == null)
			return;
		String value = attrData.isValueSpecified() ? attrData.getValue() : null;
		JsfCompoundCommand command = new JsfCompoundCommand(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element)
				command.append(new EditNodeAttributesCommand(nodes.item(i), name, value));
		}
		launchCommand(command);
	}

	// ---- layout helpers

	private Composite createGridComposite(Composite parent, int numColumns, boolean equalWidth, int marginWidth, int marginHeight) {
		Composite composite = getWidgetFactory().createComposite(parent, numColumns);
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.makeColumnsEqualWidth = equalWidth;
		layout.marginWidth = marginWidth;
		layout.marginHeight = marginHeight;
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		return composite;
	}

	/** One column; margins: a 1|2|4 mask for sides/top/bottom (5 pixels each). */
	protected Composite createAreaComposite(Composite parent, int margins) {
		return createAreaComposite(parent, 1, margins, false);
	}

	protected Composite createAreaComposite(Composite parent, int numColumns, int margins, boolean equalWidth) {
		return createAreaComposite(parent, numColumns, margins, 0, equalWidth);
	}

	protected Composite createAreaComposite(Composite parent, int numColumns, int margins, int indent, boolean equalWidth) {
		Composite composite = createGridComposite(parent, numColumns, equalWidth, (margins & 1) != 0 ? 5 : 0, (margins & 6) != 0 ? 5 : 0);
		((GridData) composite.getLayoutData()).horizontalIndent = indent;
		return composite;
	}

	protected Composite createComposite(int numColumns) {
		return createGridComposite(getPageContainer(), numColumns, false, 0, 0);
	}

	protected Composite createComposite(Composite parent, int numColumns, int marginWidth, int marginHeight) {
		return createGridComposite(parent, numColumns, false, marginWidth, marginHeight);
	}

	protected Composite createCompositeEqualCols(Composite parent, int numColumns, int marginWidth, int marginHeight) {
		return createGridComposite(parent, numColumns, true, marginWidth, marginHeight);
	}

	/** A composite showing one of its children at a time (StackLayout). */
	protected Composite createStackComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new StackLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	/** Sets the margin of the pair's container and how many columns of its parent it spans. */
	protected void resetPairContainer(HTMLPair pair, int marginWidth, int horizontalSpan) {
		Composite container = pair != null ? pair.getContainer() : null;
		if (container == null)
			return;
		if (container.getLayout() instanceof GridLayout)
			((GridLayout) container.getLayout()).marginWidth = marginWidth;
		Object data = container.getLayoutData();
		if (data instanceof GridData)
			((GridData) data).horizontalSpan = horizontalSpan;
	}

	protected void setHorizontalIndent(Control[] controls, int indent) {
		for (int i = 0; controls != null && i < controls.length; i++) {
			if (controls[i] == null)
				continue;
			Object data = controls[i].getLayoutData();
			if (!(data instanceof GridData)) {
				data = new GridData();
				controls[i].setLayoutData(data);
			}
			((GridData) data).horizontalIndent = indent;
		}
	}

	protected int stringLengthInPixels(Composite composite, String text) {
		GC gc = new GC(composite);
		try {
			return gc.textExtent(text != null ? text : "").x;
		} finally {
			gc.dispose();
		}
	}

	// ---- tag edits

	protected CustomTagFactory createCustomTagFactory(String tagName, Map attributes) {
		CustomTagFactory factory = new CustomTagFactory(tagName);
		if (attributes != null) {
			for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				factory.pushAttribute((String) entry.getKey(), (String) entry.getValue());
			}
		}
		return factory;
	}

	/** Inserts a new tag with the attributes as the last child of the parent. */
	public void addSubTag(String tagName, Map attributes, Node parent) {
		if (parent == null)
			return;
		launchCommand(new InsertAsChildCommand(createCustomTagFactory(tagName, attributes), parent));
	}

	public void removeSubTag(Node node) {
		if (node != null)
			launchCommand(new RemoveNodeCommand(null, node));
	}

	protected void editTag(Node node, String attrName, String value) {
		if (node instanceof Element && attrName != null)
			launchCommand(new EditNodeAttributesCommand(node, attrName, value));
	}

	protected void editTag(Node node, Map attributes) {
		if (!(node instanceof Element) || attributes == null)
			return;
		JsfCompoundCommand command = new JsfCompoundCommand(null);
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			command.append(new EditNodeAttributesCommand(node, (String) entry.getKey(), (String) entry.getValue()));
		}
		launchCommand(command);
	}

	/** Removes the attribute; when ifEmpty, only if its value is empty. */
	protected void removeAttr(Node node, String attrName, boolean ifEmpty) {
		if (!(node instanceof Element) || !((Element) node).hasAttribute(attrName))
			return;
		if (ifEmpty && ((Element) node).getAttribute(attrName).length() > 0)
			return;
		launchCommand(new EditNodeAttributesCommand(node, attrName, null));
	}

	// ---- client data expressions ("@{...}", kept in the page as value bindings "#{...}")

	protected boolean isVblWithClientExp(String value) {
		return value != null && value.startsWith("@{") && value.endsWith("}");
	}

	protected String replaceClientExpWithVbl(String value) {
		return value != null ? value.replace("@{", "#{") : null;
	}

	protected String replaceVblWithClientExp(String value) {
		return value != null ? value.replace("#{", "@{") : null;
	}
}
