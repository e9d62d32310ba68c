/*
 * Describes the webService tag's attributes: id, wsdlURL, wsAlias and webServiceOperation are
 * plain text, modelName opens a Class dialog, and any other name goes to the parent class.
 */
package com.ibm.etools.jsf.client.attrview.pages;

public class ODCWebServiceAllPage extends ODCAllPage {
	

	public ODCWebServiceAllPage() {
		super();
		// Names the tag this page describes.
		this.tagName = "webService";
	}
	
	public void fillAttributeDataMap(String attrName)
	{

		// Names match regardless of case, unlike the case-sensitive checks on the tree node page.
		if ("id".equalsIgnoreCase(attrName)) //$NON-NLS-1$
			{
			attrDataMap.put("Type", "CDATA"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		else
		if ("modelName".equalsIgnoreCase(attrName)) //$NON-NLS-1$
			{
			attrDataMap.put("Type", "Dialog"); //$NON-NLS-1$ //$NON-NLS-2$
			attrDataMap.put("DialogType", "Class"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		else
			if ("wsdlURL".equalsIgnoreCase(attrName)) //$NON-NLS-1$
				{
				attrDataMap.put("Type", "CDATA"); //$NON-NLS-1$ //$NON-NLS-2$
				}
		
		else if ("wsAlias".equalsIgnoreCase(attrName)) //$NON-NLS-1$
		{
			attrDataMap.put("Type", "CDATA"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if ("webServiceOperation".equalsIgnoreCase(attrName)) //$NON-NLS-1$
		{
			attrDataMap.put("Type", "CDATA"); //$NON-NLS-1$ //$NON-NLS-2$
		}
 

		else
			super.fillAttributeDataMap(attrName);
	}
}
