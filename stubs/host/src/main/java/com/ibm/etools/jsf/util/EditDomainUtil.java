/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.util.EditDomainUtil: the edit domain of the active page
 * (the one com.ibm.etools.webedit.common.utils.ActionUtil holds).
 */
package com.ibm.etools.jsf.util;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

public class EditDomainUtil {

	public static HTMLEditDomain getEditDomain() {
		return ActionUtil.getActiveHTMLEditDomain();
	}
}
