/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.view.QEVView: the view listing the events of the
 * selected tag with their scripts; its model provider follows the selection.
 */
package com.ibm.etools.qev.view;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.impl.EventModelProvider;

public class QEVView extends ViewPart {
	private static QEVView instance;
	private EventModelProvider modelProvider = new EventModelProvider();
	private Table table;

	/** The open Quick Edit view, or null. */
	public static QEVView getViewInstance() {
		return instance;
	}

	public EventModelProvider getModelProvider() {
		return modelProvider;
	}

	public void createPartControl(Composite parent) {
		instance = this;
		TableViewer viewer = new TableViewer(parent, SWT.SINGLE | SWT.FULL_SELECTION);
		getSite().setSelectionProvider(viewer);
		table = viewer.getTable();
		table.setHeaderVisible(true);
		new TableColumn(table, SWT.NONE).setText("Event");
		new TableColumn(table, SWT.NONE).setText("Script");
		modelProvider.addChangeListener(new Runnable() {
			public void run() {
				refresh();
			}
		});
		refresh();
	}

	/** Shows the model provider's events. */
	public void refresh() {
		if (table == null || table.isDisposed())
			return;
		table.removeAll();
		List events = modelProvider.getEvents();
		for (int i = 0; i < events.size(); i++) {
			IEvent event = (IEvent) events.get(i);
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { event.getDisplayName(), event.getScript() });
		}
		for (int i = 0; i < table.getColumnCount(); i++)
			table.getColumn(i).pack();
	}

	public void setFocus() {
		if (table != null)
			table.setFocus();
	}

	public void dispose() {
		if (instance == this)
			instance = null;
		super.dispose();
	}
}
