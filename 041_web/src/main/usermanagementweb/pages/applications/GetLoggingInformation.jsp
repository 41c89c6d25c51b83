<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /getLoggingInformation.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Get Logging Information</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Get Logging Information</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/getLoggingInformation">
<table>
<tr><td>realm</td><td><html:text property="realm"/></td></tr>
</table>
<input type="submit" name="action" value="submit"/>
</html:form>
</body></html>
