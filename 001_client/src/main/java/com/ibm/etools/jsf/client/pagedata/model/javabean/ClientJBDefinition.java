/*
 * Maps plain Java bean page data nodes to the client side and generates a bean mediator for them,
 * skipping JSP scripting and managed bean nodes. genMediator returns early unless forced or no
 * mediator is found. Otherwise it walks the bean's types through a work queue keyed by class name.
 * buildJBMediatorMapping records each one-level collection property as "OwnerType.prop" -> element
 * class and queues newly seen types. The finished mapping goes to ClientDataUtil.genBeanMediator.
 */
package com.ibm.etools.jsf.client.pagedata.model.javabean;

import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.ClientDataAttribute;
import com.ibm.etools.jsf.client.pagedata.model.IClientDataDefinition;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.webtools.codebehind.pdm.data.nodes.ManagedBeanPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.ContainedTypePageDataNode;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;
import com.ibm.etools.webtools.pagedataview.jspscripting.JSPScriptingPageDataNode;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 *	ClientJBdefinition : convert the Java Bean definition in PDM to client 
 */

public class ClientJBDefinition implements IClientDataDefinition {

	/**
	 * True only for a JavaBeanPageDataNode that is neither a JSPScriptingPageDataNode nor a
	 * ManagedBeanPageDataNode, even though those may share the bean node type.
	 */
	public boolean canHandle(IPageDataNode svrNode) {
		if (svrNode instanceof JavaBeanPageDataNode
				&& !(svrNode instanceof JSPScriptingPageDataNode)
				&& !(svrNode instanceof ManagedBeanPageDataNode)) 
			return true;
		else
			return false;
	}
	
	/**
	 * Handled nodes all get the one ClientJBAttribute instance; any other node gets null.
	 */
	public ClientDataAttribute getAttributeForServerData(IPageDataNode svrNode) {
		if (canHandle(svrNode))
			return ClientJBAttribute.getInstance();
		else
			return null;
	}
	
	public boolean needBuild() {
		return true;
	}

	public String getNodeClassName(IPageDataNode srvNode) {
		return null;
	}

	/**
	 * srvNode must be a JavaBeanPageDataNode or the cast throws ClassCastException. Paths are
	 * computed before the early-return check, so that check runs only after they are derived.
	 */
	public boolean genMediator(IPageDataNode srvNode, IProject project, boolean force, boolean regen) {
		JavaBeanPageDataNode jbNode = (JavaBeanPageDataNode) srvNode;
		IPath srcPath = null;
		srcPath = ClientDataUtil.calculateJavaSourcePath(project);
	
		String pkgPath = ClientDataUtil.DYN_WDO_PACKAGE.replace('.', File.separatorChar);
		String propPath = srcPath.append("OdysseyBrowserFramework.properties").toOSString();
		String buildPath = JsfProjectUtil.getWebInfClassesFolder(project).getLocation().toOSString();
		String beanName = ClientDataUtil.getNodeName(jbNode);
		String jbClassName = jbNode.getClassName();

		
		if (!force && !needGenJBMediator(jbNode))
			return false;

		// first find the properties which need mediator
		Map mapping = new HashMap();
		// Holds class name -> node still to scan; a null value marks a type already scanned or
		// without a node. Keys are never removed, so the containsKey checks stop each type being
		// queued twice and let cyclic bean references end.
		Map queue = new HashMap();
		queue.put(jbClassName, jbNode);
		
		Iterator iter = queue.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (entry.getValue() == null)
				continue;
			buildJBMediatorMapping((IPageDataNode)entry.getValue(), (String) entry.getKey(), mapping, queue);
			queue.put(entry.getKey(), null);
			// The iterator is rebuilt from the start after every scan because
			// buildJBMediatorMapping may add keys, which would invalidate the old iterator. The
			// loop ends once every value is null.
			iter = queue.entrySet().iterator();
		}
		
		return ClientDataUtil.genBeanMediator(project, jbClassName, beanName, mapping, false, new HashMap(), pkgPath, propPath, srcPath.toOSString(), 
					buildPath, regen);
	}


	/**
	 * Generation is needed only when findWDO4JSMediator finds no mediator for the node's class
	 * name. The search uses the DOM node when the bean node is SSE-backed.
	 */
	private static boolean needGenJBMediator(JavaBeanPageDataNode jbNode) {
		String jbDataType = ClientDataUtil.getNodeClassName(jbNode);
		IDOMNode node = null;
		if (jbNode instanceof ISSEPageDataNode) 
			node = ((ISSEPageDataNode)jbNode).getDOMNode();
		String medPath = ClientDataUtil.findWDO4JSMediator(jbDataType, node, false);
		if (medPath == null)
			return true;
		else
			return false;
	}

	/**
	 * Non-collection properties (collection type 0) queue their runtime type with the property
	 * node, so its children are scanned on a later pass. Collection properties map to the class of
	 * their first child, which must be a ContainedTypePageDataNode.
	 */
	private static void buildJBMediatorMapping(IPageDataNode jbNode, String jbType, Map mapping, Map queue) {
		List props = jbNode.getChildren();
		String namePrefix = jbType + '.';
		Class key = IBindingAttribute.ADAPTER_KEY;
		for (int propIdx = 0; propIdx < props.size(); propIdx++) {
			IPageDataNode propNode = (IPageDataNode) props.get(propIdx);
			IBindingAttribute ad = (IBindingAttribute) propNode.getAdapter(key);
			int colType = ad.getCollectionType(propNode);
			// Example: for owner "a.Order" with list property "items" of "a.Item", mapping gets
			// "a.Order.items" -> "a.Item". If "a.Item" is unseen, it is queued with the node found
			// for that class.
			if (colType == 0) {
				String type = ad.getRuntimeType(propNode);
				if (!queue.containsKey(type))
					queue.put(type, propNode);
			}
			else {		
				String propName = namePrefix + ad.getName(propNode);
				
				List children = propNode.getChildren();
				Object container = (children.size() > 0) ? children.get(0) : null;
				if (container == null || !(container instanceof ContainedTypePageDataNode)) 
					continue;
				
				ContainedTypePageDataNode cntNode = (ContainedTypePageDataNode) container;
				ad = (IBindingAttribute) cntNode.getAdapter(key);
				// A contained type that still reports a collection is configured once and
				// rechecked; if it is still a collection (an array of arrays), the property is
				// skipped.
				if (ad.getCollectionType(cntNode) != 0) {
					cntNode.configureContainedTypeNode();
					if (ad.getCollectionType(cntNode) != 0)
						// only handle one level array
						continue;
				}

				String propType = cntNode.getClassName();
				if (!queue.containsKey(propType)) {						
					String category = "Server Side";
					IDOMNode node = null;
					if (jbNode instanceof ISSEPageDataNode) 
						node = ((ISSEPageDataNode) jbNode).getDOMNode();
					// The lookup result may be null; such an entry counts as done in genMediator's
					// loop and is never scanned.
					IPageDataNode pdNode = ClientDataUtil.findDataNodeByClass(propType, node, category);
					queue.put(propType, pdNode);
				}
				// The mapping is recorded even when the element type was already queued, so
				// several properties can share one element type.
				mapping.put(propName, propType);
			}
		}
	}

}
