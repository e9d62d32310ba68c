/*
 * Turns a selection of page data nodes into a SelectionEntryList ordered for code generation. Each
 * node's distance is the number of parent steps to its component node. When several nodes share
 * the smallest distance, their ancestors up to a common parent are added with smaller distances.
 * All entries are then sorted by ascending distance.
 */
package com.ibm.etools.jsf.client.pagedata.model;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenModelFactory;
import com.ibm.etools.webtools.pagedatamodel.databinding.CodeGenUtil;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntry;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.SelectionEntryList;
import com.ibm.etools.webtools.pagedatamodel.util.PageDataModelUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ODCCodeGenModelFactory extends CodeGenModelFactory {

	public SelectionEntryList normalizeSelection(IPageDataNode [] selNodes){
	   		
		if (selNodes == null)
			return null;
			
		SelectionEntryList theList = new SelectionEntryList(1);
		int baseline = -1;
		for (int i=0;i<selNodes.length;i++){
			IPageDataNode temp = selNodes[i];
			int dist=0;
			// Counts parent steps until a component node is reached; a component node itself gets
			// distance 0.
			while (!PageDataModelUtil.isComponentNode(temp)){ // should stop before component node
				temp = temp.getParent();
				dist++;
			}
			// Keeps the smallest distance seen as the baseline.
			if ((baseline == -1) || (baseline > dist)){baseline = dist;}
			theList.add(new SelectionEntry(selNodes[i],dist));
		}
		
		// Only nodes at the baseline distance are merged. For example, two nodes at distance 3
		// whose common parent is two levels up give their parents distance 2 and the common parent
		// distance 1.
		List tmp = theList.getNodesOfDistance(baseline);
		if (tmp != null && tmp.size() > 1){
			IPageDataNode commonParent = CodeGenUtil.findCommonParent(tmp);
			int dist=0;
			Iterator iter = tmp.iterator();
			while (iter.hasNext()){
				IPageDataNode node = null;
				node = ((IPageDataNode)iter.next()).getParent();
				dist = 0;
				
				while (node!=null){
					dist++;
					if (node == commonParent){break;}
					// The contains check keeps ancestors shared by several selected nodes from
					// being added twice.
					if (!theList.contains(node)){
						theList.add(new SelectionEntry(node,baseline - dist));
					}
					node = node.getParent();
				}
			}
			// Uses the dist reached by the last node walked to place the common parent.
			theList.add(new SelectionEntry(commonParent, baseline - dist));		
		}
		
		Comparator comp = new Comparator(){
				public int compare(Object o1, Object o2){
					// Ascending distance puts the common parent and ancestors before the selected
					// nodes below them.
					return ((SelectionEntry)o1).distance - ((SelectionEntry)o2).distance;
				}
		};
		Collections.sort(theList,comp);
		return theList;
  }

}
