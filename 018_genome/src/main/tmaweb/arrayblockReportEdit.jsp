<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Array block screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of arrayblockReport) --%>
<c:set var="f" value="${requestScope.arrayblockReportForm}"/>
<html><head><title>Array block</title></head><body>
<h1>Array block</h1>
<p><a href="MainMenu">Menu</a> | <a href="arrayblockReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="arrayblockReport.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
barcodeId <input type="text" name="barcodeId" value="${f.barcodeId}"/><br/>
name <input type="text" name="name" value="${f.name}"/><br/>
date (dd.mm.yyyy) <input type="text" name="date" value="${f.date}"/><br/>
arraytypeId <jsp:include page="/select.jsp"><jsp:param name="name" value="arraytypeId"/><jsp:param name="list" value="ArrayblockArraytypArraylist"/><jsp:param name="key" value="arraytypeId"/><jsp:param name="label" value="arrayname"/></jsp:include><br/>
customerId <jsp:include page="/select.jsp"><jsp:param name="name" value="customerId"/><jsp:param name="list" value="ArrayblockCustomerArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
csv <input type="file" name="csv"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="arrayblockReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>
<p>${sessionScope.ArrayblockInsertMessage}</p><p><a href="arrayblockReport.do?action=viewSections&amp;arrayblockReportId=${sessionScope.arrayblockReportVO.arrayblockId}">Sections</a> | <a href="arrayblockReport.do?action=viewDonors&amp;arrayblockReportId=${sessionScope.arrayblockReportVO.arrayblockId}">Donors</a> | <a href="arrayblockReport.do?action=viewLayout&amp;arrayblockReportId=${sessionScope.arrayblockReportVO.arrayblockId}">Layout</a> | <a href="sectionReport.do?action=new">New sections</a></p>
</body></html>
