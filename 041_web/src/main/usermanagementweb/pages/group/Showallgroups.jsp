<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showallgroups.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Showallgroups</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Showallgroups</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/showallgroups">
<table>
<tr><td>groupname</td><td><html:text property="groupname"/></td></tr>
<tr><td>activeApps</td><td><html:checkbox property="activeApps"/></td></tr>
<tr><td>inactiveApps</td><td><html:checkbox property="inactiveApps"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
