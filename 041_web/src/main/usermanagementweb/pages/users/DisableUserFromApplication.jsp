<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /disableUserFromApplication.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Disable User From Application</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Disable User From Application</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/disableUserFromApplication">
<table>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
