<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /project.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Project</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Project</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/project">
<table>
<tr><td>description</td><td><html:text property="description"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>descriptionSelected</td><td><html:text property="descriptionSelected"/></td></tr>
<tr><td>groupsSelected</td><td><html:text property="groupsSelected"/></td></tr>
<tr><td>idSelected</td><td><html:text property="idSelected"/></td></tr>
<tr><td>nameSelected</td><td><html:text property="nameSelected"/></td></tr>
<tr><td>usersSelected</td><td><html:text property="usersSelected"/></td></tr>
<tr><td>formAction</td><td><html:text property="formAction"/></td></tr>
<tr><td>uid</td><td><html:text property="uid"/></td></tr>
<tr><td>readGroupId</td><td><html:text property="readGroupId"/></td></tr>
<tr><td>writeGroupId</td><td><html:text property="writeGroupId"/></td></tr>
</table>
<html:submit property="method"><bean:message key="action.display"/></html:submit>
<html:submit property="method"><bean:message key="action.hide"/></html:submit>
<html:submit property="method"><bean:message key="action.findAll"/></html:submit>
<html:submit property="method"><bean:message key="action.viewEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.createEdit"/></html:submit>
<html:submit property="method"><bean:message key="action.update"/></html:submit>
<html:submit property="method"><bean:message key="action.delete"/></html:submit>
<html:submit property="method"><bean:message key="action.deleteFinally"/></html:submit>
</html:form>
</body></html>
