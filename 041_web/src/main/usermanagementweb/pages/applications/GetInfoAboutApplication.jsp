<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /getInfoAboutApplication.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Get Info About Application</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Get Info About Application</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/getInfoAboutApplication">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>defaultUser</td><td><html:text property="defaultUser"/></td></tr>
<tr><td>defaultGroup</td><td><html:text property="defaultGroup"/></td></tr>
<tr><td>passwordHash</td><td><html:password property="passwordHash"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.submit"/></html:submit>
<html:submit property="method"><bean:message key="action.toggle"/></html:submit>
<html:submit property="method"><bean:message key="action.viewEdit"/></html:submit>
</html:form>
</body></html>
