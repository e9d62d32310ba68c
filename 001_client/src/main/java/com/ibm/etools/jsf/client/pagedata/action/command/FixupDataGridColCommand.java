package com.ibm.etools.jsf.client.pagedata.action.command;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.internal.pagedata.ClientDataUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;
import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * This command fixes up the dataGridCol tags inside dataGrid
 * 
  */
public class FixupDataGridColCommand extends EditRangeCommand {

	public final static String LABEL_FIXUP_DATAGRID = Messages._UI_ODC_TOOLS_PAGEDATA_FIX_UP_DATAGRID_COLUMNS_1;
	
	private Element dataGrid = null;
	private IPageDataNode dataSrc = null;

	/**
	 * @param dataGrid the dataGrid element
	 * @param dataSrc the data node the grid is bound to
	 */
	public FixupDataGridColCommand(Element dataGrid, IPageDataNode dataSrc) {
		super(LABEL_FIXUP_DATAGRID);
		this.dataGrid = dataGrid;
		this.dataSrc = dataSrc;
	}

	protected boolean canDoExecute() {
		if (dataGrid == null || dataSrc == null)
			 return false;
		return true;
	}

	protected void doExecute() {
		// move the dataGrid tag out of the DOM,
		// then fixup the children under the dataGrid
		// while it is outside the DOM,
		// then move the dataGrid back.
		Node parent = dataGrid.getParentNode();
		if (parent == null)
			parent = dataGrid.getOwnerDocument();
		Node nextSibling = dataGrid.getNextSibling();
		parent.removeChild(dataGrid);
		fixupDataGridCol();
		parent.insertBefore(dataGrid, nextSibling);
	}

	/**
	 * Syncs the dataGridCol children of the dataGrid element with the data source's single attributes.
	 */
	private void fixupDataGridCol() {
		Range range = getRange();
		Document doc = getDocument();
		List orgDataNodes = dataSrc.getChildren();
		if (doc == null || orgDataNodes == null)
			return;
 
		// loop through all data source, then create a list of single data nodes (not array object)
		// this list will be needed to create the new dataGridCol later
		List dataNodes = new ArrayList(orgDataNodes.size());
		for (int oidx = 0; oidx < orgDataNodes.size(); oidx++) {
			IPageDataNode node = (IPageDataNode) orgDataNodes.get(oidx);
			if (ClientDataUtil.isSingleAttribute(node))
				dataNodes.add(node);
		}
		
		// loop through the dataGrid element children
		// collect all the dataGridCol tags
		String colNodeName = (new StringBuffer(dataGrid.getPrefix())).append(':').append("dataGridCol").toString();
		List namelessNodes = new ArrayList(dataNodes.size());
		for (Node curNode = dataGrid.getFirstChild(); curNode != null; curNode = curNode.getNextSibling()) {
			if ("dataGridCol".equals(curNode.getLocalName()) && curNode instanceof Element && ODCTagUtil.isODCTag(curNode)) {
				Element curElem = (Element)curNode;
				String attName = curElem.getAttribute("attributeName");
				if(attName != null && attName.length() > 0){
					int foundIdx = findDataNode(dataNodes, attName);
					if (foundIdx >= 0) {
						dataNodes.remove(foundIdx);
					} else {
						// didn't find the data node name for column name, collect it and reuse
						namelessNodes.add(curNode);
					}
				} else {
					// collect it to be reuse
					namelessNodes.add(curNode);
				}
			}
		}
		
		// fixup attributes in old dataGridCol by renaming it
		int nodeIdx = 0;
		int dataIdx;
		for (dataIdx = 0; (nodeIdx < namelessNodes.size()) && (dataIdx < dataNodes.size()); dataIdx++) {
			IPageDataNode curData = (IPageDataNode)dataNodes.get(dataIdx);
			Object adapter = curData.getAdapter(IBindingAttribute.ADAPTER_KEY);
			if(adapter != null){
				String dataName = ((IBindingAttribute)adapter).getName(curData);
				Element curElem = (Element)namelessNodes.get(nodeIdx);
				String value = curElem.getAttribute("attributeName");
				if(!dataName.equals(value))
					curElem.setAttribute("attributeName", dataName);
				nodeIdx++;
			}
		}
		
		// remove extra dataGridCol
		for (; nodeIdx < namelessNodes.size(); nodeIdx++) {
			dataGrid.removeChild((Node)namelessNodes.get(nodeIdx));
		}
	
		// add missed columns
		for( ; dataIdx < dataNodes.size(); dataIdx++) {
			IPageDataNode curData = (IPageDataNode)dataNodes.get(dataIdx);
			Object adapter = curData.getAdapter(IBindingAttribute.ADAPTER_KEY);
			if(adapter != null){
				String dataName = ((IBindingAttribute)adapter).getName(curData);
				Element colElem = doc.createElement(colNodeName);
				if (colElem != null) {
					colElem.setAttribute("attributeName", dataName);
					colElem.setAttribute("readOnly", "true");
					dataGrid.appendChild(colElem);
				}
			}
		}
		
		// reset the range
		setRange(range);
		setLabel(LABEL_FIXUP_DATAGRID);

	}
	
	/**
	 * Returns the index of the node whose data name is dataName
	 * @param dataNodes
	 * @param dataName
	 * @return the index, or -1 if not found
	 */
	private int findDataNode(List dataNodes, String dataName) {
		for (int idx = 0; idx < dataNodes.size(); idx++) {
			IPageDataNode node = (IPageDataNode) dataNodes.get(idx);
			Object adapter = node.getAdapter(IBindingAttribute.ADAPTER_KEY);
			if (adapter != null) {
				String name = ((IBindingAttribute) adapter).getName(node);
				if (dataName.equals(name))
					return idx;
			}
		}
		return -1;
	}

	protected boolean bufferModelEvent() {
		return true;
	}
}
