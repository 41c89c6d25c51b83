<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Section screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of sectionReport) --%>
<c:set var="f" value="${requestScope.sectionReportForm}"/>
<html><head><title>Section</title></head><body>
<h1>Section</h1>
<p><a href="MainMenu">Menu</a> | <a href="sectionReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="sectionReport.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
number of cuts <input type="text" name="numberofcuts" value="${f.numberofcuts}"/><br/>
thickness <input type="text" name="thickness" value="${f.thickness}"/><br/>
date (dd.mm.yyyy) <input type="text" name="date" value="${f.date}"/><br/>
array block <jsp:include page="/select.jsp"><jsp:param name="name" value="arrayblockId"/><jsp:param name="list" value="SectionArrayblockArraylist"/><jsp:param name="key" value="arrayblockId"/><jsp:param name="label" value="name"/></jsp:include><br/>
storageId <jsp:include page="/select.jsp"><jsp:param name="name" value="storageId"/><jsp:param name="list" value="SectionStorageArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
microtometypeId <jsp:include page="/select.jsp"><jsp:param name="name" value="microtometypeId"/><jsp:param name="list" value="SectionMicrotometypeArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
cutterId <jsp:include page="/select.jsp"><jsp:param name="name" value="cutterId"/><jsp:param name="list" value="SectionCutterArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
customerId <jsp:include page="/select.jsp"><jsp:param name="name" value="customerId"/><jsp:param name="list" value="SectionCustomerArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
personId <jsp:include page="/select.jsp"><jsp:param name="name" value="personId"/><jsp:param name="list" value="SectionPersonArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
<input type="submit" value="Save"/>
</form>
<form action="sectionReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>
<h2>Images</h2><c:forEach var="i" items="${sessionScope.SectionImagesArraylist}"><p>${i.imagename} <img src="GetImageServlet?ImageTable=Smallimage&amp;ImageID=${i.smallimage.smallimageId}"/>
 <a href="sectionReport.do?action=startGridding&amp;SectionImageID=${i.sectionimageId}">grid</a></p></c:forEach>
<form action="sectionReport.do" method="post" enctype="multipart/form-data"><input type="hidden" name="action" value="addImage"/>
<button type="submit" name="formAction" value="NewDye">Choose the dyeing method</button>
image <input type="file" name="sectionimage"/> description <input type="text" name="imgdescr"/>
<jsp:include page="/select.jsp"><jsp:param name="name" value="dyeId"/><jsp:param name="list" value="SectionDeyArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include>
<jsp:include page="/select.jsp"><jsp:param name="name" value="capturedById"/><jsp:param name="list" value="SectionPersonArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include>
<jsp:include page="/select.jsp"><jsp:param name="name" value="stainingId"/><jsp:param name="list" value="SectionStainingArraylist"/><jsp:param name="key" value="stainingId"/><jsp:param name="label" value="stainingname"/></jsp:include>
<button type="submit" name="formAction" value="CreateImage">Add image</button></form>
<p><a href="sectionReport.do?action=createEdit&amp;formAction=AddImage">New image</a></p>
<p><a href="sectionReport.do?action=viewAlgorithms&amp;sectionReportId=${sessionScope.sectionReportVO.sectionId}">Algorithms</a> | <a href="sectionReport.do?action=viewResults&amp;sectionReportId=${sessionScope.sectionReportVO.sectionId}">Results</a></p>
</body></html>
