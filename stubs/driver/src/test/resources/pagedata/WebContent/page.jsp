<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<%@ taglib uri="http://www.ibm.com/jsf/BrowserFramework" prefix="odc"%>
<html><body><f:view><h:form id="form1">
<odc:dataGrid id="grid1"></odc:dataGrid>
<odc:tree id="tree1"></odc:tree>
</h:form></f:view></body></html>
