<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: GO mapping</title></head><body>
<h1>GO mapping: the gene file</h1>
<html:errors/>
<bean:define id="gform" name="GOMappingForm" scope="session"/>
<logic:equal name="gform" property="doAllFile" value="FALSE">
<p>The file of the genes (choose one):</p>
<ul><logic:iterate id="f" name="gform" property="availableFiles">
  <li><a href="<%= request.getContextPath() %>/go/gomapping.do?action=<bean:message key="button.readFile"/>&amp;file=<bean:write name="f"/>"><bean:write name="f"/></a></li>
</logic:iterate></ul>
</logic:equal>
<html:form action="/go/gomapping">
<logic:equal name="gform" property="doAllFile" value="TRUE">
<p>The file of all genes of the chip, the reference (or skip it):
<html:select property="allGoFile"><html:options name="gform" property="availableFiles"/></html:select>
<html:submit property="action"><bean:message key="button.readFile"/></html:submit></p>
<html:checkbox property="affy"/> all genes of the Affymetrix chip
<logic:present name="allChips"><html:select property="affyChip"><html:options name="allChips"/></html:select></logic:present>
</logic:equal>
<logic:present name="gform" property="lines">
<p>File <bean:write name="gform" property="goFile"/>:</p>
<table><logic:iterate id="l" name="gform" property="lines"><tr><logic:iterate id="c" name="l"><td><bean:write name="c"/></td></logic:iterate></tr></logic:iterate></table>
<logic:equal name="gform" property="doAllFile" value="FALSE">
EntrezGene (LocusLink) column: <html:select property="llColumn"><html:options name="gform" property="header"/></html:select>
<html:submit property="action"><bean:message key="button.next"/></html:submit>
</logic:equal>
<logic:equal name="gform" property="doAllFile" value="TRUE">
EntrezGene (LocusLink) column: <html:select property="allLlColumn"><html:options name="gform" property="header"/></html:select>
<input type="hidden" name="subaction" value="settings">
<html:submit property="action"><bean:message key="button.next"/></html:submit>
<html:submit property="action"><bean:message key="button.back"/></html:submit>
</logic:equal>
</logic:present>
<logic:equal name="gform" property="doAllFile" value="TRUE"><html:submit property="action"><bean:message key="button.skip"/></html:submit></logic:equal>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</body></html>
