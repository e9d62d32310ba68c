/* Stand-in for RAD's Page Data model interface com.ibm.etools.webtools.pagedatamodel.api.IAdapter: an object attached to a data node, found by key. */
package com.ibm.etools.webtools.pagedatamodel.api;

public interface IAdapter {
	boolean isAdapterFor(Object key);
}
