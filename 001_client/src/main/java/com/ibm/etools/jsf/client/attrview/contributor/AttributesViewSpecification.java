/*
 * Maps a DOM node to its attributes-view folder descriptor, either the regular folder or the "All"
 * folder.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;

import org.w3c.dom.Node;

public interface AttributesViewSpecification {

	public HTMLFolderDescriptor findFolder(Node node);
	public HTMLFolderDescriptor findAllFolder(Node node);

}
