<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Antigen screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of antigenReport) --%>
<c:set var="f" value="${requestScope.antigenReportForm}"/>
<html><head><title>Antigen</title></head><body>
<h1>Antigen</h1>
<p><a href="MainMenu">Menu</a> | <a href="antigenReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="antigenReport.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
antigenname <input type="text" name="antigenname" value="${f.antigenname}"/><br/>
genname <input type="text" name="genname" value="${f.genname}"/><br/>
accession <input type="text" name="accession" value="${f.accession}"/><br/>
databaseID <jsp:include page="/select.jsp"><jsp:param name="name" value="databaseID"/><jsp:param name="list" value="AntigenDatabaseArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
<input type="submit" value="Save"/>
</form>
<form action="antigenReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
