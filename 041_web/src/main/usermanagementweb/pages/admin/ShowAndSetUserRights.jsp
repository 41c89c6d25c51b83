<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showAndSetUserRights.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Show And Set User Rights</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Show And Set User Rights</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/showAndSetUserRights">
<table>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
</table>
<p>user <input type="text" name="username"/></p>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
