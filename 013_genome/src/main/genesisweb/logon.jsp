<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: log on</title></head><body>
<h1>Genesis web</h1>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<html:form action="/logon" focus="username">
<table>
<tr><td>User name</td><td><html:text property="username"/></td></tr>
<tr><td>Password</td><td><html:password property="password" redisplay="false"/></td></tr>
</table>
<html:submit value="Log on"/>
</html:form>
</body></html>
