<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: GO mapping</title></head><body>
<h1>GO mapping: settings</h1>
<html:errors/>
<html:form action="/go/gomapping">
Ontologies: <html:checkbox property="mf"/> molecular function <html:checkbox property="bp"/> biological process <html:checkbox property="cc"/> cellular component<br>
p value cut-off: <html:text property="pcut"/> <html:checkbox property="drawDAG"/> draw the GO graph <html:checkbox property="colorP"/> colour by p value
<html:checkbox property="nrNotGO"/> count the genes without GO term<br>
Result file: <html:text property="filename"/><br>
Name: <html:text property="analysisName"/> Description: <html:text property="description"/><br>
<html:checkbox property="saveRImage"/> save the R workspace <html:checkbox property="reduceVerbosity"/> less R code in the report<br>
<html:submit property="action"><bean:message key="button.start"/></html:submit>
<html:submit property="action"><bean:message key="button.back"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
