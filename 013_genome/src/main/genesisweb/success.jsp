<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: uploaded</title></head><body>
<h1>The data set was uploaded</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<p><a href="<%= request.getContextPath() %>/upload.jsp">open it</a></p>
</body></html>
