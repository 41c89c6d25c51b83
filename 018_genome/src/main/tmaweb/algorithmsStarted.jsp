<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%-- The algorithms of a section (SectionReportAction.viewAlgorithms): start the chosen ones, or the red/green
     calibration. --%>
<html><head><title>${sessionScope.FullTitle}</title></head><body>
<h1>${sessionScope.FullTitle}</h1>
<p class="success">The algorithms are started.</p>
<jsp:include page="/errors.jsp"/>
<form action="algorithmReport.do" method="post">
<input type="hidden" name="action" value="startAlgorithms"/>
<input type="hidden" name="sectionId" value="${sessionScope.StartAlgorithmSectionId}"/>
<table border="1"><tr><th></th><th>algorithm</th><th>version</th><th>performed</th></tr>
<c:forEach var="a" items="${sessionScope.AlgorithmAlgorithminfosArraylist}">
<tr><td><input type="checkbox" name="algorithmstoexecute" value="${a.algoname}"/></td><td>${a.algoname}</td><td>${a.algoversion}</td><td><bean:message key="${a.isPerformed}"/></td></tr>
</c:forEach></table>
<button type="submit" name="formAction" value="StartAlgorithms">Start algorithms</button>
<button type="submit" name="formAction" value="StartCalibration">Red/green calibration</button>
</form>
<p><a href="sectionReport.do?action=viewResults&amp;sectionReportId=${sessionScope.StartAlgorithmSectionId}">Results</a> | <a href="MainMenu">Menu</a></p>
</body></html>
