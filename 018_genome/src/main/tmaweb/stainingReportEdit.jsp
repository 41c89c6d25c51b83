<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Staining screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of stainingReport) --%>
<c:set var="f" value="${requestScope.stainingReportForm}"/>
<html><head><title>Staining</title></head><body>
<h1>Staining</h1>
<p><a href="MainMenu">Menu</a> | <a href="stainingReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="stainingReport.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
stainingname <input type="text" name="stainingname" value="${f.stainingname}"/><br/>
comment <input type="text" name="comment" value="${f.comment}"/><br/>
date (dd.mm.yyyy) <input type="text" name="date" value="${f.date}"/><br/>
colorId <jsp:include page="/select.jsp"><jsp:param name="name" value="colorId"/><jsp:param name="list" value="StainingColorArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
antibodyId <jsp:include page="/select.jsp"><jsp:param name="name" value="antibodyId"/><jsp:param name="list" value="StainingAntibodyArraylist"/><jsp:param name="key" value="antibodyId"/><jsp:param name="label" value="antibodyname"/></jsp:include><br/>
antigenId <jsp:include page="/select.jsp"><jsp:param name="name" value="antigenId"/><jsp:param name="list" value="StainingAntigenArraylist"/><jsp:param name="key" value="antigenId"/><jsp:param name="label" value="antigenname"/></jsp:include><br/>
stainingprotocol <input type="file" name="stainingprotocol"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="stainingReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>
<p><a href="GetFileServlet?FileTable=Staining&amp;ID=${f.stainingId}">Protocol</a></p>
</body></html>
