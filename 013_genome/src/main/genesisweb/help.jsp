<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web: help</title></head><body>
<h1>Help</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<p><bean:write name="help" scope="request" ignore="true"/></p>
</body></html>
