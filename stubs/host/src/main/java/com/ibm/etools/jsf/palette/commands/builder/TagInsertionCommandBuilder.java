/*
 * Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.palette.commands.builder.TagInsertionCommandBuilder: adds to
 * a compound command the insertion of a taglib tag at the selection, with the page's prefix for the taglib (the
 * given prefix when the page declares none) and the attributes ("id" first, the others by name).
 */
package com.ibm.etools.jsf.palette.commands.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.InsertSolidCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;

public class TagInsertionCommandBuilder {

	public static void buildCommand(JsfCompoundCommand command, String uri, String prefix, String tagName, Map attributes) {
		String pagePrefix = null;
		HTMLEditDomain domain = ActionUtil.getActiveHTMLEditDomain();
		if (domain != null && domain.getActiveModel() != null)
			pagePrefix = TaglibPrefixUtil.getMapperUtil(domain.getActiveModel().getDocument()).getPrefixForUri(uri);
		if (pagePrefix != null)
			prefix = pagePrefix;
		CustomTagFactory factory = new CustomTagFactory(prefix != null && prefix.length() > 0 ? prefix + ":" + tagName : tagName);
		if (attributes != null) {
			List names = new ArrayList(attributes.keySet());
			Collections.sort(names);
			if (names.remove("id"))
				names.add(0, "id");
			for (int i = 0; i < names.size(); i++) {
				Object value = attributes.get(names.get(i));
				factory.pushAttribute((String) names.get(i), value != null ? value.toString() : null);
			}
		}
		command.append(new InsertSolidCommand(factory));
	}
}
