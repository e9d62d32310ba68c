/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.utils.DocumentUtilFactory: makes the DocumentUtil of a model. */
package com.ibm.etools.webedit.utils;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

public class DocumentUtilFactory {
	public static DocumentUtil create(IDOMModel model, Object subModelContext) {
		return new DocumentUtil(model);
	}
}
