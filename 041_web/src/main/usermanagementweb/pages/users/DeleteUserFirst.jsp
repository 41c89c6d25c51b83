<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /deleteUserFirst.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Delete User First</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Delete User First</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/deleteUserFirst">
<table>
<tr><td>username</td><td><html:text property="username"/></td></tr>
</table>
</html:form>
</body></html>
