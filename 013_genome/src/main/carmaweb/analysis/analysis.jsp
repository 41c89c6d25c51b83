<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: analysis</title></head><body>
<h1>The analysis</h1>
<html:errors/>
<bean:define id="analysis" name="RAnalysis" scope="session"/>
<h2>Steps</h2>
<ul><logic:iterate id="h" name="analysis" property="history"><li><bean:write name="h"/></li></logic:iterate></ul>
<logic:equal name="analysis" property="type" value="affymetrix">
<html:form action="/analysis/affyteststat"><html:submit property="action"><bean:message key="button.next"/></html:submit> test statistics</html:form>
<html:form action="/analysis/affyfoldchange"><html:submit property="action"><bean:message key="button.next"/></html:submit> fold change</html:form>
<html:form action="/analysis/pcg"><html:submit property="action"><bean:message key="button.next"/></html:submit> positive control genes</html:form>
</logic:equal>
<logic:equal name="analysis" property="type" value="twocolor">
<html:form action="/analysis/arrayfoldchange"><html:submit property="action"><bean:message key="button.next"/></html:submit> fold change</html:form>
</logic:equal>
<logic:equal name="analysis" property="type" value="abi">
<html:form action="/analysis/abiteststat"><html:submit property="action"><bean:message key="button.next"/></html:submit> test statistics</html:form>
<html:form action="/analysis/abifoldchange"><html:submit property="action"><bean:message key="button.next"/></html:submit> fold change</html:form>
</logic:equal>
<logic:equal name="analysis" property="type" value="normalizeddata">
<html:form action="/analysis/normalizeddatateststat"><html:submit property="action"><bean:message key="button.next"/></html:submit> test statistics</html:form>
<html:form action="/analysis/normalizeddatafoldchange"><html:submit property="action"><bean:message key="button.readFile"/></html:submit> fold change</html:form>
</logic:equal>
<h2>Start</h2>
<html:form action="/analysis/start">
Name: <html:text property="analysisName"/><br>
Description: <html:text property="description"/><br>
<html:checkbox property="saveRImage"/> save the R workspace <html:checkbox property="reduceVerbosity"/> less R code in the report<br>
<html:submit property="action"><bean:message key="button.start"/></html:submit>
</html:form>
</body></html>
