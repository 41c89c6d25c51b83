<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: KMC job</title></head><body>
<h1>KMC job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="kmcinfo" scope="request">
<table class="info">
<tr><td>Clusters</td><td><bean:write name="kmcinfo" property="clusters" scope="request"/></td></tr>
<tr><td>Iterations</td><td><bean:write name="kmcinfo" property="iterations" scope="request"/></td></tr>
<tr><td>Converged</td><td><bean:write name="kmcinfo" property="ready" scope="request"/></td></tr>
<tr><td>Distance</td><td><bean:write name="kmcinfo" property="distanceFunctionString" scope="request" ignore="true"/></td></tr>
<tr><td>Time (ms)</td><td><bean:write name="kmcinfo" property="calculationTime" scope="request"/></td></tr>
</table>
</logic:present>
</body></html>
