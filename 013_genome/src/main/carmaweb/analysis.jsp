<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: start</title></head><body>
<h1>Start the analysis</h1>
<html:errors/>
<bean:define id="aform" name="AnalysisForm" scope="request"/>
<html:form action="/analysis/start">
<input type="hidden" name="subaction" value="<bean:write name="subaction" scope="request"/>">
Name: <input type="text" name="analysisName" value="<bean:write name="aform" property="analysisName"/>"><br>
Description: <input type="text" name="description" value="<bean:write name="aform" property="description"/>"><br>
<html:checkbox property="saveRImage"/> save the R workspace <html:checkbox property="reduceVerbosity"/> less R code in the report<br>
<html:submit property="action"><bean:message key="button.start"/></html:submit>
</html:form>
</body></html>
