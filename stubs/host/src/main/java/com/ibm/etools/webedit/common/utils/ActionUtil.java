/*
 * Stand-in for RAD's Page Designer class com.ibm.etools.webedit.common.utils.ActionUtil: reaches the edit domain of
 * the active page editor. The host driver sets it when it opens a page (the only place the active domain is kept).
 */
package com.ibm.etools.webedit.common.utils;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;

public class ActionUtil {
	private static HTMLEditDomain activeDomain;

	public static HTMLEditDomain getActiveHTMLEditDomain() {
		return activeDomain;
	}

	public static void setActiveHTMLEditDomain(HTMLEditDomain domain) {
		activeDomain = domain;
	}
}
