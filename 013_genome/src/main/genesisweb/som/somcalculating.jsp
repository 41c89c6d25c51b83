<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: SOM job</title></head><body>
<h1>SOM job</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%@ include file="/WEB-INF/jspf/progress.jspf" %>
<logic:notPresent name="algosettings" scope="session"><p>The job was started: its node in the <a href="<%= request.getContextPath() %>/userinfo.do">navigation</a> shows its progress.</p></logic:notPresent>
<p><a href="<%= request.getContextPath() %>/som/somaction.do?action=ready">follow the progress</a> |
<a href="<%= request.getContextPath() %>/som/somaction.do?action=fetch">show the result</a></p>
</body></html>
