<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<%@ taglib uri="http://www.ibm.com/jsf/BrowserFramework" prefix="odc"%>
<html>
<body>
<f:view>
<h:form id="form1">
	<odc:dataGrid id="grid1" pageSize="10" styleClass="dataGrid">
		<odc:dataGridCol id="col1" attributeName="name" colHead="Name"/>
		<odc:dataGridCol id="col2" attributeName="price" colHead="Price"/>
	</odc:dataGrid>
	<odc:webService id="ws1" wsAlias="stock" wsdlURL="/wsdl/Stock.wsdl" webServiceOperation="getQuote">
		<odc:wsInput id="in1" value="#{pc_page.symbol}" attributeName="symbol" requestElementName="symbol"/>
		<odc:wsOutput id="out1" value="#{pc_page.quote}" attributeName="quote" responseElementName="quote"/>
	</odc:webService>
	<odc:buttonPanel id="bp1" alignContent="right"/>
</h:form>
</f:view>
</body>
</html>
