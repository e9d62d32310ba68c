<%-- Stand-in for the Rich Text Editor's run-time (the editor the starter page makes): its starter JSP. RichTextRenderer writes the hidden field rte_formItem,
     sets the rte_* request attributes and includes this page, which draws the editor. --%><%@ page pageEncoding="UTF-8" %><%!
	static String size(Object s) {
		String v = s == null ? "" : s.toString().trim();
		return v.length() > 0 && Character.isDigit(v.charAt(v.length() - 1)) ? v + "px" : v;
	}
%><%
	String name = (String) request.getAttribute("rte_name");
	boolean edit = !"view".equals(request.getAttribute("rte_mode"));
	String controls = (String) request.getAttribute("rte_controls");
	String tabindex = (String) request.getAttribute("rte_tabindex");
	String css = (String) request.getAttribute("rte_cssPath");
	String locale = String.valueOf(request.getAttribute("rte_locale")).replaceFirst("_$", "").replace('_', '-');
%>
<link rel="stylesheet" type="text/css" href="<%= request.getContextPath() + css %>">
<div id="<%= name %>" class="rte" lang="<%= locale %>" style="width:<%= size(request.getAttribute("rte_width")) %>">
<% if (edit && controls != null) {
	String[] files = controls.split(",");
	for (int i = 0; i < files.length; i++) {
		String key = files[i].trim().replaceFirst("^toolbar_", "").replaceFirst("\\.jsp$", "");
		if (key.length() == 0) continue;
		String[] cmds = "lists".equals(key) ? new String[] { "insertOrderedList", "insertUnorderedList" }
			: new String[] { "bold", "italic", "underline" };
%><div class="rteToolbar rteToolbar_<%= key %>"><% for (int j = 0; j < cmds.length; j++) { %><button type="button" onclick="IBM_RTE_exec('<%= name %>', '<%= cmds[j] %>')"><%= cmds[j] %></button><% } %></div>
<% } } %><div id="<%= name %>_area" class="rteArea" contenteditable="<%= edit %>"<%= tabindex != null ? " tabindex=\"" + tabindex + "\"" : "" %> style="height:<%= size(request.getAttribute("rte_height")) %>"></div>
</div>
<script type="text/javascript">
if (!window.IBM_RTE_setEditorHTML) {
	window.IBM_RTE_fields = {};
	window.IBM_RTE_setEditorHTML = function(name, html) {
		var area = document.getElementById(name + "_area"), field = document.getElementById(IBM_RTE_fields[name]);
		area.innerHTML = html;
		if (field && field.form) field.form.addEventListener("submit", function() { field.value = area.innerHTML; });
	};
	window.IBM_RTE_exec = function(name, cmd) {
		document.getElementById(name + "_area").focus();
		document.execCommand(cmd, false, null);
	};
}
IBM_RTE_fields['<%= name %>'] = '<%= request.getAttribute("rte_formItem") %>';
<%= request.getAttribute("rte_listener") %>;
</script>
