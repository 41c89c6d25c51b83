<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: fold change</title></head><body>
<h1>Fold change</h1>
<html:errors/>
<bean:define id="fform" name="AffyFoldChangeForm" scope="session"/>
<ul><logic:iterate id="vo" name="fform" property="vos">
  <li><bean:write name="vo" property="comparisonName"/>: <bean:write name="vo" property="cy5Chip"/> against <bean:write name="vo" property="cy3Chip"/>, M cut-off <bean:write name="vo" property="mcutoff"/>
  <a href="<%= request.getContextPath() %>/analysis/affyfoldchange.do?action=<bean:message key="button.delete"/>&amp;id=<bean:write name="vo" property="id"/>">delete</a></li>
</logic:iterate></ul>
<form action="<%= request.getContextPath() %>/analysis/affyfoldchange.do" method="post">
Name: <input type="text" name="comparisonName"> Red (Cy5) chip: <select name="cy5Chip"><logic:iterate id="c" name="fform" property="availableChips"><option><bean:write name="c"/></option></logic:iterate></select>
Green (Cy3) chip: <select name="cy3Chip"><logic:iterate id="c" name="fform" property="availableChips"><option><bean:write name="c"/></option></logic:iterate></select>
M cut-off: <input type="text" name="mcutoff" value="1.0"> <input type="checkbox" name="drawMA" value="true"> MA plot <input type="checkbox" name="saveMA" value="true"> save M and A<br>
<html:submit property="action"><bean:message key="button.add"/></html:submit>
<html:submit property="action"><bean:message key="button.analysis"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</form>
</body></html>
