/*
 * Stand-in for the Eclipse WTP interface org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional.TLDDocument
 * (plug-in org.eclipse.jst.jsp.core, served by no registry): the content model of a JSP tag library, with its URI and
 * short name (the prefix its tags usually get).
 */
package org.eclipse.jst.jsp.core.internal.contentmodel.tld.provisional;

import org.eclipse.wst.xml.core.internal.contentmodel.CMDocument;

public interface TLDDocument extends CMDocument {

	String getUri();

	String getShortname();
}
