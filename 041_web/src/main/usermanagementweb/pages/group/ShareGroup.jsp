<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /shareGroup.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Share Group</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Share Group</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/shareGroup">
<table>
<tr><td>application</td><td><html:text property="application"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.viewEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.createEdit"/></html:submit>
</html:form>
</body></html>
