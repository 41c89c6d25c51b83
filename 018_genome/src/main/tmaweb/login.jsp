<%@ page contentType="text/html" %>
<html><head><title>TMA login</title></head><body>
<h1>Tissue microarrays: login</h1>
<jsp:include page="/errors.jsp"/>
<form action="loginAction.do" method="post">
User <input type="text" name="username"/>
Password <input type="password" name="password"/>
<input type="submit" value="Login"/>
</form>
</body></html>
