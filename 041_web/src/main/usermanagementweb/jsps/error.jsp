<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>User management: error</title></head><body>
<%@ include file="/jsps/menu.jspf" %>
<h2>Error</h2>
<html:errors/>
<p class="error"><%= request.getAttribute("ExceptionMessage") == null ? "The action failed." : String.valueOf(request.getAttribute("ExceptionMessage")).replaceAll("<", "&lt;") %></p>
</body></html>
