<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Tissue screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of tissuesReport) --%>
<c:set var="f" value="${requestScope.tissuesReportForm}"/>
<html><head><title>Tissue</title></head><body>
<h1>Tissue</h1>
<p><a href="MainMenu">Menu</a> | <a href="tissuesReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="tissuesReport.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
sampleid <input type="text" name="sampleid" value="${f.sampleid}"/><br/>
tissuecomment <input type="text" name="tissuecomment" value="${f.tissuecomment}"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="tissuesReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
