<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- view of /showuserdata.do: its form's fields, the action's messages and the lists it hands over --%>
<html><head><title>Showuserdata</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Showuserdata</h2>
<html:errors/>
<%@ include file="/jsps/lists.jspf" %>
<html:form action="/showuserdata">
<table>
<tr><td>username</td><td><html:text property="username"/></td></tr>
<tr><td>fullname</td><td><html:text property="fullname"/></td></tr>
<tr><td>email</td><td><html:text property="email"/></td></tr>
<tr><td>pictureUrl</td><td><html:text property="pictureUrl"/></td></tr>
<tr><td>beginDate</td><td><html:text property="beginDate"/></td></tr>
<tr><td>expireDate</td><td><html:text property="expireDate"/></td></tr>
</table>
</html:form>
</body></html>
