<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: open</title></head><body>
<h1>Open a file</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<p>There is no classification or SVM file among the data sets; upload one:</p>
<jsp:include page="/upload.jsp"/>
</body></html>
