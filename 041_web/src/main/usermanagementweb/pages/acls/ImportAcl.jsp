<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /importAcl.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Import Acl</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Import Acl</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/importAcl">
<table>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
<tr><td>groupNr</td><td><html:text property="groupNr"/></td></tr>
<tr><td>resourceNr</td><td><html:text property="resourceNr"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.update"/></html:submit>
<html:submit property="method"><bean:message key="action.toggleGroup"/></html:submit>
<html:submit property="method"><bean:message key="action.toggleResource"/></html:submit>
<html:submit property="method"><bean:message key="action.allGroups"/></html:submit>
<html:submit property="method"><bean:message key="action.noneGroups"/></html:submit>
<html:submit property="method"><bean:message key="action.allResources"/></html:submit>
<html:submit property="method"><bean:message key="action.noneResources"/></html:submit>
<html:submit property="method"><bean:message key="action.allAcls"/></html:submit>
<html:submit property="method"><bean:message key="action.noneAcls"/></html:submit>
</html:form>
</body></html>
