<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Antibody screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of antibodyReport) --%>
<c:set var="f" value="${requestScope.antibodyReportForm}"/>
<html><head><title>Antibody</title></head><body>
<h1>Antibody</h1>
<p><a href="MainMenu">Menu</a> | <a href="antibodyReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="antibodyReport.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
antibodyname <input type="text" name="antibodyname" value="${f.antibodyname}"/><br/>
clonenumber <input type="text" name="clonenumber" value="${f.clonenumber}"/><br/>
antigenId <jsp:include page="/select.jsp"><jsp:param name="name" value="antigenId"/><jsp:param name="list" value="AntigenArraylist"/><jsp:param name="key" value="antigenId"/><jsp:param name="label" value="antigenname"/></jsp:include><br/>
companyId <jsp:include page="/select.jsp"><jsp:param name="name" value="companyId"/><jsp:param name="list" value="AntibodyCompanyArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
igtypeId <jsp:include page="/select.jsp"><jsp:param name="name" value="igtypeId"/><jsp:param name="list" value="AntibodyIgtypeArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
speciesId <jsp:include page="/select.jsp"><jsp:param name="name" value="speciesId"/><jsp:param name="list" value="AntibodySpeciesArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
typeId <jsp:include page="/select.jsp"><jsp:param name="name" value="typeId"/><jsp:param name="list" value="AntibodyTypeArraylist"/><jsp:param name="key" value="dataId"/><jsp:param name="label" value="datavalue"/></jsp:include><br/>
<input type="submit" value="Save"/>
</form>
<form action="antibodyReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>

</body></html>
