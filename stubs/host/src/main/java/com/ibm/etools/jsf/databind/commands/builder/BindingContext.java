/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.databind.commands.builder.BindingContext: what a drop of
 * page data binds: the bean node and its selected property nodes, the reference of the bean (its binding
 * attribute's reference string to begin with), the attribute of the target tag, the code generation model.
 */
package com.ibm.etools.jsf.databind.commands.builder;

import com.ibm.etools.webtools.pagedatamodel.api.IPageDataNode;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.IBindingAttribute;
import com.ibm.etools.webtools.pagedatamodel.databinding.api.ICodeGenModel;

public class BindingContext {
	private IPageDataNode beanNode;
	private IPageDataNode[] propertyNodes;
	private String beanName;
	private String targetAttribute;
	private ICodeGenModel model;

	public BindingContext(IPageDataNode beanNode, IPageDataNode[] propertyNodes, String targetAttribute, ICodeGenModel model) {
		this.beanNode = beanNode;
		this.propertyNodes = propertyNodes != null ? propertyNodes : new IPageDataNode[0];
		this.targetAttribute = targetAttribute;
		this.model = model;
		IBindingAttribute attr = beanNode != null ? (IBindingAttribute) beanNode.getAdapter(IBindingAttribute.ADAPTER_KEY) : null;
		beanName = attr != null ? attr.getReferenceString(beanNode) : null;
	}

	public IPageDataNode getBeanNode() {
		return beanNode;
	}

	public IPageDataNode[] getPropertyNodes() {
		return propertyNodes;
	}

	/** The names (binding attribute names) of the property nodes. */
	public String[] getPropertyNames() {
		String[] names = new String[propertyNodes.length];
		for (int i = 0; i < names.length; i++) {
			IBindingAttribute attr = (IBindingAttribute) propertyNodes[i].getAdapter(IBindingAttribute.ADAPTER_KEY);
			names[i] = attr != null ? attr.getName(propertyNodes[i]) : null;
		}
		return names;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	/** The attribute of the target tag that gets the reference ("value" when none was given). */
	public String getTargetAttribute() {
		return targetAttribute != null ? targetAttribute : "value";
	}

	public ICodeGenModel getModel() {
		return model;
	}

	public void setModel(ICodeGenModel model) {
		this.model = model;
	}
}
