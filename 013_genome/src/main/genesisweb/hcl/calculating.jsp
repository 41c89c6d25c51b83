<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: HCL job</title></head><body>
<h1>HCL job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<logic:present name="algosettings" scope="session">
<table class="progress">
<tr><td>Job</td><td><bean:write name="algosettings" property="jobName" scope="session" ignore="true"/> (<bean:write name="algosettings" property="jobId" scope="session" ignore="true"/>)</td></tr>
<tr><td>Progress</td><td><bean:write name="algosettings" property="progress" scope="session" ignore="true"/></td></tr>
<tr><td>Time</td><td><bean:write name="algosettings" property="calculationTime" scope="session" ignore="true"/></td></tr>
<tr><td>State</td><td><bean:write name="algosettings" property="progressstring" scope="session" ignore="true"/></td></tr>
<tr><td>Ready</td><td class="ready"><bean:write name="algosettings" property="ready" scope="session" ignore="true"/></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=ready">follow the progress</a> |
<a href="<%= request.getContextPath() %>/hcl/hclaction.do?action=fetch">show the tree</a></p>
</logic:present>
<logic:notPresent name="algosettings" scope="session"><p>The job was started: its node in the <a href="<%= request.getContextPath() %>/userinfo.do">navigation</a> shows its progress.</p></logic:notPresent>
</body></html>
