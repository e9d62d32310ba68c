/*
 * Stand-in for the Eclipse WTP class org.eclipse.jst.jsp.core.internal.modelquery.ModelQueryAdapterFactoryForJSP
 * (plug-in org.eclipse.jst.jsp.core, served by no registry): registered in a JSP page's model (its factory registry),
 * it gives every node of the page the model's one ModelQueryAdapter, whose ModelQuery (JSPModelQueryImpl) knows the
 * page's tag libraries: ModelQueryUtil.getModelQuery(document) and node.getAdapterFor(ModelQueryAdapter.class) find it.
 */
package org.eclipse.jst.jsp.core.internal.modelquery;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.contentmodel.util.CMDocumentCache;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapter;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapterImpl;

public class ModelQueryAdapterFactoryForJSP implements INodeAdapterFactory {
	private final IStructuredModel model;
	private ModelQueryAdapter adapter;

	public ModelQueryAdapterFactoryForJSP(IStructuredModel model) {
		this.model = model;
	}

	public INodeAdapter adapt(INodeNotifier notifier) {
		INodeAdapter existing = notifier.getExistingAdapter(ModelQueryAdapter.class);
		if (existing != null)
			return existing;
		synchronized (this) {
			if (adapter == null)
				adapter = new ModelQueryAdapterImpl(new CMDocumentCache(), new JSPModelQueryImpl(model), null);
		}
		notifier.addAdapter(adapter);
		return adapter;
	}

	public boolean isFactoryForType(Object type) {
		return type == ModelQueryAdapter.class;
	}

	public INodeAdapterFactory copy() {
		return new ModelQueryAdapterFactoryForJSP(model);
	}

	public void release() {
	}
}
