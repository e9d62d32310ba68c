/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.pairs.ConfigConverterButtonPair: an "Options..." button that edits the attributes of the current converter tag in a dialog. */
package com.ibm.etools.jsf.attrview.pairs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPage;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.jsf.palette.commands.EditNodeAttributesCommand;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.support.JsfConverter;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;

public class ConfigConverterButtonPair extends JsfPair {
	private JsfConverter converter;
	private Node converterNode;

	public ConfigConverterButtonPair(AVPage page, Composite parent, JsfConverter converter) {
		this.converter = converter;
		data = new AVData(page);
		part = new ButtonPart(data, parent);
	}

	public void setConverter(JsfConverter converter) {
		this.converter = converter;
	}

	public void setCurrentConverterNode(Node node) {
		converterNode = node;
	}

	/** Opens the dialog on the converter tag's attributes; writes the changed ones. */
	void openDialog(Shell shell) {
		if (!(converterNode instanceof Element) || converter == null || converter.getConverterAttributes() == null)
			return;
		final Element element = (Element) converterNode;
		final String[] names = converter.getConverterAttributes();
		final String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++)
			values[i] = element.hasAttribute(names[i]) ? element.getAttribute(names[i]) : "";
		final String[] old = (String[]) values.clone();
		Dialog dialog = new Dialog(shell) {
			Text[] texts = new Text[names.length];

			protected Control createDialogArea(Composite parent) {
				Composite area = (Composite) super.createDialogArea(parent);
				((GridLayout) area.getLayout()).numColumns = 2;
				for (int i = 0; i < names.length; i++) {
					new Label(area, SWT.NONE).setText(names[i] + ":");
					texts[i] = new Text(area, SWT.SINGLE | SWT.BORDER);
					texts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					texts[i].setText(values[i]);
				}
				return area;
			}

			protected void okPressed() {
				for (int i = 0; i < names.length; i++)
					values[i] = texts[i].getText();
				super.okPressed();
			}
		};
		if (dialog.open() != Dialog.OK)
			return;
		JsfCompoundCommand command = new JsfCompoundCommand(converter.getDisplayName());
		for (int i = 0; i < names.length; i++) {
			if (!values[i].equals(old[i]))
				command.append(new EditNodeAttributesCommand(element, names[i], values[i].length() > 0 ? values[i] : null));
		}
		((HTMLPage) data.getPage()).launchCommand(command);
	}

	class ButtonPart extends AVPart {
		private Button button;

		ButtonPart(AVData data, Composite parent) {
			super(data, parent, null);
			createContents();
		}

		protected void createContents() {
			initializeContainer(1, false);
			button = getWidgetFactory().createButton(getContainer(), "Options...", SWT.PUSH);
			button.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					openDialog(button.getShell());
				}
			});
			setControls(new Control[] { button });
		}
	}
}
