package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.jsf.client.pagedata.model.ClientDataMediator;
import com.ibm.etools.jsf.client.pagedata.model.IClientDataChangedListener;
import com.ibm.etools.jsf.client.pagedata.model.IODCPageDataNode;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.selection.RangeMediator;
import com.ibm.etools.webedit.taglib.design.DesignTimeTagAdapter;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.sdo.ISDOPageDataNode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/*
 * Obtain the tree view state of a tree control.
 * This class collects the following attribute information of the tree control
 * 1. Which tree nodes should be rendered?
 * 2. Which nodes have been selected?
 * 3. How to show a node - the icon and the label of a node?
 * 
 */
public class ODCTreeAdapter implements INodeAdapter, IClientDataChangedListener, IPageDataChangeListener {
	private ODCTreeItem root;        //The tree root
	private ODCTreeItem selection;   //The current tree selected node
	private Map nodeAttrMap;         //The nodeAttr information
	/**
	 * Held weakly so the adapter does not keep a removed tree alive; modelChanged returns false
	 * once the tree is collected or detached.
	 */
	private Reference treeRef;
	private String value;            //Cached value attribute of the tree or its clientBinder
	private boolean bClient = true;

	ODCTreeAdapter(Element tree, IPageDataModel pdModel) {
	
		this.nodeAttrMap = new HashMap();
		this.treeRef = new WeakReference(tree);

		// Order matters: updateValue sets value and bClient, which updateTree reads to resolve the
		// root.
		updateNodeAttrMap(tree);
		updateValue(tree);
		updateTree(tree);
	
		// add page data change listener
		pdModel.getPageDataNotifier().addPageDataChangedListener(this);
	}

	// INodeAdapter
	public boolean isAdapterForType(Object type) {
		return ODCTreeAdapter.class.equals(type);
	}
	
	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
		// update the data structure as required
		// tree tag 		It's for server:tree tag, not for html:tree tag.
		Element tree;
		String localName;

		if (!(notifier instanceof Element))
			return;

		tree = null;
		localName = ((Element) notifier).getLocalName();

		// server:tree tag
		if ("tree".equals(localName)) {
			// Registers this adapter on a newly added child element so its attribute changes also
			// reach notifyChanged, then falls through to rebuild from this tree.
			if (eventType == INodeNotifier.ADD && newValue instanceof IDOMElement) {
					// Listen changes of the new element  
					((INodeNotifier) newValue).addAdapter(this);					
			}
			else if (!(eventType == INodeNotifier.REMOVE && oldValue instanceof IDOMElement)
                && !(eventType == INodeNotifier.CHANGE && changedFeature instanceof Attr))
				return;

			tree = (Element)notifier;
		}
		// treeNodeAttr tag
		else if ("treeNodeAttr".equals(localName)) {
			// Update one attribute of the treeNodeAttr node
			if (eventType == INodeNotifier.CHANGE && changedFeature instanceof Attr) {
				// Let the design time tree tag refresh the rendered page 
				// if the changed attribute is icon
				String nodeName = ((Attr)changedFeature).getName();
				// Only icon attributes force the design-time tag to re-render; other treeNodeAttr
				// changes just rebuild the model below.
				if (nodeName != null && (nodeName.equals("openIcon") || nodeName.equals("closeIcon"))) {
					IDOMNode parent = (IDOMNode)((Element)notifier).getParentNode();
					DesignTimeTagAdapter ad = (DesignTimeTagAdapter)parent.getExistingAdapter(DesignTimeTagAdapter.class);
					if (ad != null)
						ad.refresh();
				}

				// Find parent tree tag.
				Node p = ((Element)notifier).getParentNode();
				if (p == null)
					return;

				if (!"tree".equals(p.getLocalName()))
					return;

				tree = (Element)p;
			}
			else
				return;
		}
		else if ("clientBinder".equals(localName)) {
			if (eventType != INodeNotifier.CHANGE ||
			    !(changedFeature instanceof Attr) 
			    )

				return;

			// Find parent tree tag.
			Node p = ((Element)notifier).getParentNode();
			if (p == null)
				return;

			if (!"tree".equals(p.getLocalName()))
				return;

			tree = (Element)p;
		}
		else
			return;

		// The tree may differ from the notifier (a treeNodeAttr or clientBinder child), so the
		// weak reference is repointed before rebuilding.
		treeRef = new WeakReference(tree);
		updateNodeAttrMap(tree);
		updateValue(tree);
		updateTree(tree);
	}


	public boolean modelChanged(IODCPageDataNode bindingNode) {
		Element tree;
		DesignTimeTagAdapter ad; 

		tree = (Element)treeRef.get();		

		// Check whether the tree element has been removed from the document
		if(tree == null || tree.getParentNode() == null)
			return false;
		
		updateNodeAttrMap(tree);
		updateTree(tree);

		// Let the design time tag adapter to update the rendered page
		ad = (DesignTimeTagAdapter)((IDOMNode)tree).getExistingAdapter(DesignTimeTagAdapter.class);
		if (ad != null)
			ad.refresh();

		// Need to update the range, selection in visual edit window(HTML edit domain)   

		HTMLEditDomain editDomain = null;
		try {
			editDomain  = ActionUtil.getActiveHTMLEditDomain();
		}
		catch(NullPointerException ex) {
			Debug.log(2, "ODCTreeAdapter.modelChanged(): " + ex.getMessage());
		}
		if (editDomain != null) {
			RangeMediator mediator = editDomain.getSelectionMediator();
			Range r = mediator.getRange();
			// Reapplies the current range only when it starts or ends directly on the tree
			// element.
			if (r.getStartContainer() == tree || r.getEndContainer() == tree) {
				mediator.setRange(r);
			}
		}
		return true;
	}


	/**
	 * Creates and attaches the adapter on first request; returns null for non-IDOM nodes, non-ODC
	 * trees, or when no page data model exists.
	 */
	public static ODCTreeAdapter getAdapterFor(Node node) {
		if (!(node instanceof IDOMElement))
			return null;
		IDOMElement el = (IDOMElement)node;


		// Return tree adapter if exist
		ODCTreeAdapter ta = (ODCTreeAdapter)el.getExistingAdapter(ODCTreeAdapter.class);
		if (ta != null)
			return ta;

		// Create tree model if it is odc:tree and add tree model on element node
		if ("tree".equals(node.getLocalName()) && ODCTagUtil.isODCTag(node)) {
			// Ensure that page data model is not null, or simply do nothing and return null
			IPageDataModel pdModel = PageDataModelUtil.getPageDataModel(el);
			if (pdModel == null)
				return null;

			ta = new ODCTreeAdapter(el, pdModel);
			el.addAdapter(ta);
			return ta;
		}
		else
			return null;
	}
	
	
	public void updateValue(Element tree) {
		Element clientBinder;

		// Search clientBinder tag under current tree
		clientBinder = null;
		for (Node n = tree.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if ("clientBinder".equals(n.getLocalName()) && ODCTagUtil.isODCTag(n)) {
				clientBinder = (Element)n;
				break;
			}
		}

		if (clientBinder == null) {
			// This tag is server binding
			this.value = tree.getAttribute("value");
			
			// ODCTreeItem, node will not refreshed in binding.
			this.bClient = false;
			return;
		}

		this.bClient = true;
		
		// Set client data flag for root, in case this tree data is saved.
		if (this.root != null)
			this.root.setClientData(this.bClient);
		this.value = clientBinder.getAttribute("value");
		ClientDataMediator cdMediator = ClientDataUtil.getClientDataMediator((IDOMNode)tree);
		// Client-bound trees are refreshed through this listener; nodeAdded ignores them.
		cdMediator.addChangedListener(this.value, this);
	}


	public void updateTree(Element tree) {
		// A null or empty value clears the root.
		if(this.value != null && this.value.length() > 0) {
			IPageDataNode pdRoot;

			if (this.bClient)
				pdRoot = ClientDataUtil.resolveClientValue(this.value, tree);
			else
				pdRoot = ClientDataUtil.resolveServerValue(this.value, tree, false);

			if (pdRoot != null) {
				// The root is rebuilt only when the resolved node changes; otherwise existing
				// items are kept and only their children refreshed.
				if(this.root == null || this.root.pdNode != pdRoot) {
					this.root = null;

					if (pdRoot instanceof IODCPageDataNode) {
						// Need to consider the WDO specific situation
						IODCPageDataNode odcRoot = (IODCPageDataNode)pdRoot;
						// WDO root is used only for a collection-typed node whose value does not
						// end in ']'.
						if(odcRoot.getServerDataType() == IODCPageDataNode.SERVER_DATA_TYPE_WDO &&
					   		odcRoot.getCollectionType() != 0 &&
					   		this.value.charAt(this.value.length() - 1) != ']')
							root = new ODCTreeItemWDORoot(odcRoot, null, this, this.bClient);
					}
					else if (pdRoot instanceof ISDOPageDataNode) {
						// Need to consider the SDO specific situation
						ISDOPageDataNode odcRoot = (ISDOPageDataNode)pdRoot;		
						// The SDO case uses the same root class for data type 2 under the same ']'
						// rule.
						if (odcRoot.getDataType() == 2 
							&& this.value.charAt(this.value.length() - 1) != ']') {
							root = new ODCTreeItemWDORoot(odcRoot, null, this, this.bClient);
						}
					}

					// Non-EObject data object
					if(this.root == null) 
						this.root = new ODCTreeItem(pdRoot, null, this, this.bClient);
				}
				root.updateChildren();
			}
			else
				this.root = null;
		}
		else 
			this.root = null;
	}

	
	public void updateNodeAttrMap(Element tree) {
		// Keyed by className; when several treeNodeAttr children share one, the last one wins.
		this.nodeAttrMap.clear();
		for (Node n = tree.getFirstChild(); n != null; n = n.getNextSibling()) {
			if ("treeNodeAttr".equals(n.getLocalName()) && n instanceof Element) {
				String className = ((Element)n).getAttribute("className");
				this.nodeAttrMap.put(className, n);
			}
		}
	}
	
	
	public ODCTreeItem getRoot() {
		return this.root;
	}
	
	
	public ODCTreeItem getSelection() {
		return this.selection;
	}
	
	

	public void setSelection(ODCTreeItem selection) {
		this.selection = selection;
	}

	
	public Element getNodeAttrElement(ODCTreeItem item) {
		String className;

		className = item.getClassName();
		return (Element)this.nodeAttrMap.get(className);
	}
	
	
	/**
	 * Returns null when the item's class has no treeNodeAttr element or no child model wraps that
	 * element.
	 */
	public ODCTreeNodeAttr getNodeAttrModel(ODCTreeView treeModel, ODCTreeItem item) {		
		Element nodeAttr;
		
		// Obtain the treeNodeAttr element of the item if there is one
		nodeAttr = getNodeAttrElement(item);
		if (nodeAttr == null)
			return null;
		
		//Search for the treeNodeAttr model object
		int nodeCount = treeModel.getNumberOfChildren();
		for (int idx = 0; idx < nodeCount; idx++) {
			ODCControl childModel = treeModel.getChild(idx);
			if (childModel.getNode() == nodeAttr)
				return (ODCTreeNodeAttr)childModel;
		}
		return null;		
	}	
	

	// IPageDataChangeListener
	public void nodeAdded(IPageDataNode parent, IPageDataNode addedChild) {
		// Only server-bound trees react here; the refresh is queued on the UI thread, and
		// modelChanged ignores its argument.
		if (this.bClient)
			return;

		// If an child node of the tree binding node is added,
		// the rendered tree node control should be updated.
		final Display d = Display.getDefault();
		if (d != null) {
			final ODCTreeAdapter target = this;
			d.asyncExec(new Runnable() {
				public void run() {			
					target.modelChanged(null);
				}
			});
		}		
	}

	public void nodeChanged(IPageDataNode originalNode, IPageDataNode changedNode) {
		// Donot need to handle this method
	}

	public void nodeRemoved(IPageDataNode parent, IPageDataNode removedNode) {
		// Donot need to handle this method		
	}
}
