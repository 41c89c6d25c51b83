<%@ include file="/WEB-INF/jspf/taglibs.jspf" %>
<html><head><title>Genesis web</title></head><body>
<h1>Genesis web</h1>
<%@ include file="/WEB-INF/jspf/menu.jspf" %>
<%@ include file="/WEB-INF/jspf/errors.jspf" %>
</body></html>
