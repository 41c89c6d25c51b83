<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>CARMAweb: to Genesis web</title></head><body>
<h1>The file <bean:write name="GenesisFileForm" property="file"/> for Genesis web</h1>
<html:errors/>
<logic:present name="GenesisLink">
<p>Saved for Genesis web: <a href="/genesis/rwebfile.do?file=<bean:write name="GenesisLink" property="file"/>&amp;user=<bean:write name="GenesisLink" property="user"/>"><bean:write name="GenesisLink" property="file"/></a></p>
</logic:present>
<logic:notPresent name="GenesisLink">
<bean:define id="gform" name="GenesisFileForm" scope="session"/>
<html:form action="/file/genesisfile">
<table>
<tr><logic:iterate id="h" name="gform" property="header"><td><select name="toInclude"><option>false</option><option>true</option></select></td></logic:iterate></tr>
<logic:iterate id="l" name="gform" property="lines"><tr><logic:iterate id="c" name="l"><td><bean:write name="c"/></td></logic:iterate></tr></logic:iterate>
</table>
Unique ID: <html:select property="uniqueId"><html:options name="gform" property="ids"/></html:select>
Name: <html:select property="name"><html:options name="gform" property="names"/></html:select><br>
<html:submit property="action"><bean:message key="button.next"/></html:submit>
<html:submit property="action"><bean:message key="button.cancel"/></html:submit>
</html:form>
</logic:notPresent>
<a href="<%= request.getContextPath() %>/tree.jsp">menu</a>
</body></html>
