<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /addDelApplication.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Add Del Application</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Add Del Application</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/addDelApplication">
<table>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
<tr><td>message</td><td><html:text property="message"/></td></tr>
<tr><td>realmToAdd</td><td><html:text property="realmToAdd"/></td></tr>
<tr><td>passwordHash</td><td><html:password property="passwordHash"/></td></tr>
<tr><td>applicationPassword</td><td><html:password property="applicationPassword"/></td></tr>
</table>
<p>application to delete <input type="text" name="realm"/> <input type="submit" name="action" value="delete"/></p>
<input type="submit" name="create" value="Submit"/>
</html:form>
</body></html>
