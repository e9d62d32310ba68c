/*
 * Adds a typed listener registry to a node-list table editor so callers can plug in behaviour
 * without subclassing. Listeners live in a lazily created map keyed by each listener interface's
 * Class object, with one list per key kept in registration order. Add and edit requests first pass
 * through adapter listeners that can veto them, and only then build a range command through the
 * abstract factory methods and launch it on the HTML page. Cell editors and the column add index
 * come from the first listener that supplies one, while initial row values are merged from several
 * providers with the base values as fallback. Dispose drops the whole map.
 */
package com.ibm.etools.jsf.client.attrview.parts;

import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.webedit.common.attrview.data.TableAttributesData;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.editor.attrview.parts.DirectNodeListEditorPart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Node;

public abstract class DirectNodeListTableEditorPart extends DirectNodeListEditorPart {
	/**
	 * Keys for the listener map are the listener interfaces' Class objects, so each interface gets
	 * its own list.
	 */
	private static final Object ROW_SELECTION_LISTENER_KEY = Listeners.RowSelectionListener.class;
	private static final Object CELL_EDITOR_FACTORY_KEY = Listeners.CellEditorFactory.class;
	private static final Object INITIAL_VALUES_PROVIDER_KEY = Listeners.InitialValuesProvider.class;
	private static final Object COLUMN_ADD_INDEX_PROVIDER_KEY = Listeners.ColumnAddIndexProvider.class;
	private static final Object EDIT_ENTRY_ADAPTER_KEY = Listeners.EditEntryAdapter.class;
	private static final Object ADD_ENTRY_ADAPTER_KEY = Listeners.AddEntryAdapter.class;
	private static final Object DO_UP_LISTENER_KEY = Listeners.DoUpListener.class;
	private static final Object DO_DOWN_LISTENER_KEY = Listeners.DoDownListener.class;
	/**
	 * Maps a key to a LinkedList of listeners; null until the first registration and again after
	 * dispose.
	 */
	Map fListenerMap;
	
	/**
	 * Groups the callback types; each nested interface has its own slot in the listener map.
	 */
	public interface Listeners {
		public interface RowSelectionListener extends Listeners {
			void selectionChanged(AVPart part);
		}
		public interface CellEditorFactory extends Listeners {
			CellEditor createCellEditor(AVPart part, Table table, int column);
		}
		public interface InitialValuesProvider extends Listeners {
			String[] provideInitialValues(AVPart part);
		}
			interface ColumnAddIndexProvider extends Listeners {
				/**
				 * A return of -1 means no answer, and getColumnAddIndex moves on to the next
				 * provider.
				 */
				int provideColumnAddIndex(AVPart part);
            }
			interface EditEntryAdapter extends Listeners {
				/**
				 * Returning false vetoes the cell edit.
				 */
				boolean editEntry(AVPart part, int index, int column, String text);
            }
			interface AddEntryAdapter extends Listeners {
				/**
				 * Returning false vetoes adding the row.
				 */
				boolean addEntry(AVPart part, String[] value);
            }
			public interface DoUpListener extends Listeners {
				void upSelectedRow(AVPart part);
				}
			public interface DoDownListener extends Listeners {
				void downSelectedRow(AVPart part);
				}
	}
	/**
	 * Fixed-value provider installed by setColumnAddIndex.
	 */
	static class ConstantColumnAddIndexProvider implements Listeners.ColumnAddIndexProvider {
		int fColumnAddIndex = 0;
		public ConstantColumnAddIndexProvider(int columnAddIndex) {
			super();
			fColumnAddIndex = columnAddIndex;
        }

		public int provideColumnAddIndex(AVPart part) {
			return fColumnAddIndex;
        }

	}
	/**
	 * Fixed-value provider installed by setInitialValues; the array is returned exactly as stored.
	 */
	static class ConstantInitialValuesProvider implements Listeners.InitialValuesProvider {
		String[] fInitialValues;
		public ConstantInitialValuesProvider(String[] initialValues) {
			super();
			fInitialValues = initialValues;
		}

		public String[] provideInitialValues(AVPart part) {
			return fInitialValues;
		}
		
	}
	/**
	 * 
	 * @param dataComponent
	 * @param parent
	 * @param title
	 * @param check
	 * @param multi
	 * @param updown
	 */
	public DirectNodeListTableEditorPart(AVData dataComponent, Composite parent, String title, boolean check, boolean multi, boolean updown) {
		super(dataComponent, parent, title, check, multi, updown);
	}

	/**
	 * With create false this returns null rather than allocating, so read paths never build an
	 * empty map.
	 */
	protected Map getListenerMap(boolean create) {
		if (fListenerMap == null && create) fListenerMap = new HashMap();
		return fListenerMap;
	}

	protected List getListeners(Object listenerType) {
		return getListeners(listenerType, true);
	}

	/**
	 * Creates the map and list when create is true; with create false a missing map or key yields
	 * null, which every dispatch method treats as having no listeners.
	 */
	protected List getListeners(Object listenerType, boolean create) {
		Map listenerMap = getListenerMap(create);
		if (listenerMap == null) return null;
		List result = (List)listenerMap.get(listenerType);
		if (result == null) {
			if (!create) return null;
			result = new LinkedList();
			listenerMap.put(listenerType, result);
		}
		return result;
	}
	/**
	 * The inherited move runs first, so up listeners are notified afterwards, in registration
	 * order.
	 */
	public void doUp() {
		super.doUp();
		List dul = getListeners(DO_UP_LISTENER_KEY, false);
		if(dul==null) return;
		Iterator iterator = dul.iterator();
		while(iterator.hasNext()){
			Listeners.DoUpListener upl = (Listeners.DoUpListener)iterator.next();
			upl.upSelectedRow(this);
		}
	}

	/**
	 * Same order as doUp: inherited move first, then down listeners.
	 */
	public void doDown() {
		super.doDown();
		List dul = getListeners(DO_DOWN_LISTENER_KEY, false);
		if(dul==null) return;
		Iterator iterator = dul.iterator();
		while(iterator.hasNext()){
			Listeners.DoDownListener downl = (Listeners.DoDownListener)iterator.next();
			downl.downSelectedRow(this);
		}
	}
	/**
	 * @param columnData
	 */
	protected void addEntry(String[] columnData) {
		// Adapters may veto the addition, and a null command from the subclass also means nothing
		// is launched.
		if(!handleAddEntryListeners(columnData)) return;
		RangeCommand cmd = createAddEntryCommand(columnData);
		if (cmd == null) return;
		// The page must be an HTMLPage; the command is launched there.
		HTMLPage page = (HTMLPage)getPage();
		page.launchCommand(cmd);
	}

	/**
	 * @param columnData
	 */
	private boolean handleAddEntryListeners(String[] columnData) {
		// With no adapters registered the addition is allowed.
		List aels = getListeners(ADD_ENTRY_ADAPTER_KEY, false);
		if (aels == null) return true;
		boolean addable = true;
		Iterator iterator = aels.iterator();
		while (iterator.hasNext()) {
			Listeners.AddEntryAdapter ael = (Listeners.AddEntryAdapter)iterator.next();
			// Uses &= rather than && so every adapter sees the entry even after one has refused;
			// the result is true only if all agree.
			addable &= ael.addEntry(this, columnData);
		}
		return addable;
    }

	/**
	 * @param columnData
	 * @return
	 */
	protected abstract RangeCommand createAddEntryCommand(String[] columnData);

	/**
	 * Same veto-then-command flow as addEntry, with the row index, column and new text passed to
	 * each edit adapter.
	 */
	protected void editEntry(int index,int column,String text) {
		if(!handleEditEntryListeners(index, column, text)) return;
		RangeCommand cmd = createEditEntryCommand(index, column, text);
		if (cmd == null) return;
		HTMLPage page = (HTMLPage)getPage();
		page.launchCommand(cmd);
	}

	/**
	 * @param index
	 * @param column
	 * @param text
	 */
	private boolean handleEditEntryListeners(int index, int column, String text) {
		List eels = getListeners(EDIT_ENTRY_ADAPTER_KEY, false);
		if (eels == null) return true;
		boolean editable = true;
		Iterator iterator = eels.iterator();
		while (iterator.hasNext()) {
			Listeners.EditEntryAdapter eel = (Listeners.EditEntryAdapter)iterator.next();
			// Non-short-circuit AND: adapters returning true, false, true are all called and the
			// result is false.
			editable &= eel.editEntry(this, index, column, text);
		}
		return editable;
	}

	/**
	 * @param index
	 * @param column
	 * @param text
	 * @return
	 */
	protected abstract RangeCommand createEditEntryCommand(int index, int column, String text);

	/**
	 * @return
	 */
	protected CellEditor[] getCellEditors() {
		// Builds one editor per column name and stores the array in the inherited cellEditors
		// field as well as returning it.
		String[] columnNames = getColumnNames();
		cellEditors = new CellEditor[columnNames.length];
		for (int i = cellEditors.length - 1; i >= 0; i--) {
			cellEditors[i] = getCellEditor(i);
		}
		return cellEditors;
	}
	/**
	 * @param column
	 * @return
	 */
	protected CellEditor getCellEditor(int column) {
		// An editor from a factory listener wins; otherwise a plain text editor on the table is
		// used.
		CellEditor editor = getCellEditorFromListener(table, column);
		if (editor != null) return editor;
		return new TextCellEditor(table);
	}
	/**
	 * @param table
	 * @param column
	 * @return
	 */
	protected CellEditor getCellEditorFromListener(Table table, int column) {
		// Factories are asked in registration order and the first non-null editor is returned, so
		// earlier factories take precedence and a factory can return null to decline a column.
		List listeners = getListeners(CELL_EDITOR_FACTORY_KEY, false);
		if (listeners == null) return null;
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			Listeners.CellEditorFactory listener = (Listeners.CellEditorFactory)iterator.next();
			CellEditor editor = listener.createCellEditor(this, table, column);
			if (editor != null) return editor;
		}
		return null;
	}
	/**
	 * Unlike forceEnabled, enabling here also calls enableButtons; disabling just passes through
	 * to the inherited setter.
	 */
	public void setEnabled(boolean enabled) {
		forceEnabled(enabled);
		if (enabled) {
			enableButtons();
		}
	}

	/**
	 * Sets the enabled state without re-enabling the buttons.
	 */
	public void forceEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
	public void dispose() {
		// Clearing and nulling the map drops every registered listener; later dispatches find no
		// map and do nothing, and a later addListener would start a fresh map.
		super.dispose();
		if(fListenerMap!=null) {
			fListenerMap.clear();
			fListenerMap = null;
		}
	}

	public void setRowSelectionIndex(int[] index) {
		super.setRowSelectionIndex(index);
		// After the inherited setter, indexes past the last row are clamped to it, writing into
		// the caller's array: with 3 rows an index of 5 becomes 2.
		if(index == null) return;
		int itemCount = table.getItemCount();
		for (int i = 0; i < index.length; i++) {
			if(index[i] >= itemCount) {
				index[i] = itemCount - 1;
			}
		}
		table.setSelection(index);
		// Row selection listeners are notified only after the table selection has been set.
		List rowSelectionListeners = getListeners(ROW_SELECTION_LISTENER_KEY, false);
		if (rowSelectionListeners == null) return;
		Iterator iterator = rowSelectionListeners.iterator();
		while (iterator.hasNext()) {
			Listeners.RowSelectionListener rowSelectionListener = (Listeners.RowSelectionListener)iterator.next();
			rowSelectionListener.selectionChanged(this);
		}
	}
	protected String[] createInitialValues() {
		List listeners = getListeners(INITIAL_VALUES_PROVIDER_KEY, false);
		// Without providers, the base class's values are used unchanged.
		if (listeners == null) return super.createInitialValues();
		String[] values = null;
		int length = 0;
		// The result length is the attribute-name count when the data is table attribute data,
		// otherwise the table's column count.
		TableAttributesData tad = getTableAttributesData();
		if(tad!=null){
			String[] attrs = tad.getAttributeNames();
			length = attrs.length;
		}
		else length = table.getColumnCount();
		String[] result = new String[length];
		// Providers are asked in order and each fills only slots still null, so earlier providers
		// win per column; once no slot is null the result is returned early.
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			Listeners.InitialValuesProvider listener = (Listeners.InitialValuesProvider)iterator.next();
			values = listener.provideInitialValues(this);
			if (values == null) continue;
			fillNullEntry(result, values);
			if (!includeNullEntry(result)) return result;
		}
		// Slots still null come from the base values: length 3, a provider giving {"a", null} and
		// base values {"x", "y", "z"} yield {"a", "y", "z"}.
		values = super.createInitialValues();
		fillNullEntry(result, values);
		return result;
	}
	private void fillNullEntry(Object[] result, Object[] values) {
		// Only the overlap of both arrays is touched: result length 3 with values length 2 fills
		// at most indexes 0 and 1.
		int i = result.length < values.length ? result.length : values.length;
		for (i = i - 1; i >= 0; i--) {
			if (result[i] == null) {
				result[i] = values[i];
			}
		}
	}
	/**
	 * True if any slot is still null.
	 */
	private boolean includeNullEntry(Object[] result) {
		for (int i = result.length - 1; i >= 0; i--) {
			if (result[i] == null) return true;
		}
		return false;
	}

	/**
	 * This order is the order renameButtonNames assigns names in: add, delete, then up and down
	 * only when updown is set.
	 */
	protected Button[] getRenameButtons() {
		Button[] buttons = null;
		if (updown) {
			buttons = new Button[]{addButton, deleteButton, upButton, downButton};
		} else {
			buttons = new Button[]{addButton, deleteButton};
		}
		return buttons;
	}
	public void setColumnWidth(int[] widths) {
		TableColumn[] columns = table.getColumns();
		// Extra widths or extra columns are ignored, and a width of -1 leaves that column as it
		// is.
		int leng = widths.length < columns.length ? widths.length : columns.length;
		for (int i = leng - 1; i >= 0; i--) {
			int width = widths[i];
			if (width == -1) continue;
			TableColumn column = columns[i];
			column.setWidth(width);
		}
	}	

	/**
	 * @param newNames
	 */
	public void renameButtonNames(String[] newNames) {
		// Names map to buttons by position; a null name keeps the current label and surplus names
		// are ignored, so {null, "Remove"} relabels only the delete button.
		if (newNames == null) return;
	
		Button[] buttons = getRenameButtons();
		if (buttons == null) return;
	
		int leng = buttons.length < newNames.length ? buttons.length : newNames.length;
		for (int i = 0; i < leng; i++) {
			String text = newNames[i];
			if (text == null) continue;
			Button button = buttons[i];
			button.setText(text);
		}
		// Relabelled buttons are made equal width and the container is laid out again to fit the
		// new text.
		WidgetUtil.alignWidth(buttons);
		Composite container = getContainer();
		container.layout();
	}

	/**
	 * Each addListener overload ignores null and appends, creating the list on first use; adding
	 * the same listener twice keeps both entries.
	 */
	public void addListener(Listeners.RowSelectionListener listener) {
		if (listener == null) return;
		List listeners = getListeners(ROW_SELECTION_LISTENER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.CellEditorFactory listener) {
		if (listener == null) return;
		List listeners = getListeners(CELL_EDITOR_FACTORY_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.InitialValuesProvider listener) {
		if (listener == null) return;
		List listeners = getListeners(INITIAL_VALUES_PROVIDER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.ColumnAddIndexProvider listener) {
		if (listener == null) return;
		List listeners = getListeners(COLUMN_ADD_INDEX_PROVIDER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.EditEntryAdapter listener) {
		if (listener == null) return;
		List listeners = getListeners(EDIT_ENTRY_ADAPTER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.AddEntryAdapter listener) {
		if (listener == null) return;
		List listeners = getListeners(ADD_ENTRY_ADAPTER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.DoUpListener listener) {
		if (listener == null) return;
		List listeners = getListeners(DO_UP_LISTENER_KEY);
		listeners.add(listener);
	}
	public void addListener(Listeners.DoDownListener listener) {
		if (listener == null) return;
		List listeners = getListeners(DO_DOWN_LISTENER_KEY);
		listeners.add(listener);
	}
	/**
	 * Inserting at the front makes this constant win over earlier providers; repeated calls stack
	 * and the latest one wins.
	 */
	public void setColumnAddIndex(int index) {
		ConstantColumnAddIndexProvider listener = new DirectNodeListTableEditorPart.ConstantColumnAddIndexProvider(index);
		getListeners(COLUMN_ADD_INDEX_PROVIDER_KEY).add(0, listener);
	}
	/**
	 * Returns the first provider answer other than -1, or 0 when there are no providers or none
	 * answers.
	 */
	public int getColumnAddIndex() {
		List listeners = getListeners(COLUMN_ADD_INDEX_PROVIDER_KEY, false);
		if (listeners == null) return 0;
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			Listeners.ColumnAddIndexProvider listener = (Listeners.ColumnAddIndexProvider)iterator.next();
			int index = listener.provideColumnAddIndex(this);
			if (index == -1) continue;
			return index;
			}
		return 0;
	}
	public Node getNode(int index) {
		return super.getNode(index);
	}
	/**
	 * Placed first so these values take precedence per column; a null array is skipped by
	 * createInitialValues.
	 */
	public void setInitialValues(String[] initialValues) {
		ConstantInitialValuesProvider listener = new ConstantInitialValuesProvider(initialValues);
		getListeners(INITIAL_VALUES_PROVIDER_KEY).add(0, listener);
	}
	/**
	 * Returns null when the data component is not table attribute data.
	 */
	protected TableAttributesData getTableAttributesData(){
		AVData input = getDataComponent();
		if(input instanceof TableAttributesData)
			return (TableAttributesData)input;
		return null;
	}
	/**
	 * Keeps the selection saved before the update when the base update leaves savedSelections
	 * null.
	 */
	protected void update() {
		int[] temp = savedSelections;
		super.update();
		if(savedSelections == null) savedSelections = temp;
	}

}
