<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %><%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %><%@ taglib uri="http://www.ibm.com/jsf/rte" prefix="r" %>
<html><body><f:view><h:form id="form1">
<r:inputRichText id="rte1" value="#{textBean.text}" width="400" height="50%" tabindex="3"/>
<p>Echo: <h:outputText id="echo" value="#{textBean.text}"/></p>
</h:form></f:view></body></html>
