/*
 * Base for converter tags nested inside controls. Attributes are written through the base class,
 * and the tag is inserted with a solid insert command whose node factory uses the prefix the page
 * already binds to the converter's namespace.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.jsf.client.vct.command.ODCGenericNodeFactory;
import com.ibm.etools.jsf.client.vct.command.ODCNodeFactory;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

public abstract class ODCJSFConverter
extends AbstractODCControl {

	public ODCJSFConverter(String controlName) {
	}

	public void setConverterAttribute(String name, String val){
		setAttribute(name, val);
	}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCSolidCommand(nodeFactory);
	}

	protected ODCNodeFactory getNodeFactory(){
		ODCGenericNodeFactory factory = new ODCGenericNodeFactory();
		TaglibPrefixUtil util =
			TaglibPrefixUtil.getMapperUtil(getDocument());

		String preferredPrefix =
			util.getPrefixForUri(getNamespaceURI());

		// Example: if the page maps the subclass's namespace to "c", the factory uses "c"; if that
		// namespace is not mapped, it uses the subclass default, such as "f".
		if (preferredPrefix == null){
			preferredPrefix = getDefaultPrefix();
		}
		factory.setPreferredPrefix(preferredPrefix);
		
		return factory;
	}

	protected abstract String getNamespaceURI();
	protected abstract String getDefaultPrefix();

}
