<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: Affymetrix preprocessing</title></head><body>
<h1>Affymetrix GeneChip preprocessing</h1>
<html:errors/>
<html:form action="/analysis/affynormalization">
Method: <html:select property="normMethod">
  <html:option value="rma">RMA</html:option><html:option value="justRMA">justRMA</html:option>
  <html:option value="mas5">MAS5</html:option><html:option value="gcrma">gcRMA</html:option>
  <html:option value="justGCRMA">justGCRMA</html:option><html:option value="custom">custom</html:option></html:select><br>
MAS5 scaling: <html:text property="mas5Scaling"/> <html:checkbox property="mas5Calls"/> MAS5 present calls<br>
Custom: background <html:text property="custom_bg"/> normalization <html:text property="custom_norm"/>
 PM correction <html:text property="custom_pmc"/> summary <html:text property="custom_exp"/><br>
<html:checkbox property="preHisto"/> histogram of the raw data <html:checkbox property="preBox"/> boxplot of the raw data<br>
<html:checkbox property="postHisto"/> histogram of the preprocessed data <html:checkbox property="postBox"/> boxplot of the preprocessed data<br>
<html:checkbox property="saveExpression"/> save the expression values<br>
<html:submit property="action"><bean:message key="button.update"/></html:submit>
<html:submit property="action"><bean:message key="button.analysis"/></html:submit>
</html:form>
</body></html>
