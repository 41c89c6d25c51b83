<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SVM job</title></head><body>
<h1>SVM job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="SVMForm" scope="session">
<table class="progress">
<tr><td>Job</td><td><bean:write name="SVMForm" property="file" scope="session" ignore="true"/> (<bean:write name="SVMForm" property="jobId" scope="session" ignore="true"/>)</td></tr>
<tr><td>Progress</td><td><bean:write name="SVMForm" property="progress" scope="session" ignore="true"/></td></tr>
<tr><td>State</td><td><bean:write name="SVMForm" property="progressstring" scope="session" ignore="true"/></td></tr>
<tr><td>Ready</td><td class="ready"><bean:write name="SVMForm" property="ready" scope="session" ignore="true"/></td></tr>
</table>
</logic:present>
<p>The job's node in the <a href="<%= request.getContextPath() %>/userinfo.do">navigation</a> shows its progress and result.</p>
</body></html>
