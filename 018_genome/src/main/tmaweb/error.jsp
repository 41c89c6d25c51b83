<%@ page contentType="text/html" %>
<html><head><title>TMA</title></head><body>
<h1>Tissue microarrays</h1>
<jsp:include page="/errors.jsp"/>
<p><a href="MainMenu">Menu</a></p>
</body></html>
