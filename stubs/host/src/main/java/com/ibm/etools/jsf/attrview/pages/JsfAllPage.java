/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pages.JsfAllPage: the "All" page, a table of every attribute of the selected tag with an editor for the chosen one. */
package com.ibm.etools.jsf.attrview.pages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.xml.core.internal.contentmodel.CMElementDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMNamedNodeMap;
import org.eclipse.wst.xml.core.internal.contentmodel.modelquery.ModelQuery;
import org.eclipse.wst.xml.core.internal.modelquery.ModelQueryUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.webedit.common.attrview.HTMLNodeList;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.utils.DocumentUtil;
import com.ibm.etools.webedit.utils.DocumentUtilFactory;

public class JsfAllPage extends HTMLPage {
	protected static final String[] BOOLEAN_CHOICES = new String[] { "", "true", "false" };
	protected static final String[] BOOLEAN_CHOICES_VALUES = new String[] { "", "true", "false" };

	/** What fillAttributeDataMap says about the chosen attribute: "Type" (String, ENUM, Dialog), "AttrValues", "DispValues", "DialogType". */
	protected Map attrDataMap = new HashMap();
	protected String tagName;
	private AllPart allPart;

	public JsfAllPage() {
		super(null);
	}

	protected void create() {
		allPart = new AllPart(getPageContainer());
	}

	public AllPart getAllPart() {
		return allPart;
	}

	protected NodeList getNodeList() {
		AVSelection selection = getSelection();
		NodeList list = selection instanceof NodeSelection ? ((NodeSelection) selection).getNodeList() : null;
		return list != null ? list : new HTMLNodeList();
	}

	private Element getElement() {
		NodeList list = getNodeList();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i) instanceof Element)
				return (Element) list.item(i);
		}
		return null;
	}

	/** Says how the attribute is edited; subclasses fill ENUM and Dialog kinds. */
	public void fillAttributeDataMap(String attrName) {
		attrDataMap.put("Type", "String");
	}

	public String getAttributeHelp(String attrName) {
		return "";
	}

	/** Opens the dialog of a "Dialog" attribute; gives the new value or null. */
	public String openDialogBox() {
		return null;
	}

	public boolean validateAttrValue(String name, String value) {
		return true;
	}

	/** A length: a number, optionally followed by px or %. */
	protected boolean validateValueChangeLength(String name, String value) {
		return value == null || value.length() == 0 || value.matches("\\d+(px|%)?");
	}

	/** A length in pixels or percent, as validateValueChangeLength takes it. */
	protected boolean validateValueChangeLengthPercent(String name, String value) {
		return validateValueChangeLength(name, value);
	}

	public DocumentUtil getDocumentUtil() {
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		return DocumentUtilFactory.create(domain != null ? domain.getActiveModel() : null, null);
	}

	public void updateControl() {
		super.updateControl();
		if (allPart != null)
			allPart.update();
	}

	public void dispose() {
		allPart = null;
		super.dispose();
	}

	/** The table of attributes and the editor of the chosen one. */
	public class AllPart {
		private Table table;
		private Text nameText;
		private CCombo valueCombo;
		private Button button2;
		private Label helpLabel;
		private String[] values;

		AllPart(Composite parent) {
			table = getWidgetFactory().createTable(parent, SWT.SINGLE | SWT.FULL_SELECTION);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			gridData.heightHint = 120;
			table.setLayoutData(gridData);
			new TableColumn(table, SWT.NONE).setText("Attribute");
			new TableColumn(table, SWT.NONE).setText("Value");
			table.getColumn(0).setWidth(150);
			table.getColumn(1).setWidth(250);
			table.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					TableItem[] items = table.getSelection();
					if (items.length > 0)
						choose(items[0].getText(0), items[0].getText(1));
				}
			});
			Composite editor = getWidgetFactory().createComposite(parent, 6);
			editor.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			getWidgetFactory().createLabel(editor, "Attribute:", SWT.NONE);
			nameText = getWidgetFactory().createText(editor, SWT.SINGLE | SWT.BORDER);
			nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			nameText.addSelectionListener(new SelectionAdapter() {
				public void widgetDefaultSelected(SelectionEvent e) {
					choose(nameText.getText(), currentValue(nameText.getText()));
				}
			});
			getWidgetFactory().createLabel(editor, "Value:", SWT.NONE);
			valueCombo = getWidgetFactory().createCCombo(editor, SWT.BORDER);
			valueCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			valueCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetDefaultSelected(SelectionEvent e) {
					apply();
				}
			});
			button2 = getWidgetFactory().createButton(editor, "...", SWT.PUSH);
			button2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String value = openDialogBox();
					if (value != null) {
						valueCombo.setText(value);
						apply();
					}
				}
			});
			Button setButton = getWidgetFactory().createButton(editor, "Set", SWT.PUSH);
			setButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					apply();
				}
			});
			helpLabel = getWidgetFactory().createLabel(parent, "", SWT.WRAP);
			helpLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			button2.setEnabled(false);
		}

		public Button getButton2() {
			return button2;
		}

		public String getDialogType() {
			Object type = attrDataMap.get("DialogType");
			return type != null ? type.toString() : "";
		}

		private String currentValue(String name) {
			Element element = getElement();
			return element != null ? element.getAttribute(name) : "";
		}

		/** Shows the attribute in the editor: its value, its choices and whether it has a dialog. */
		void choose(String name, String value) {
			nameText.setText(name);
			attrDataMap.clear();
			fillAttributeDataMap(name);
			valueCombo.removeAll();
			values = null;
			if ("ENUM".equals(attrDataMap.get("Type"))) {
				values = (String[]) attrDataMap.get("AttrValues");
				String[] shown = (String[]) attrDataMap.get("DispValues");
				if (shown == null)
					shown = values;
				for (int i = 0; values != null && i < values.length; i++)
					valueCombo.add(i < shown.length ? shown[i] : values[i]);
			}
			valueCombo.setText(value != null ? value : "");
			button2.setEnabled("Dialog".equals(attrDataMap.get("Type")));
			showHelp(name);
		}

		private void showHelp(String name) {
			String help = getAttributeHelp(name);
			helpLabel.setText(help != null ? help : "");
		}

		/** Writes the edited attribute (removes it when the value is empty). */
		void apply() {
			Element element = getElement();
			String name = nameText.getText().trim();
			if (element == null || name.length() == 0)
				return;
			String value = valueCombo.getText();
			int index = valueCombo.getSelectionIndex();
			if (values != null && index >= 0 && index < values.length && valueCombo.getItem(index).equals(value))
				value = values[index];
			if (!validateAttrValue(name, value)) {
				helpLabel.setText("Invalid value for " + name + ": " + value);
				return;
			}
			showHelp(name);
			launchCommand(new EditNodeAttributesCommand(element, name, value.length() > 0 ? value : null));
		}

		/** Lists the attributes of the selected tag by name: those its tag library declares and those it has, with their values. */
		void update() {
			table.removeAll();
			Element element = getElement();
			if (element == null)
				return;
			Map shown = new TreeMap();
			ModelQuery query = ModelQueryUtil.getModelQuery(element.getOwnerDocument());
			CMElementDeclaration declaration = query != null ? query.getCMElementDeclaration(element) : null;
			CMNamedNodeMap declared = declaration != null ? declaration.getAttributes() : null;
			for (int i = 0; declared != null && i < declared.getLength(); i++)
				shown.put(declared.item(i).getNodeName(), "");
			NamedNodeMap attrs = element.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr attr = (Attr) attrs.item(i);
				shown.put(attr.getName(), attr.getValue());
			}
			for (Iterator i = shown.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(new String[] { (String) entry.getKey(), (String) entry.getValue() });
			}
		}
	}
}
