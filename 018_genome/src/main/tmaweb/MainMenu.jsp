<%-- The main menu of MainMenu.xml, as the MainMenu servlet lays it out (request attribute MainMenu). --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>TMA</title></head><body>
<h1>Tissue microarrays</h1>
<ul>
<c:forEach var="item" items="${requestScope.MainMenu}">
<li><a href="${item.link}">${item.text}</a></li>
</c:forEach>
</ul>
</body></html>
