<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Array type screen: create, show, change, delete (the forwards successViewEdit, failureNew and the input of arraytypeReport) --%>
<c:set var="f" value="${requestScope.arraytypeReportForm}"/>
<html><head><title>Array type</title></head><body>
<h1>Array type</h1>
<p><a href="MainMenu">Menu</a> | <a href="arraytypeReport.do?action=findAll">List</a></p>
<jsp:include page="/errors.jsp"/>
<form action="arraytypeReportEdit.do" method="post">
<input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="${sessionScope.submitName == 'create' ? 'New' : 'CreateEdit'}"/>
arrayname <input type="text" name="arrayname" value="${f.arrayname}"/><br/>
rows <input type="text" name="rows" value="${f.rows}"/><br/>
cols <input type="text" name="cols" value="${f.cols}"/><br/>
rowoffset <input type="text" name="rowoffset" value="${f.rowoffset}"/><br/>
coloffset <input type="text" name="coloffset" value="${f.coloffset}"/><br/>
corediameter <input type="text" name="corediameter" value="${f.corediameter}"/><br/>
<input type="submit" value="Save"/>
</form>
<form action="arraytypeReport.do" method="post"><input type="hidden" name="action" value="createEdit"/>
<input type="hidden" name="formAction" value="Delete"/><input type="submit" value="Delete"/></form>
<p><a href="arraytypeReport.do?action=viewLayout">Layout</a></p>
</body></html>
