package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IAdapter;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Data mediator.<br>
 * If the server data changed, attach a refreshMediator to client data model.
 * When refresh occurs on the page data view the notification on client data
 * changed will be send.
 * 
 *  
 */
public class ClientDataMediator implements IAdapter {

	public static final Class ADAPTER_KEY = ClientDataMediator.class;
	private Map listeners = new WeakHashMap();

	public boolean isAdapterFor(Object key) {
		return ADAPTER_KEY.equals(key);
	}

	/**
	 * add change listener to this mediator. <br>
	 * 
	 * @param vbl
	 *            a vbl representing a client data node.
	 * @return true: succesfully added. false:failed.
	 */
	public boolean addChangedListener(String vbl, IClientDataChangedListener listener) {
		String value = ClientDataUtil.stripVbl(vbl);
		if (value == null || listener == null)
			return false;
		this.listeners.put(listener, value);
		return true;
	}

	
	/**
	 * remove the specific change listener.
	 *
	 */
	public void removeChangedListener(IClientDataChangedListener listener) {
		if (listener != null) 
			this.listeners.remove(listener);
			
	}

	
	/**
	 * Notify that node is changed.If some changed property has a external
	 * refer, the data mediator will notify the listener.
	 */
	public void notifyChanged(IODCPageDataNode node) {

		String value = ClientDataUtil.generateArrayValueRef(node);
		value = ClientDataUtil.stripVbl(value);

		Iterator it = listeners.entrySet().iterator();
		while(it.hasNext()) {			
			Map.Entry entry = (Map.Entry)it.next();
			if (((String)entry.getValue()).startsWith(value)) {
				IClientDataChangedListener listener = (IClientDataChangedListener)entry.getKey();
				boolean continueListening = listener.modelChanged(node);
				if (!continueListening)
					it.remove();				
			}
		}
	}
}
