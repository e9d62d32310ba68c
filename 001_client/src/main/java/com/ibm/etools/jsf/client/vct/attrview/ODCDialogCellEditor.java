/*
 * Builds a two-column SWT composite with a borderless text and a trailing button, and keeps the
 * value in the text, where doGetValue reads it and doSetValue writes it. Enter in the text marks
 * the editor dirty and applies it, and Escape cancels. The button asks the subclass's
 * openDialogBox for a value; only a non-null result is written into the text and applied.
 */
package com.ibm.etools.jsf.client.vct.attrview;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A table cell editor with an editable text and a button that opens a dialog for the value.
 */
public abstract class ODCDialogCellEditor extends CellEditor {
	protected Text editor;
	protected Button button;

	public ODCDialogCellEditor() {
		super();
	}

	public ODCDialogCellEditor(Composite parent) {
		super(parent);
	}

	protected Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		// Zero margins and spacing let the text and the button fill the cell with no gap between
		// them.
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
		composite.setLayout(layout);
		editor = new Text(composite, SWT.NONE);
		editor.setLayoutData(new GridData(GridData.FILL_BOTH));
		// widgetDefaultSelected fires on Enter in a single-line text; markDirty comes before the
		// apply so that isDirty is already true when listeners handle it.
		editor.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				markDirty();
				fireApplyEditorValue();
			}
		});
		editor.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.ESC)
					fireCancelEditor();
			}
		});
		button = createButton(composite);
		button.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object newValue = openDialogBox(editor);
				if (newValue != null) {
					markDirty();
					// The dialog's value goes into the text before the apply, because doGetValue
					// reads the value back from the text.
					doSetValue(newValue);
					fireApplyEditorValue();
				}
			}
		});
		return composite;
	}

	/**
	 * Subclasses may override this; the button must be a child of parent, because GridData is set
	 * on it for the two-column GridLayout.
	 */
	protected Button createButton(Composite parent) {
		Button result = new Button(parent, SWT.DOWN);
		result.setText("..."); //$NON-NLS-1$
		return result;
	}

	/**
	 * Opens the dialog for the value; returns the new value, or null to keep the old one.
	 */
	protected abstract Object openDialogBox(Control cellEditorWindow);

	protected Object doGetValue() {
		return editor.getText();
	}

	protected void doSetFocus() {
		editor.setFocus();
	}

	protected void doSetValue(Object value) {
		// Null shows as an empty text, so doGetValue then returns "" and not null.
		editor.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
	}
}
