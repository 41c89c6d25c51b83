<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>User management: login</title></head><body>
<h2>User management: login</h2>
<html:errors/>
<html:form action="/login">
<table>
<tr><td>User name</td><td><html:text property="username"/></td></tr>
<tr><td>Password</td><td><html:password property="password" redisplay="false"/></td></tr>
</table>
<input type="submit" value="Login"/>
</html:form>
<p><a href="<%= request.getContextPath() %>/pages/admin/ChangePassword.jsp">Change your password</a></p>
</body></html>
