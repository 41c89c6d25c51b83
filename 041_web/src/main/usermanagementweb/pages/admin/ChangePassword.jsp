<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>User management: change your password</title></head><body>
<h2>Change your password</h2>
<html:errors/>
<html:form action="/changePassword">
<table>
<tr><td>User name</td><td><html:text property="username"/></td></tr>
<tr><td>Old password</td><td><html:password property="oldPassword" redisplay="false"/></td></tr>
<tr><td>New password</td><td><html:password property="newPassword" redisplay="false"/></td></tr>
<tr><td>New password again</td><td><html:password property="newPassword2" redisplay="false"/></td></tr>
<tr><td>Change period</td><td><html:text property="changePeriod"/></td></tr>
</table>
<input type="submit" name="change" value="Change"/>
</html:form>
</body></html>
