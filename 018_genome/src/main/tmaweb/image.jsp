<%@ page contentType="text/html" %>
<%-- A donor image with its punches (DonorReportAction.viewImage). --%>
<html><head><title>Donor ${sessionScope.DonorBarcode}</title></head><body>
<h1>Donor ${sessionScope.DonorBarcode}</h1>
${sessionScope.ImageMap}
<img src="${pageContext.request.contextPath}/${sessionScope.ImagePath}" usemap="#map"/>
<p><a href="donorReport.do?action=findAll">Donors</a></p>
</body></html>
