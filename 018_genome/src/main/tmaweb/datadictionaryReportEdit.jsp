<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Data dictionary entry screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of datadictionaryReport) --%>
<c:set var="f" value="${requestScope.datadictionaryReportForm}"/>
<html><head><title>Data dictionary entry</title></head><body>
<h1>Data dictionary entry</h1>
<p><a href="MainMenu">Menu</a> | <a href="datadictionaryReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="datadictionaryReport.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
datatype <input type="text" name="datatype" value="${f.datatype}"/><br/>
datavalue <input type="text" name="datavalue" value="${f.datavalue}"/><br/>
datadescription <input type="text" name="datadescription" value="${f.datadescription}"/><br/>
disable <input type="text" name="disable" value="${f.disable}"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="datadictionaryReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
