package com.ibm.etools.jsf.client.pagedata.model;

/**
 * listener attached to client data model to get notified when  refreshed server data
 * is different with old data. 
 *
 * 
 */
public interface IClientDataChangedListener {

	/**
	 * model is changed
	 * @param node the node whose data changed
	 * @return true: need to continue to listen; false: stop to listen(the mediator can safely
	 *  remove the signal)
	 */
	public boolean modelChanged(IODCPageDataNode node);
}
