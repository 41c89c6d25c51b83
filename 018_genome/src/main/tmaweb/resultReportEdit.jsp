<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of resultReport) --%>
<c:set var="f" value="${requestScope.resultReportForm}"/>
<html><head><title>Result</title></head><body>
<h1>Result</h1>
<p><a href="MainMenu">Menu</a> | <a href="resultReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="resultReport.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
resultname <input type="text" name="resultname" value="${f.resultname}"/><br/>
resultvalue <input type="text" name="resultvalue" value="${f.resultvalue}"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="resultReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
