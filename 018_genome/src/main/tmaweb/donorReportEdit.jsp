<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Donor screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of donorReport) --%>
<c:set var="f" value="${requestScope.donorReportForm}"/>
<html><head><title>Donor</title></head><body>
<h1>Donor</h1>
<p><a href="MainMenu">Menu</a> | <a href="donorReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="donorReport.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
barcodeId <input type="text" name="barcodeId" value="${f.barcodeId}"/><br/>
corecomment <input type="text" name="corecomment" value="${f.corecomment}"/><br/>
date (dd.mm.yyyy) <input type="text" name="date" value="${f.date}"/><br/>
personId <jsp:include page="/select.jsp"><jsp:param name="name" value="personId"/><jsp:param name="list" value="DonorPersonArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
<input type="submit" value="Save"/>
</form>
<form action="donorReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>
<h2>Images</h2><c:forEach var="i" items="${sessionScope.DonorImagesArraylist}"><p>${i.imagename} <img src="GetImageServlet?ImageTable=Smallimage&amp;ImageID=${i.smallimage.smallimageId}"/></p></c:forEach>
<form action="donorReport.do" method="post" enctype="multipart/form-data"><input type="hidden" name="action" value="addImage"/>
<input type="hidden" name="formAction" value="CreateImage"/>
image <input type="file" name="donorimage"/> description <input type="text" name="imgdescr"/>
<jsp:include page="/select.jsp"><jsp:param name="name" value="capturedById"/><jsp:param name="list" value="DonorPersonArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include>
<input type="submit" value="Add image"/></form>
</body></html>
