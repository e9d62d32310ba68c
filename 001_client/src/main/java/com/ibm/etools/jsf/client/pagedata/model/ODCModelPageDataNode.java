package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataModel;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNodeProvider;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNotifier;
import com.ibm.etools.webtools.pagedatamodel.sse.api.ISSEPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;
import com.ibm.etools.webtools.pagedataview.javabean.JavaBeanPageDataNode;
import com.ibm.etools.webtools.pagedataview.sdo.ISDOPageDataNode;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;

/**
 * Page data model resource handler for ODC
 */
public class ODCModelPageDataNode extends ODCClassPageDataNode implements IPageDataChangeListener {
	private String modelName; 		//the last segment of the model's value expression
	private String mediatorPath; 	//the path to the mediator class (in eclipse project)
	private String id;
	private boolean valid; 
	private ODCClassPageDataNode wdoRootDataObject;

	public ODCModelPageDataNode(IPageDataModel model, IPageDataNode parent, IDOMNode node) {
		super(model, parent, node);
		// The listener is registered before the first refresh so that later additions can trigger
		// a rebuild. It is removed again in nodeRemoved when this node itself is removed.
		model.getPageDataNotifier().addPageDataChangedListener(this);
		refresh(null, null, null, null);
	}
	
	/**
	 * Refresh the descendant nodes of the model node
	 */
	public boolean refresh(IDOMNode node, Object data1, Object data2, Object data3) {
		return updateModel();
	}
	
	/**
	 * @return true if nodes were already created (we are updating)
	 */
	public boolean updateModel() {
		
		// valid stays false unless every step below succeeds. Each early return leaves the node
		// invalid and without children.
		valid = false;
		
		// Remove any old nodes
		EList children = getChildren();
		// This records whether children existed before clearing. Early returns report that, and
		// only a complete rebuild returns true.
		boolean updated = (children!=null && !children.isEmpty());
		while (children!=null && !children.isEmpty()) children.remove(0);

		// First, get IDs
		IDOMElement modelNode = (IDOMElement) getDOMNode();
		id = modelNode.getAttribute("id"); //$NON-NLS-1$
		// A missing id is stored as an empty string, so ModelRmChecker can compare ids with
		// equals.
		if(id==null) id = ""; //$NON-NLS-1$

		// Then, find the datamodel
		String value = modelNode.getAttribute("value"); //$NON-NLS-1$
		if (value == null || value.length() == 0){
			return updated;
		}
		
		// Get the modelName
		modelName = ClientDataUtil.stripVbl(value);
		// Get the substring immediately after the last '.', if any
		int lastSegIdx = modelName.lastIndexOf('.');
		// For a stripped value "a.b.customers", modelName becomes "customers". When there is no
		// dot, or the only dot is at index 0, the whole string is kept.
		if (lastSegIdx>0) modelName=modelName.substring(lastSegIdx+1);
		
		// find DataSource from which the model comes from
		IPageDataNode srvData = ClientDataUtil.findServerData(value, modelNode);
		// Server data and the data attribute are set before the mediator lookup. getServerDataType
		// and the child nodes read them.
		setServerData(srvData);
		setDataAttr(ClientDataAttributeFactory.getClientDataAttribute(srvData));
		String svrDataType = ClientDataUtil.getNodeClassName(srvData);
		
		// Get the WDO4JSMediator class
		mediatorPath = ClientDataUtil.findWDO4JSMediator(svrDataType, getDOMNode(), false);

		if(mediatorPath==null || mediatorPath.length()==0) return updated;
		
		// Load and parse e-map class file
		EPackage ePackage = ClientDataUtil.loadECore(mediatorPath);
		if(ePackage==null) return updated;

		// Load and parse class-map class file
		Element mapping = ClientDataUtil.loadEMap(mediatorPath);
		if (mapping==null) return updated;
		
		// Find the class map that specifies the data mapped to WDO
		Element rootMap = ClientDataUtil.findEClassMapByType(mapping, svrDataType);
		String ecName = (rootMap!=null) ? rootMap.getAttribute("eclass_name") : null; //$NON-NLS-1$
		if (ecName==null) return updated;
		EClass root=null;
		EList classes = ePackage.getEClassifiers();
		// Find the EClass that is the root map
		for (int clIdx=0; clIdx<classes.size(); clIdx++) {
			Object curEClassifier = classes.get(clIdx);
			if (curEClassifier instanceof EClass) { 
				if (ecName.equals(((EClass)curEClassifier).getName())) {
					root = (EClass)curEClassifier;
					break;
				}
			}
		} //Found root EClass
		
		// Create the data node for the model
		setEClass(root, mapping);
		
		// The extra WDO setup runs only when the server data is an ISDOPageDataNode.
		if (getServerDataType()==IODCPageDataNode.SERVER_DATA_TYPE_WDO)
			setupWDOModelNode(classes, mapping);
		// Set dirty again
		setDirty();
		// After setDirty, this call makes populateChildren run again for the new EClass before
		// listeners are notified.
		hasChildren();
		// Notify listeners
		IPageDataNotifier notifier=getPageDataModel().getPageDataNotifier();
		notifier.firePageNodeChanged(null, this);

		// Notify any partner mediator class
		valid = true;
		ClientDataMediator mediator = ClientDataUtil.getClientDataMediator(modelNode);
		if (mediator!=null) mediator.notifyChanged(this);
		
		return true;
	}
	
	/*
	 * set eStrFeature for ODCModelPageDataNode so that it can
	 * be used as a ODCClassPageDataNode (serves as root data object).
	 * Also set eStrFeature and sfMap for the model page data node
	 */
	protected void setupWDOModelNode(EList classes, Element mapping) {
		// Uses the first EClass holding a reference named like this model's EClass. That class
		// becomes the real root and the reference becomes eStrFeature, so this node can act as
		// that root's feature.
		IDOMNode context = ClientDataUtil.getDOMNode(getServerData());
		Element rootMap = null;
		EClass realRoot = null;
		String listRootName = getEClass().getName();
		int numClasses = (classes!=null) ? classes.size() : 0;
		for (int idx=0; idx<numClasses && realRoot==null; idx++) {
			if (!(classes.get(idx) instanceof EClass)) continue;
			EClass cl = (EClass)classes.get(idx);
			EList refs = cl.getEAllReferences();
			int numRefs = (refs!=null) ? refs.size() : 0;
			for (int rIdx=0; rIdx<numRefs; rIdx++) {
				EReference ref = (EReference)refs.get(rIdx);
				if (listRootName.equals(ref.getName())) {
					realRoot = cl;
					eStrFeature = ref;
					break;
				}
			}
		}
		// If no class references the model's EClass, eStrFeature, sfMap and wdoRootDataObject are
		// left unchanged.
		if (realRoot==null) return;
		String rootType = ClientDataUtil.getComplexName(realRoot, context);
		rootMap = ClientDataUtil.findEClassMapByType(mapping, rootType);
		sfMap = this.findAttrMap(rootMap, eStrFeature);
		// The root data object shares this node's DOM node and has this node as its parent.
		wdoRootDataObject = new ODCClassPageDataNode(getPageDataModel(), this, getDOMNode());
		wdoRootDataObject.setEClass(realRoot, mapping);
	}
	
	public ODCClassPageDataNode getWdoRootDataObject() {
		return wdoRootDataObject;
	}

	/**
	 * Returns the logical model name
	 */
	public String getLogicalName() {
		// The label reads as unbound until a non-empty value attribute has been parsed.
		return (modelName != null) ? modelName : LABEL_UNBOUND;
	}

	public boolean isExported() {
		return true;
	}
	
	public int getServerDataType() {
		IPageDataNode srvData = getServerData();
		if (srvData!=null) {
			// JavaBean nodes are tested before SDO nodes. Anything else, including no server data,
			// is unknown.
			if (srvData instanceof JavaBeanPageDataNode)
				return IODCPageDataNode.SERVER_DATA_TYPE_JAVABEAN;
			if ((srvData instanceof ISDOPageDataNode))
				return IODCPageDataNode.SERVER_DATA_TYPE_WDO;
		}
		return IODCPageDataNode.SERVER_DATA_TYPE_UNKNOWN;
	}
	
	public String getMediatorPath() {
		return mediatorPath;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getId() {
		return id;
	}
	
	public String getModelName(){
		return modelName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener#nodeAdded(com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode, com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode)
	 */
	public void nodeAdded(IPageDataNode parent, IPageDataNode addedChild) {
		// Additions involving ODC nodes are ignored, so a rebuild that adds ODC children does not
		// schedule another rebuild.
		if (parent instanceof IODCPageDataNode ||
				addedChild instanceof IODCPageDataNode)
			   return;
		IPageDataNode curSrvData = this.getServerData();
		IPageDataNode root = getPageDataModel().getRoot();
		// Rebuild only when the new node sits under the bound server data, or, while unbound,
		// directly under the page root.
		if ((curSrvData==null && parent==root) || (curSrvData!=null && curSrvData==parent)) {
			final Display display = Display.getDefault();
			if (display != null) {
				final ODCModelPageDataNode target=this;
				// asyncExec defers the rebuild to the UI thread until the current notification has
				// finished.
				display.asyncExec(
							new Runnable() {
								public void run() {
									target.updateModel();
								}
							});
			}
		}
	} 

	/*
	 * @see com.ibm.etools.webtools.pagedatamodel.api.IPageDataChangeListener#nodeRemoved(com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode, com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode)
	 * Handles removal of this model page data node.
	 */
	public void nodeRemoved(IPageDataNode parent, IPageDataNode removed) {
		// Only this node's own removal matters. The listener and the DOM adapter are detached
		// before the warning check.
		if (removed!=this) 
		  return;
		IPageDataNotifier notifier=getPageDataModel().getPageDataNotifier();
		notifier.removePageDataChangedListener(this);
		
		IDOMNode removedNode = null;
		if (removed instanceof ISSEPageDataNode)
			removedNode = ((ISSEPageDataNode)removed).getDOMNode();
		IPageDataNodeProvider provider = new ODCPageDataNodeProvider();
		String key = PageDataModelUtil.createUniqueAdapterKey(provider);
		INodeAdapter adapter = removedNode.getExistingAdapter(key);
		if (adapter!=null)
			removedNode.removeAdapter(adapter);
		// Clearing valid makes the warning check run at most once per successful build.
		if (!valid) return;
		valid = false;
		
		//client data node removed
		Display curDisplay = Display.getCurrent();
		// Display.getCurrent is null off the UI thread, and then no check is scheduled.
		if (curDisplay!=null) {
			Runnable checker = new ModelRmChecker(this);
			curDisplay.asyncExec(checker);
		}
	}
	
	//This asyncExec runnable is to check if there is still ODC data model
	//when a ClientData node is removed.
	//If not, show a warning dialog
	private class ModelRmChecker implements Runnable {
		/**
		 * The values are captured at removal time, because the removed node is not consulted again
		 * when the check runs.
		 */
		private String mediatorPath; //from the ODC model page data node
		private String modelName; 
		private String id;
		private IPageDataModel model;
		
		public ModelRmChecker(ODCModelPageDataNode removedNode) {
			this.model = removedNode.getPageDataModel();
			this.modelName = removedNode.getModelName();
			this.id = removedNode.getId();
			this.mediatorPath = removedNode.getMediatorPath();
		}

		public void run() {
			// A node without a mediator path has no model to warn about.
			if (mediatorPath==null || mediatorPath.length()==0) return;
			// The model counts as still present if a top-level ODC model node has the same
			// mediator path, model name and id.
			List nodeList = model.getRoot().getChildren();
			int numNodeList = (nodeList!=null) ? nodeList.size() : 0;
			for (int idx=0; idx<numNodeList; idx++) {
				Object item = nodeList.get(idx);
				if (item instanceof ODCModelPageDataNode) {
					ODCModelPageDataNode node = (ODCModelPageDataNode)item;
					if (mediatorPath.equals(node.getMediatorPath()) &&
							modelName.equals(node.getModelName()) &&
							id.equals(node.getId()) ){
						return;
					}
				}
			}
			//if model page data is not found
			//send warning message
			int style = SWT.ICON_WARNING | SWT.OK;
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		    MessageBox msgbox = new MessageBox(shell, style);
			msgbox.setText(Messages._WARN_ODC_TOOLS_ODCActionDelegateAdapter_0);
			msgbox.setMessage(Messages._WARN_ODC_TOOLS_ODCModelPageDataNode_1);
			msgbox.open();
		}
	}

	/**
	 * Changes to existing nodes do not trigger a rebuild; only additions and removal are handled.
	 */
	public void nodeChanged(final IPageDataNode originalNode,
							final IPageDataNode changedNode) {
	}
}
