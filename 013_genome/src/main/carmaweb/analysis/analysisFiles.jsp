<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: files of the analysis</title></head><body>
<h1>Files of the analysis</h1>
<html:errors/>
<bean:define id="analysis" name="RAnalysis" scope="session"/>
<ul><logic:iterate id="f" name="analysis" property="files">
  <li><bean:write name="f"/> <a href="<%= request.getContextPath() %>/analysis/dispatch.do?action=remove&amp;file=<bean:write name="f"/>">remove</a></li>
</logic:iterate></ul>
<logic:present name="add">
<html:form action="/analysis/dispatch">
<html:select property="addFile"><html:options name="AnalysisFiles" property="availableFiles"/></html:select>
<html:submit property="action"><bean:message key="button.add"/></html:submit>
</html:form>
</logic:present>
<logic:equal name="TYPE" scope="session" value="affymetrix">
<html:form action="/analysis/affynormalization"><html:submit property="action"><bean:message key="button.next"/></html:submit></html:form>
</logic:equal>
<logic:equal name="TYPE" scope="session" value="twocolor">
<html:form action="/analysis/arraynormalization"><html:submit property="action"><bean:message key="button.toArrayNorm"/></html:submit></html:form>
</logic:equal>
</body></html>
