<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /getLogingInfoOfUser.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Get Loging Info Of User</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Get Loging Info Of User</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/getLogingInfoOfUser">
<table>
<tr><td>begin</td><td><html:text property="begin"/></td></tr>
<tr><td>end</td><td><html:text property="end"/></td></tr>
</table>
</html:form>
</body></html>
