<%@ page contentType="text/html" %>
<%-- Sharing of a record with other users (SharingAction, forward Display). --%>
<html><head><title>Sharing</title></head><body>
<h1>Sharing</h1>
<jsp:include page="/errors.jsp"/>
<form action="sharing.do" method="post">
<input type="hidden" name="action" value="submit"/>
<input type="hidden" name="id" value="${param.SharingItemId}"/>
<input type="hidden" name="returnPage" value="${param.ReturnPage}"/>
Users (comma-separated) <input type="text" name="users"/> <input type="submit" value="Share"/>
</form>
<p><a href="MainMenu">Menu</a></p>
</body></html>
