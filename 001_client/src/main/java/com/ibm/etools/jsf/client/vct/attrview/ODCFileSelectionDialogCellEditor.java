/*
 * A cell editor whose button pops up a menu of browse, import and bind actions instead of opening
 * a dialog. Choosing an item runs the matching file chooser, or the subclass's bind dialog, and
 * validates and applies any value that comes back. The constructor builds a DocumentUtil from the
 * model of the active HTML edit domain. openDialogBox rebuilds the menu and places it under the
 * button. widgetSelected maps the clicked item back to its array position and passes that position
 * to browse.
 */
package com.ibm.etools.jsf.client.vct.attrview;

import com.ibm.etools.attrview.AVWidgetFactory;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.utils.DocumentUtil;
import com.ibm.etools.webedit.utils.DocumentUtilFactory;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public abstract class ODCFileSelectionDialogCellEditor extends ODCDialogCellEditor implements SelectionListener {
	private static final String BROWSE = Messages.ODCFileSelectionDialogCellEditor_Browse;
	private static final String IMPORT = Messages.ODCFileSelectionDialogCellEditor_Import;
	private static final String BIND = Messages.ODCFileSelectionDialogCellEditor_Bind;
	/**
	 * Keep this order in step with INDEX_BROWSE, INDEX_IMPORT and INDEX_BIND, because
	 * widgetSelected passes an item's array position to browse as the action index.
	 */
	private static final String[] MENU_ITEMS = new String[] { BROWSE, IMPORT, BIND };
	protected static final int INDEX_BROWSE = 0;
	protected static final int INDEX_IMPORT = 1;
	protected static final int INDEX_BIND = 2;
	private AVWidgetFactory factory;
	protected DocumentUtil docUtil;
	protected Menu menu;
	protected MenuItem[] menuItems;
	private int fileType;

	public ODCFileSelectionDialogCellEditor(AVWidgetFactory factory, int fileType) {
		this.factory = factory;
		this.fileType = fileType;
		HTMLEditDomain actionTarget = ActionUtil.getActiveHTMLEditDomain();
		docUtil = DocumentUtilFactory.create(actionTarget.getActiveModel(), actionTarget.getActiveSubModelContext());
	}

	/**
	 * Always returns null; the chosen value is applied later in widgetSelected, once the user
	 * picks a menu item.
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		createSubMenu();
		setLocation();

		return null;
	}

	protected Button createButton(Composite parent) {
		return JsfWidgetUtil.createMultiBrowseButton(factory, parent);
	}

	protected void createSubMenu() {
		if (MENU_ITEMS != null) {
			// The old menu is disposed before a new one is built, since each button click creates
			// a fresh SWT menu.
			if (menu != null)
				menu.dispose();
			menu = new Menu(button);
			menuItems = new MenuItem[MENU_ITEMS.length];
			for (int i = 0; i < MENU_ITEMS.length; i++) {
				menuItems[i] = new MenuItem(menu, SWT.PUSH);
				menuItems[i].setText(MENU_ITEMS[i]);
				menuItems[i].addSelectionListener(this);
			}
			menu.setVisible(true);
		} else
			return;
	}

	private void setLocation() {
		Point p = button.getLocation();
		Rectangle r = button.getBounds();
		// Example: a button at (10, 40) in its parent with height 22 gives (10, 62), which is then
		// turned into display coordinates so the menu opens just below the button.
		p.y += r.height;
		p = button.getParent().toDisplay(p);
		menu.setLocation(p.x, p.y);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	public void widgetSelected(SelectionEvent e) {
		// Stays -1 when the event does not come from one of the current items, and then nothing is
		// applied.
		int index = -1;
		for (int i = 0; i < menuItems.length; i++) {
			if (menuItems != null && e.widget == menuItems[i]) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			Object newValue = browse(index);
			if (newValue != null) {
				// An invalid value is not stored; instead the error message template is formatted
				// with the value, and fireApplyEditorValue still runs in both cases.
				boolean newValidState = isCorrect(newValue);
				if (newValidState) {
					markDirty();
					doSetValue(newValue);
				} else {
					setErrorMessage(NLS.bind(getErrorMessage(), newValue.toString()));
				}
				fireApplyEditorValue();
			}
		}
	}

	protected abstract String openDialogBoxForBind(Control cellEditorWindow);

	protected String browse(int index) {
		if (docUtil == null)
			return null;
		String fileName = null;
		String tag = "dummyJsfTag";
		String attr = "src";
		// An index other than the three constants leaves fileName null, so widgetSelected applies
		// nothing.
		if (index == INDEX_BROWSE)
			fileName = docUtil.getFileUtil().selectFile(editor.getShell(), tag, attr, fileType);
		else if (index == INDEX_IMPORT)
			fileName = docUtil.getFileUtil().importFile(editor.getShell(), tag, attr, fileType);
		else if (index == INDEX_BIND)
			fileName = openDialogBoxForBind(editor);
		return fileName;
	}
}
