<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: HCL job</title></head><body>
<h1>HCL job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<logic:present name="info" scope="request">
<table>
<tr><td>Data set</td><td><bean:write name="info" property="jobName" scope="request" ignore="true"/></td></tr>
<tr><td>Linkage</td><td><bean:write name="info" property="calculationMethod" scope="request" ignore="true"/></td></tr>
<tr><td>Distance</td><td><bean:write name="info" property="distanceFunction" scope="request" ignore="true"/></td></tr>
<tr><td>Time</td><td><bean:write name="info" property="calculationTime" scope="request" ignore="true"/></td></tr>
</table>
</logic:present>
</body></html>
