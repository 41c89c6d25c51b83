<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The outcome of the tissue/donor import (forwards Insert and NoInsert): a line per row of the file. --%>
<html><head><title>Import tissues and donors</title></head><body>
<h1>Import tissues and donors</h1>
<p>${sessionScope.InsertMessage} ${sessionScope.InsertErrorMessage2}</p>
<table border="1">
<c:forEach var="row" items="${sessionScope.InsertDisplayVector}"><tr><td>${row.line}</td><td>${row.barcode}</td><td>${row.sample}</td><td>${row.morphology}</td><td>${row.topography}</td></tr></c:forEach>
<c:forEach var="row" items="${sessionScope.InsertErrorVector}"><tr><td>${row.line}</td><td>${row.barcode}</td><td>${row.sample}</td><td>${row.morphology}</td><td>${row.topography}</td></tr></c:forEach>
</table>
<p><a href="tissuesDonorInsert.do?action=display">Import another file</a> | <a href="MainMenu">Menu</a></p>
</body></html>
