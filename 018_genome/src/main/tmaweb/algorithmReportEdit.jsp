<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Algorithm screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of algorithmReport) --%>
<c:set var="f" value="${requestScope.algorithmReportForm}"/>
<html><head><title>Algorithm</title></head><body>
<h1>Algorithm</h1>
<p><a href="MainMenu">Menu</a> | <a href="algorithmReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="algorithmReport.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
algorithmname <input type="text" name="algorithmname" value="${f.algorithmname}"/><br/>
version <input type="text" name="version" value="${f.version}"/><br/>
jarfile <input type="file" name="jarfile"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="algorithmReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
