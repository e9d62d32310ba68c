/*
 * Stand-in for RAD's Quick Edit view adapter factories (package com.ibm.etools.qev.model.adapters): registered in a
 * page's model (getFactoryRegistry().addFactory), one factory per adapter type gives each node its EventsNodeAdapter
 * or the document its EventsDocumentAdapter when getAdapterFor asks for them.
 */
package com.ibm.etools.qev.model.adapters;

import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class EventsAdapterFactory implements INodeAdapterFactory {
	private Class type;
	private List contributors;

	/**
	 * type: EventsNodeAdapter.class or EventsDocumentAdapter.class; contributors: the IFacesJavaScriptModelBuilders
	 * that the node adapters ask for events.
	 */
	public EventsAdapterFactory(Class type, List contributors) {
		this.type = type;
		this.contributors = contributors;
	}

	public INodeAdapter adapt(INodeNotifier notifier) {
		INodeAdapter adapter = notifier.getExistingAdapter(type);
		if (adapter != null)
			return adapter;
		if (type == EventsNodeAdapter.class && notifier instanceof Node)
			adapter = new EventsNodeAdapter((Node) notifier, contributors);
		else if (type == EventsDocumentAdapter.class && notifier instanceof Document)
			adapter = new EventsDocumentAdapter((Document) notifier);
		if (adapter != null)
			notifier.addAdapter(adapter);
		return adapter;
	}

	public boolean isFactoryForType(Object type) {
		return this.type == type;
	}

	public INodeAdapterFactory copy() {
		return new EventsAdapterFactory(type, contributors);
	}

	public void release() {
	}
}
