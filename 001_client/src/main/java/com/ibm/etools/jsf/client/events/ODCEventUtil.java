package com.ibm.etools.jsf.client.events;

import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.EventModelProvider;
import com.ibm.etools.qev.view.QEVView;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;

/**
* Some static convenience methods for ODCEvents.
*/
public class ODCEventUtil {
	/**
	 * Take script and return a copy with each run of whitespace replaced by a single space
	 */
	public static String normalizeScript(String script) {
		if (script == null || script.length() == 0) return script;
		StringTokenizer tk = new StringTokenizer(script, " \t\r\n"); //$NON-NLS-1$
		StringBuffer buf = new StringBuffer();
		try {
			buf.append(tk.nextToken()); 
			while (tk.hasMoreTokens()) {
				buf.append(' ').append(tk.nextToken());
			}
		} catch (NoSuchElementException e) {
			Debug.log(2, "ODCEventUtil.normalizeScript(): " + e.getMessage()); // debug only //$NON-NLS-1$
		}
		return buf.toString();
	}
	
	/**
	 * Marks the element's events adapter for refresh and makes the quick edit view
	 * show the events of the given element.
	 */
	public static void setQEVFocus(Element element) {
		QEVView qev = QEVView.getViewInstance();
		if (qev==null || element == null) return;
		if (!(element instanceof IDOMElement)) return;
		IDOMNode node = (IDOMNode)element;
		EventsNodeAdapter adapter = (EventsNodeAdapter)node.getAdapterFor(EventsNodeAdapter.class);
		if (adapter != null)  adapter.setRequiresRefresh(true);
		SelectionChangedEvent changeEvent = new SelectionChangedEvent(qev.getViewSite().getSelectionProvider(), new StructuredSelection(element));
		EventModelProvider modelProvider = (EventModelProvider)qev.getModelProvider();
		modelProvider.selectionChanged(changeEvent);
	}
}
