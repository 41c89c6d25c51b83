<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: normalized data</title></head><body>
<h1>Normalized expression values</h1>
<html:errors/>
<bean:define id="nform" name="NormalizedDataForm" scope="session"/>
<html:form action="/analysis/normalizeddata">
<logic:present name="files"><html:select property="file"><html:options name="files"/></html:select>
<html:submit property="action"><bean:message key="button.select"/></html:submit></logic:present>
<logic:present name="nform" property="lines">
<p>File <bean:write name="nform" property="file"/>: the columns of the samples</p>
<table>
<tr><logic:iterate id="s" name="nform" property="selected"><td><select name="selected"><option<logic:equal name="s" value="false"> selected</logic:equal>>false</option><option<logic:equal name="s" value="true"> selected</logic:equal>>true</option></select></td></logic:iterate></tr>
<logic:iterate id="l" name="nform" property="lines"><tr><logic:iterate id="c" name="l"><td><bean:write name="c"/></td></logic:iterate></tr></logic:iterate>
</table>
Decimal point: <html:text property="decimalPoint"/> <html:checkbox property="log2Transform"/> log2 transform<br>
<html:submit property="action"><bean:message key="button.next"/></html:submit>
</logic:present>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
