<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /addToInstituteAdmin.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Add To Institute Admin</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Add To Institute Admin</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/addToInstituteAdmin">
<table>
<tr><td>institute</td><td><html:text property="institute"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.viewEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.createEdit"/></html:submit>
</html:form>
</body></html>
