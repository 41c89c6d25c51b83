<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /adduserstogroup.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Adduserstogroup</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Adduserstogroup</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/adduserstogroup">
<table>
<tr><td>withTemplate</td><td><html:text property="withTemplate"/></td></tr>
<tr><td>usernames</td><td><html:text property="usernames"/></td></tr>
<tr><td>groupname</td><td><html:text property="groupname"/></td></tr>
</table>
<p>user to add (ids2) <input type="text" name="ids2"/> user to remove (ids1) <input type="text" name="ids1"/></p>
<input type="hidden" name="action" value="submit"/>
<input type="submit" name="Update" value="Submit"/>
</html:form>
</body></html>
