<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: cluster</title></head><body>
<h1>Cluster</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
<%-- the cluster of the session ("cluster") saved as a data set --%>
<form method="post" action="<%= request.getContextPath() %>/savefile.do?action=savecluster">
File name <input type="text" name="file"/> <input type="checkbox" name="overwrite" value="true"/> overwrite
<input type="hidden" name="property01" value="genes"/>
<input type="submit" value="Save the cluster"/>
</form>
</body></html>
