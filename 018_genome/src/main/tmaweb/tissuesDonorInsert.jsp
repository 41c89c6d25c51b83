<%@ page contentType="text/html" %>
<%-- The tissue/donor import from a CSV file (TissuesDonorInsertAction, forward Display). --%>
<html><head><title>Import tissues and donors</title></head><body>
<h1>Import tissues and donors</h1>
<p>${sessionScope.InsertErrorMessage}</p>
<form action="tissuesDonorInsert.do?action=submit" method="post" enctype="multipart/form-data">
date <input type="text" name="date" value="${sessionScope.date}"/>
person <jsp:include page="/select.jsp"><jsp:param name="name" value="personID"/><jsp:param name="list" value="DonorPersonArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include>
file <input type="file" name="csvfile"/> <input type="submit" value="Import"/>
</form>
<p><a href="MainMenu">Menu</a></p>
</body></html>
