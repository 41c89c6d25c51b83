<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /setGroupAsAdmin.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Set Group As Admin</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Set Group As Admin</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/setGroupAsAdmin">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>application</td><td><html:text property="application"/></td></tr>
<tr><td>message</td><td><html:text property="message"/></td></tr>
<tr><td>groupname</td><td><html:text property="groupname"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
